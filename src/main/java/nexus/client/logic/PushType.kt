/*
 * Nests seven member-less singleton objects under one namespace object.
 */
package nexus.client.logic

object PushType {
    object Generic
    object Message
    object Payment
    object Status
    object Geofence
    object Pin
    object Update
}
