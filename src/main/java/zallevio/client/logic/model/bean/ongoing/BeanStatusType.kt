/*
 * Status record with optional id, name and description, all nullable.
 */
package zallevio.client.logic.model.bean.ongoing

data class BeanStatusType(
    var description: String? = null,
    var id: Int? = null,
    var name: String? = null
)
