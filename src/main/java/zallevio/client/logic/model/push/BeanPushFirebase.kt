/*
 * Serializable holder of nullable push fields, whose numeric expiry can be turned into a Date on
 * demand.
 */
package zallevio.client.logic.model.push

import java.io.Serializable
import java.util.Date

class BeanPushFirebase: Serializable{

    var id: String? = null
    var value: String? = null
    var notify: String? = null
    var clientId: String? = null
    var statusTypeId: String? = null
    var category: String? = null
    var action: String? = null
    var serviceId: String? = null
    var shortId: String? = null
    var expireAt:Long?= null
    var format: String? = null

    /**
     * Returns null when expireAt is unset; otherwise treats it as seconds and multiplies by 1000
     * for Date's milliseconds, so 60 becomes Date(60000).
     */
    fun loadDate():Date?{
        return expireAt?.let {
            runCatching {  Date(it*1000) }
                .onSuccess {
                    return it
                }
                .onFailure {
                    return null
                }.getOrNull()
        }?:let {
            return null
        }

    }
}
