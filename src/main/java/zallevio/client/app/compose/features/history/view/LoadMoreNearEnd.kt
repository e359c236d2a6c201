/*
 * Private suspend wrapper that hands a shown item to the view model's loadMoreIfNearEnd.
 */
package zallevio.client.app.compose.features.history.view

import zallevio.client.app.compose.features.history.viewmodel.HistoryViewModel
import zallevio.client.logic.model.bean.history.BeanHistoryResult

private suspend fun HistoryViewModel.loadMoreNearEnd(result: BeanHistoryResult) {
    loadMoreIfNearEnd(result)
}
