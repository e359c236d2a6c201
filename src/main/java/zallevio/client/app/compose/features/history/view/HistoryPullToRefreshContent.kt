package zallevio.client.app.compose.features.history.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.features.trips.view.HistoryResultCard
import zallevio.client.logic.model.bean.history.BeanHistoryResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 历史列表内容区
 *
 * 使用 LazyColumn 承载历史列表，统一列表间距与上下边距。
 */
class HistoryPullToRefreshContent(
    val results: List<BeanHistoryResult>,
    val onItemClick: (BeanHistoryResult) -> Unit,
    val scope: CoroutineScope,
    val onItemShown: suspend (BeanHistoryResult) -> Unit,
    val refreshing: Boolean,
    val enabled: Boolean,
) {

    @Composable
    operator fun BoxScope.invoke() {
        // Cards sit 16dp from the sides and 8dp from the top and bottom, with 14dp between
        // neighbours.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 8.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Ids must be unique, because LazyColumn rejects a duplicate key. Keying by id keeps
            // each card's remembered state and effect tied to its item when the list shifts. An
            // item without an id is keyed by its hash.
            items(
                items = results,
                key = { it.id ?: it.hashCode() },
            ) { result ->
                HistoryResultCard(result) { onItemClick(result) }

                // Items scrolled out of view are disposed. Scrolling one back runs this again, so
                // onItemShown can fire more than once per id.
                LaunchedEffect(result.id) {
                    // Launched in the outer scope, so onItemShown is not cancelled when the card
                    // leaves the screen.
                    scope.launch {
                        onItemShown(result)
                    }
                }
            }
        }
    }
}
