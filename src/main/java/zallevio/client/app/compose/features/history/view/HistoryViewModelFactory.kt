/*
 * Creates the history view model for a user, calling the current API provider once per creation.
 */
package zallevio.client.app.compose.features.history.view

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import zallevio.client.app.compose.core.contracts.HistoryAPI
import zallevio.client.app.compose.features.history.viewmodel.HistoryViewModel

class HistoryViewModelFactory(
    val userId: Int,
    val apiProvider: MutableState<() -> HistoryAPI>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The provider is read from the state at the moment create runs, so a provider swapped in
        // later only affects view models built after the swap.
        return HistoryViewModel(apiProvider.value(), userId) as T
    }
}
