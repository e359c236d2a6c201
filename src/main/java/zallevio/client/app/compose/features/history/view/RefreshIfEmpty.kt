/*
 * Calls refresh only while the view model's items list is empty, and otherwise does nothing.
 */
package zallevio.client.app.compose.features.history.view

import zallevio.client.app.compose.features.history.viewmodel.HistoryViewModel

private suspend fun HistoryViewModel.refreshIfEmpty() {
    if (items.value.isEmpty()) {
        refresh()
    }
}
