/*
 * Holds a share response's expiry, message and URL, each defaulting to null.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanOngoingSharedResponse(
    var expire_in: Int? = null,
    var message: String? = null,
    var url: String? = null
)
