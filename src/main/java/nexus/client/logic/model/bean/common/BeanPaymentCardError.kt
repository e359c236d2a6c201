/*
 * Mutable holder for a payment card's error code and details, both nullable and null by default.
 */
package nexus.client.logic.model.bean.common

data class BeanPaymentCardError(
    var code: String? = null,
    var details: String? = null
)
