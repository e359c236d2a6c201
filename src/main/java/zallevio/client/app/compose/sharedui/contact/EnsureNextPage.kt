/*
 * Asks for another page when the given contact lies within minSize rows of the end of the filtered
 * list.
 */
package zallevio.client.app.compose.sharedui.contact

import zallevio.client.app.compose.core.utils.ContactInfo
import kotlinx.coroutines.launch

internal suspend fun ensureNextPage(viewModel: ContactViewModel, info: ContactInfo,) {
    if (!viewModel.hasMore.value || viewModel.loading.value) return

    val idx = viewModel.filteredContacts.value.indexOf(info)
    if (idx == -1) return

    // For example, 50 filtered items with idx 45 give remaining 5, and loading starts if minSize
    // is 5 or more.
    val remaining = viewModel.filteredContacts.value.size - idx
    if (remaining <= viewModel.minSize) {
        // Setting loading first makes the check above return early for other rows until it is
        // cleared.
        viewModel.loading.value = true
        viewModel.loadMoreIfNeeded()
    }
}
