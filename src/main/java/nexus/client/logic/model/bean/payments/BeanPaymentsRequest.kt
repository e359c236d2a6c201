/*
 * Payment request data class whose fifteen properties are all nullable vars defaulting to null, so
 * any subset can be set by name.
 */
package nexus.client.logic.model.bean.payments

/**
 * Expiration month and year are Int, while the other card values are strings.
 */
data class BeanPaymentsRequest(
    var alias : String? = null,
    var brand : String? = null,
    var ccv : String? = null,
    var documentNumber : String? = null,
    var expirationMonth : Int? = null,
    var expirationYear : Int? = null,
    var ipPublic: String? = null,
    var isEncrypted: Boolean? = null,
    var lastCardNumber : String? = null,
    var lastNameOfOwner : String? = null,
    var nameOfOwner : String? = null,
    var nameOnCard : String? = null,
    var provider: String? = null,
    var tokenId : String? = null,
    var deviceSessionId : String? = null
)
