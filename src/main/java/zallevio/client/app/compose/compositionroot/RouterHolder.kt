package zallevio.client.app.compose.compositionroot

import androidx.lifecycle.ViewModel

/**
 * Host que mantiene un AppRouter vivo en un ViewModel.
 */
internal class RouterHolder : ViewModel() {
    var session: AppSession? = null
    /**
     * Built once per holder, so it lives as long as the ViewModel does, across configuration
     * changes. session stays null until it is assigned.
     */
    val router: AppRouter = AppRouter()
}
