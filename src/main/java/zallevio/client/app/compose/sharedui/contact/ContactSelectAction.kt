/*
 * Binds one contact to a selection callback, so calling it with no arguments reports that contact.
 */
package zallevio.client.app.compose.sharedui.contact

import zallevio.client.app.compose.core.utils.ContactInfo

internal class ContactSelectAction(private val onSelect: (ContactInfo) -> Unit, private val info: ContactInfo) : () -> Unit
{
    override fun invoke() {
        onSelect(
            info
        )
    }
}
