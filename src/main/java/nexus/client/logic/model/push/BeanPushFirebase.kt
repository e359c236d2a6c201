package nexus.client.logic.model.push

import java.io.Serializable
import java.util.Date

/**
 * Beans Firebase, class serializable.
 */
class BeanPushFirebase : Serializable {
    var id: String? = null
    var value: String? = null
    var action: String? = null
    var clientId: String? = null
    /**
     * Seconds, not milliseconds; read it through loadDate.
     */
    var expireAt: Long? = null
    var notify: String? = null
    var statusTypeId: String? = null
    var serviceId: String? = null
    var category: String? = null
    var format: String? = null
    var shortId: String? = null

    /**
     * Converts [expireAt], given in seconds, to a [Date]; null when unset or on failure.
     */
    fun loadDate(): Date? {

        var result: Date? = null

        expireAt?.let {
            // Date expects milliseconds, so seconds are multiplied by 1000, e.g. 90 becomes 90000;
            // any exception leaves result null.
            runCatching { result = Date(it * 1000) }
        }

        return result
    }
}
