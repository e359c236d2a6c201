/*
 * Carries a history rating submission whose fields are all mutable, nullable and default to null.
 */
package zallevio.client.logic.model.bean.history

data class BeanHistoryRateRequest(
        var clientId: String? = null,
        var options: List<BeanHistoryRateOption>? = null,
        var rating: Float? = null,
        var service_close_code: String? = null,
        var comment: String? = null

)
