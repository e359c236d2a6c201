/*
 * Business and trade names, both nullable.
 */
package nexus.client.logic.model.bean.history

data class BeanHistoryCompany(
    var businessName: String? = null,
    var tradeName: String? = null,
)
