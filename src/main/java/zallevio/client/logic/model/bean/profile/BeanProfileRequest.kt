/*
 * Carries a first name and two last names, each nullable and null by default.
 */
package zallevio.client.logic.model.bean.profile

data class BeanProfileRequest (
        var firstName: String? = null,
        var firstLastName: String? = null,
        var secondLastName: String? = null
)
