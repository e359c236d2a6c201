/*
 * Holds geofence notification data: ids, text, type, action, enabled flag and two optional URIs.
 */
package nexus.client.logic.model.push

/**
 * Every property is mutable; only uri and uriSound accept null.
 */
data class BeanGeofencePush(var id          :Int,
                            var notificationGeofencingid: Int,
                            var title       :String,
                            var message     :String,
                            var type        :String,
                            var uri         :String?,
                            var uriSound    :String?,
                            var action      :String,
                            var enable      :Boolean)
