/*
 * Request body holding an optional client id, which defaults to null.
 */
package zallevio.client.logic.model.bean.access

data class BeanCodeRequest(
    var clientId: String? = null
)
