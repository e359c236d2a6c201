/*
 * Registers items.size rows with the lazy list, each drawn by ScaledItemContent wrapped in a
 * ComposableLambdaImpl.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope

/**
 * Adds one scaled wheel row per item to the lazy column.
 */
class SheetItemsBuilder(
    val itemWidth: Float,
    val listState: LazyListState,
    val selectedIndexState: MutableState<Int>,
    val density: Density,
    val items: ArrayList<String>,
    val scope: CoroutineScope,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        val invoke = listScope
        val list = items
        // Every row shares one list state, one selection state, the density, the list and the
        // coroutine scope, so each click action and each layout lookup works on the same objects.
        LazyListScope.a(
            invoke,
            list.size,
            androidx.navigation.compose.a_2(28),
            ComposableLambdaImpl(
                1793740941,
                true,
                ScaledItemContent(itemWidth, listState, selectedIndexState, density, list, scope)
            ),
            4
        )
    }
}
