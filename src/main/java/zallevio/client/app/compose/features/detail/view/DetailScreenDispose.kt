/*
 * Cleanup returned from a disposable effect: when the effect leaves composition, it sets the view
 * model's ready flag to false.
 */
package zallevio.client.app.compose.features.detail.view

import androidx.compose.runtime.DisposableEffectResult
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel

class DetailScreenDispose(
  private val viewModel: DetailViewModel,
) : DisposableEffectResult {
  override fun dispose() {
    viewModel.isReady.value = false
  }
}
