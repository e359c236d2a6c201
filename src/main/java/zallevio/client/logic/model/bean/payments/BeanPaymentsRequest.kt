package zallevio.client.logic.model.bean.payments

/**
 * Represents a payments request.
 *
 * @property alias the alias of the card.
 * @property brand brand of the card.
 * @property ccv ccv of the card.
 * @property documentNumber the document of the cardholder.
 * @property expirationMonth the month of expiration of the card.
 * @property expirationYear the year of expiration of the card.
 * @property ipPublic the public ip of the user.
 * @property isEncrypted flag telling whether the data is encrypted or not.
 * @property lastCardNumber last digits of the card.
 * @property lastNameOfOwner the last name of the cardholder.
 * @property nameOfOwner the name of the cardholder.
 * @property nameOnCard the name printed on the card.
 * @property provider the payment provider.
 * @property tokenId the token of the card.
 * @property deviceSessionId the device session id.
 */
data class BeanPaymentsRequest(var alias: String? = null,
                               var brand: String? = null,
                               var ccv: String? = null,
                               var documentNumber: String? = null,
                               var expirationMonth: Int? = null,
                               var expirationYear: Int? = null,
                               var ipPublic: String? = null,
                               var isEncrypted: Boolean? = null,
                               var lastCardNumber: String? = null,
                               var lastNameOfOwner: String? = null,
                               var nameOfOwner: String? = null,
                               var nameOnCard: String? = null,
                               var provider: Int? = null,
                               var tokenId: String? = null,
                               var deviceSessionId: String? = null)
