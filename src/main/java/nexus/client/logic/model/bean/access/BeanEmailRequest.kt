/*
 * Holds a phone number, country code and email, each nullable and null unless set.
 */
package nexus.client.logic.model.bean.access

data class BeanEmailRequest(

    var cellPhone: String? = null,

    var countryCode: String? = null,

    var email: String? = null
)
