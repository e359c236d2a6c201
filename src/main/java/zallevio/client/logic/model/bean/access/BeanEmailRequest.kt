/*
 * Holds a phone number, country code and email, all optional and defaulting to null.
 */
package zallevio.client.logic.model.bean.access

data class BeanEmailRequest(
    var cellPhone: String? = null,
    var countryCode: String? = null,
    var email: String? = null
)
