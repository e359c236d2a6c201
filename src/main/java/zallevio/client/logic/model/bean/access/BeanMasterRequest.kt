/*
 * Gson's default naming writes these snake_case field names as JSON keys unchanged; client_id_old
 * is an Int.
 */
package zallevio.client.logic.model.bean.access

data class BeanMasterRequest(
    var client_id: String? = null,
    var client_id_old: Int? = null,
    var device_id: String? = null
)
