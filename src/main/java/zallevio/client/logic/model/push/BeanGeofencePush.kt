package zallevio.client.logic.model.push

/**
 * Mutable data class; equality uses all nine properties, so mutating a stored element changes list
 * lookups.
 */
data class BeanGeofencePush(
        var id: Int,
        var notificationGeofencingid: Int,
        var title: String,
        var message: String,
        var type: String,
        var uri: String?,
        var uriSound: String?,
        var action: String,
        var enable: Boolean

)
