/*
 * Holds a passenger's ids, names and phone details; every field is mutable and defaults to null.
 */
package nexus.client.logic.model.bean.common

data class BeanPassenger(
    var cellPhone: String? = null,
    var clientId: Int? = null,
    var countryCode: String? = null,
    var firstLastName: String? = null,
    var firstName: String? = null,
    var id: Int? = null,
    var secondLastName: String? = null
)
