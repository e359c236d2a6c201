/*
 * Holds a company's id, business name and trade name, all defaulting to null.
 */
package nexus.client.logic.model.bean.ongoing

data class BeanOngoingCompany(
    var businessName: String? = null,
    var id: String? = null,
    var tradeName: String? = null
)
