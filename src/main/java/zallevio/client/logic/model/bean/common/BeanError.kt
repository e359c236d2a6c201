/*
 * Carries an error's codes, id, detail, location and status, each optional and null by default.
 */
package zallevio.client.logic.model.bean.common

data class BeanError(
        var code: Int? = null,
        var detail: String? = null,
        var id: String? = null,
        var location: String? = null,
        var status: String? = null,
        var statusCode: Int? = null
)
