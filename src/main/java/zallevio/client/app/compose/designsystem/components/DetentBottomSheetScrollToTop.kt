/*
 * Jumps the list to its first item without animation.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToTop(listState: LazyListState) {
    listState.scrollToItem(0)
}
