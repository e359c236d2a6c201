/*
 * Data class of six nullable mutable fields, all null by default; equality compares every field.
 */
package pe.com.dorravio.bean

import pe.com.dorravio.NexusCoreBean

@NexusCoreBean
data class BeanConnection(
    var id: String? = null,
    var code: Int? = null,
    var detail: String? = null,
    var location: String? = null,
    var status: String? = null,
    var statusCode: Int? = null
)
