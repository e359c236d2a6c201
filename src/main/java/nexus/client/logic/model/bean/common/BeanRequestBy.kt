/*
 * Holds a requester's id, first name and two last names, all nullable strings.
 */
package nexus.client.logic.model.bean.common

data class BeanRequestBy(
    var firstLastName: String? = null,
    var firstName: String? = null,
    var id: String? = null,
    var secondLastName: String? = null
)
