/*
 * Private suspend wrapper that calls the view model's refresh, adding nothing.
 */
package zallevio.client.app.compose.features.history.view

import zallevio.client.app.compose.features.history.viewmodel.HistoryViewModel

private suspend fun HistoryViewModel.refreshHistory() {
    refresh()
}
