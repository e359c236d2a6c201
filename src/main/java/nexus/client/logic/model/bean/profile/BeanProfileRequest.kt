/*
 * Groups three nullable name strings; a field left unset stays null.
 */
package nexus.client.logic.model.bean.profile

data class BeanProfileRequest(
    var firstName: String? = null,
    var firstLastName: String? = null,
    var secondLastName: String? = null
)
