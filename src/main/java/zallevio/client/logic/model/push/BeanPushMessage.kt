/*
 * Push display fields, with strings defaulting to empty and notify to false.
 */
package zallevio.client.logic.model.push

data class BeanPushMessage(
    var title: String? = "",
    var message: String? = "",
    var  notify : Boolean? = false,
    var uriSound: String? = "")
