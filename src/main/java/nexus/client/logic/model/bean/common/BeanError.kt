/*
 * Holds error codes and text, each nullable and null by default.
 */
package nexus.client.logic.model.bean.common

data class BeanError(
    var code: Int? = null,
    var detail: String? = null,
    var id: String? = null,
    var location: String? = null,
    var status: String? = null,
    var statusCode: Int? = null
)
