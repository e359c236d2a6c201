package zallevio.client.app.compose.features.detail.view

import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import kotlinx.coroutines.CoroutineScope

/** Corrutina del picker de centro de costo: dispara `viewModel.search()`. */
internal class CostCenterPickerSearch(private val viewModel: DetailViewModel) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope argument is never used; the work is just one call to viewModel.search().
   */
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.search()
  }
}
