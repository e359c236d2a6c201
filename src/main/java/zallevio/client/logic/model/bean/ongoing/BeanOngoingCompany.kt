/*
 * Holds a company's id, business name and trade name, each nullable and defaulting to null.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanOngoingCompany(
    var businessName: String? = null,
    var id: String? = null,
    var tradeName: String? = null
)
