/*
 * Pairs email with emailHasheado and id; no field has a default, so every constructor call must
 * pass all three.
 */
package zallevio.client.logic.model.bean.access

data class BeanEmailResponseSuggestions(
    var email: String?,
    var emailHasheado: String?,
    var id: String?,
)
