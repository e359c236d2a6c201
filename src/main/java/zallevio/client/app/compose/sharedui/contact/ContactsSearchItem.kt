/*
 * Builds the lazy-list content for one contact row: the contact entry, a divider, and an effect
 * that may ask the view model for the next page.
 */
package zallevio.client.app.compose.sharedui.contact

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import zallevio.client.app.compose.core.utils.ContactInfo

internal fun ContactsSearchItem(
    items: List<ContactInfo>,
    onClick: (ContactInfo) -> Unit,
    viewModel: ContactViewModel,
): @Composable LazyItemScope.(Int) -> Unit = { value ->
    val contact = items[value]
    ContactItem(contact) { onClick(contact) }
    HorizontalDivider()
    LaunchedEffect(contact.id) {
        // Keyed on the contact id, so it runs once each time that row enters composition and again
        // only if the id changes.
        ensureNextPage(viewModel,contact)
    }
}
