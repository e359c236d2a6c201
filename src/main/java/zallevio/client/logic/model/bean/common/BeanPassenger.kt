/*
 * Holds a passenger's ids, first name, two last names, cell phone and country code as mutable
 * fields, each null by default.
 */
package zallevio.client.logic.model.bean.common

data class BeanPassenger(
        var cellPhone: String? = null,
        var clientId: Int? = null,
        var countryCode: String? = null,
        var firstLastName: String? = null,
        var firstName: String? = null,
        var id: Int? = null,
        var secondLastName: String? = null
)
