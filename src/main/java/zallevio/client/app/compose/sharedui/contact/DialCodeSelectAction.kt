/*
 * Binds one dial code to a callback and reports it when invoked without arguments.
 */
package zallevio.client.app.compose.sharedui.contact

internal class DialCodeSelectAction(private val onSelect: (DialCode) -> Unit, private val dialCode: DialCode) : () -> Unit
{
    override fun invoke() {
        onSelect(dialCode)
    }
}
