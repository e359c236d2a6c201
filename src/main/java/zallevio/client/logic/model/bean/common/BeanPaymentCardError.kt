/*
 * Pairs a payment card error code with its details; both fields start as null.
 */
package zallevio.client.logic.model.bean.common

data class BeanPaymentCardError(
        var code: String? = null,
        var details: String? = null
)
