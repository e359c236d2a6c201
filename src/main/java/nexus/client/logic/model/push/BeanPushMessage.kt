/*
 * Push notification fields, all nullable, defaulting to empty text or false.
 */
package nexus.client.logic.model.push

data class BeanPushMessage(
    var title: String? = "",
    var message: String? = "",
    var notify: Boolean? = false,
    var uriSound: String? = "",
)
