/*
 * Validates the card form fields in a fixed order and, only when every check passes, switches the
 * view to loading and hands the data to a lazily created CardInteractor. Each failed check shows
 * one localized error and returns, so the user sees only the first problem. The interactor
 * receives this presenter, whose onError and sendCardData forward to the view. submitCardData
 * passes a token and card details to the interactor for saving.
 */
package zallevio.client.app.activity.payment.card.presenter

import android.app.Activity
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.payment.card.interactor.CardInteractor
import zallevio.client.app.activity.payment.card.interfaces.CardPresenter
import zallevio.client.app.activity.payment.card.interfaces.CardView
import zallevio.client.logic.R
import java.util.Calendar
import java.util.Date

class CardPresenterImpl(
    private val activity: Activity,
    private val view: CardView,
    connection: IConnection
) : CardPresenter{


    /**
     * Created on first use, which happens only after validation passes or when a token is
     * submitted, so a form that fails its checks never builds the interactor.
     */
    private val interactor by lazy { CardInteractor(activity, this, connection) }

    /**
     * Clears the loading state that presHttpGateway sets before showing the message.
     */
    override fun onError(error: String?) {
        this.view.setLoading(false)
        this.view.showError(error)
    }

    override fun sendCardData(
        brand: String,
        document: String,
        expireMonth: Int,
        expireYear: Int,
        pan: String?,
        name: String,
        lastName: String,
        cvv: String?
    ) {
        this.view.showCardData(brand, document, expireMonth, expireYear, pan, name, lastName, cvv)
    }

    /**
     * Validation errors here leave the loading state alone, because setLoading(true) is reached
     * only after every check passes.
     */
    suspend fun presHttpGateway(
        number: String,
        cvv: String,
        date: String,
        type: String,
        typeData: String,
        ownerName: String,
        ownerSurname: String,
    ) {
        if (number.isEmpty()){
            val str = this.activity.getString(R.string.str_card_number_error)
            this.view.showError(str)
            return
        }
        if (cvv.isEmpty()){
            val str = this.activity.getString(R.string.str_card_cvv_error)
            this.view.showError(str)
            return
        }
        // A date without a slash, such as "0827", splits into one part and is rejected here before
        // any number is parsed.
        if (date.isEmpty() || date.split("/").size < 2){
            val str = this.activity.getString(R.string.str_card_expire_error)
            this.view.showError(str)
            return
        }
        // For example, "08/27" gives month 8. Months outside 1 to 12 are rejected.
        val expireMonth = date.split("/")[0].toInt()
        if (expireMonth < 1 || expireMonth > 12){
            val str = this.activity.getString(R.string.str_card_month_error)
            this.view.showError(str)
            return
        }
        // The part after the first slash, so "08/27" gives 27, which the year check reads as 2027.
        val expireYear = date.split("/")[1].toInt()
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // The expiry year is entered with two digits
        if (Integer.valueOf("20$expireYear") < calendar.get(Calendar.YEAR)){
            val str = this.activity.getString(R.string.str_card_year_error)
            this.view.showError(str)
            return
        }
        if (type.isEmpty()){
            val str = this.activity.getString(R.string.str_card_number_type_error)
            this.view.showError(str)
            return
        }
        if (typeData.isEmpty()){
            val str = this.activity.getString(R.string.str_card_document_error)
            this.view.showError(str)
            return
        }
        if (ownerName.isEmpty()){
            val str = this.activity.getString(R.string.str_card_name_owner_error)
            this.view.showError(str)
            return
        }
        if (ownerSurname.isEmpty()){
            val str = this.activity.getString(R.string.str_card_last_name_owner_error)
            this.view.showError(str)
            return
        }
        // Loading is shown before the call, and onError clears it when the interactor reports a
        // failure.
        this.view.setLoading(true)
        this.interactor.culqi(
            number, cvv, expireMonth, expireYear, type, typeData, ownerName, ownerSurname)
    }

    /**
     * Saves on the server the token that the card service returned.
     */
    suspend fun submitCardData(
        brand: String, document: String, expireMonth: Int, expireYear: Int, pan: String?,
        name: String, lastName: String, token: String?
    ) {
        // A null token or card number is sent as an empty string.
        interactor.subHttpPostCard(
            brand, token ?: "", document, expireMonth, expireYear, pan ?: "", name, lastName
        )
    }
}
