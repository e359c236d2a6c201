package zallevio.client.app.compose.features.finddriver.view

import androidx.compose.runtime.DisposableEffectResult
import zallevio.client.app.compose.features.finddriver.viewmodel.FindDriverViewModel

/** Al salir de la composición de la búsqueda: apaga el mapa y detiene los temporizadores. */
class FindDriverDisposeEffect(val viewModel: FindDriverViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.isEnabled.value = false
        viewModel.stopTimers()
    }
}
