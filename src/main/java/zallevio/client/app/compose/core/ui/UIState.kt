package zallevio.client.app.compose.core.ui

/** Estado de carga de una pantalla. */
sealed interface UIState {
    data object Idle : UIState
    data object Loading : UIState
    data object Loaded : UIState
}
