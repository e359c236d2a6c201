/*
 * Carries one tokenized card from the web page: token, brand, last4, holder details, expiry and an
 * integer provider.
 */
package zallevio.client.app.compose.features.card.domain

data class CardTokenData(
    val token: String,
    val brand: String,
    val last4: String,
    val deviceSessionId: String,
    val holderName: String,
    val documentNumber: String,
    val email: String,
    val expirationMonth: String,
    val expirationYear: String,
    val provider: Int,
)
