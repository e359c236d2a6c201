/*
 * Editable contact fields; country code defaults to "51", others empty.
 */
package zallevio.client.app.compose.core.utils

data class EditableContact(
    val code: String = "51",
    val name: String = "",
    val phone: String = ""
)
