/*
 * Draws one history card for the item at a lazy list index, passing clicks to onClick and starting
 * effect for each item id shown.
 */
package zallevio.client.app.compose.features.history.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import zallevio.client.app.compose.features.trips.view.HistoryResultCard
import zallevio.client.logic.model.bean.history.BeanHistoryResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ItemContentLambda(
    val items: List<BeanHistoryResult>,
    val onClick: (BeanHistoryResult) -> Unit,
    val scope: CoroutineScope,
    val effect: suspend (BeanHistoryResult) -> Unit,
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val result = items[index]
        HistoryResultCard(result) { onClick(result) }
        // Keyed by id, so the effect starts again only when this slot gets an item with a
        // different id; a null id is a valid key too.
        LaunchedEffect(result.id) {
            // Launching in scope, not in the effect's own coroutine, means leaving composition
            // does not cancel effect; it lives as long as scope.
            scope.launch { effect(result) }
        }
    }
}
