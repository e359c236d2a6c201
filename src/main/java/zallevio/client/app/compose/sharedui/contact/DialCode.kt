/*
 * Immutable value holding a country's name, ISO identifier and dial code.
 */
package zallevio.client.app.compose.sharedui.contact

data class DialCode(
    val name: String,
    val iso: String,
    val code: String,
)
