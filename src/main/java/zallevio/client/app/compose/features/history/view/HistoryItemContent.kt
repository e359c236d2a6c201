package zallevio.client.app.compose.features.history.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Contenido del elemento de pie de la lista de historial: muestra el pie de carga.
 *
 * @param isLoading Indica si se están cargando más elementos.
 * @param canLoadMore Indica si hay más datos disponibles.
 */
class HistoryItemContent(
    private val isLoading: Boolean,
    private val canLoadMore: Boolean
) : @Composable LazyItemScope.() -> Unit {
    /**
     * Lets an instance serve as lazy-list item content; the scope is ignored and only the two
     * captured flags matter.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        LoadMoreFooter(isLoading, canLoadMore)
    }
}
