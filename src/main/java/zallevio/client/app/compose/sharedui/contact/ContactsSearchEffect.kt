/*
 * Asks for contacts access and fetches contacts when an activity is present, then rebuilds the
 * view model's filter either way.
 */
package zallevio.client.app.compose.sharedui.contact

import androidx.activity.ComponentActivity
import zallevio.client.app.compose.core.utils.ContactsProvider
import java.util.Locale

internal suspend fun requestContactsAccess(
    activity: ComponentActivity?,
    viewModel: ContactViewModel,
    provider: ContactsProvider,
){
    activity?.let {
        // If the default locale has an empty country, the fixed region code "PE" is used instead.
        val region = Locale.getDefault().country.ifEmpty { null } ?: "PE"
        provider.requestAccessAndFetch(it, region)
    }
    // This runs even when the activity is null, so the filter is still reset.
    viewModel.rebuildFilterAndReset()
}
