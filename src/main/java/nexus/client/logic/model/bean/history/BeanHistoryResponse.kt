/*
 * A list of BeanHistoryResult entries with a totalRecords count.
 */
package nexus.client.logic.model.bean.history

data class BeanHistoryResponse(
        var results: List<BeanHistoryResult>? = null,
        var totalRecords: Int? = null

)
