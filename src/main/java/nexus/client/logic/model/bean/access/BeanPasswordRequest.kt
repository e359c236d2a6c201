/*
 * Client id, device id and password, each nullable and null by default.
 */
package nexus.client.logic.model.bean.access

data class BeanPasswordRequest(
    var clientId:String?=null,
    var deviceId:String?=null,
    var password:String?=null) {
}
