/*
 * Stops the view model's polling when a Compose effect is disposed, by cancelling the job and
 * clearing its reference.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.runtime.DisposableEffectResult
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel

class PollingJobDisposable(val viewModel: TripViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.pollingJob?.cancel()
        viewModel.pollingJob = null
    }
}
