/*
 * Phone number and country code with nullable retry and SMS flags.
 */
package nexus.client.logic.model.bean.access

data class BeanNumberCodeRequest(
    var cellPhone:String?=null,
    var countryCode:String?=null,
    var isRetry:Boolean?=null,
    var isSms:Boolean?=null
) {
}
