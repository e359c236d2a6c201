/*
 * Holds the entered card values and, when run is called, passes them to the activity's presenter
 * along with the brand detected from the number.
 */
package zallevio.client.app.activity.payment.card.view

/**
 * Envia os dados do cartão por POST
 */
class CardSubmit(
    private val card: ActCard,
    private val number: String,
    private val document: String,
    private val expireMonth: String,
    private val expireYear: String,
    private val cvv: String,
    private val holderName: String
) {

    suspend fun run() {
        val rs = card.presenter.value
        // The brand is an empty string when findBrand matches no pattern.
        rs.validateAndSubmit(
            number = number,
            document = document,
            expireMonth = expireMonth,
            brand = card.findBrand(number)?.name ?: "",
            expireYear = expireYear,
            cvv = cvv,
            holderName = holderName
        )
    }

}
