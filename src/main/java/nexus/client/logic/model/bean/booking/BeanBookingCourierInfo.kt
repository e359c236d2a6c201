/*
 * Courier contact phone, country code, first name, a receiver flag and package text.
 */
package nexus.client.logic.model.bean.booking

data class BeanBookingCourierInfo(
    var cellphone: String? = null,
    var countryCode: String? = null,
    var firstName: String? = null,
    var isReceiver: Boolean? = null,
    var packageInfo: String? = null,
)
