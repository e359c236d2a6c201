/*
 * Three nullable fields with no defaults, so every construction must pass all three.
 */
package nexus.client.logic.model.bean.access

data class BeanEmailResponseSuggestions(
    var email: String?,
    var emailHasheado: String?,
    var id: String?
)
