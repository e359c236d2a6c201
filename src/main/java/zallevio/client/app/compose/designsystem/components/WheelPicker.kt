/*
 * Draws a wheel-style vertical picker: a LazyColumn of fixed-height text rows, a translucent band
 * marking the middle row, and black gradients fading the top and bottom edges. Two effects keep
 * the list and the caller's selection in step. One scrolls to selectedIndex whenever it or the
 * item count changes. The other runs after scrolling stops, finds the row nearest the viewport
 * centre, nudges it by the pixel gap and reports its index through onSelected. The isScrolling
 * flag marks the first effect's own scroll, so the second does not report it back as a user
 * choice.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.launch

@Composable
fun WheelPicker(
    items: ArrayList<String>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
    modifier: Modifier,
    itemHeight: kotlin.Float,
    visibleCount: Int
) {
    // An odd count leaves exactly one middle row with the same number of rows above and below it;
    // for example, 4 throws.
    if(visibleCount % 2 != 1) throw IllegalArgumentException("visibleRows debe ser impar")

    // Rows on each side of the middle: visibleCount 5 gives 2.
    val low = (visibleCount / 2).toInt()

    // An empty list gives 0 instead of -1, so the coerceIn range further down stays valid.
    val maxIndex = items.lastIndex.coerceAtLeast(0)

    val listState = rememberLazyListState(initialFirstVisibleItemIndex = selectedIndex)
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current

    // This flag is true only while the selection-sync effect runs scrollToItem.
    val isScrolling = remember { mutableStateOf(false) }

    // Siempre que cambia la selección externa, scrollea internamente al item correcto
    LaunchedEffect(selectedIndex, items.size) {
        if (items.isEmpty()) return@LaunchedEffect
        // If the list already starts exactly at selectedIndex, no scroll is needed.
        if (listState.firstVisibleItemIndex == selectedIndex &&
            listState.firstVisibleItemScrollOffset == 0
        ) return@LaunchedEffect

        isScrolling.value = true
        listState.scrollToItem(selectedIndex)
        isScrolling.value = false
    }

    // Snap al centro cuando termina de scrollear
    LaunchedEffect(listState.isScrollInProgress, items.size) {
        // This effect restarts each time isScrollInProgress flips, and it does nothing while a
        // scroll is running.
        if (listState.isScrollInProgress) return@LaunchedEffect
        if (items.isEmpty()) return@LaunchedEffect

        val layoutInfo = listState.layoutInfo
        if (layoutInfo.visibleItemsInfo.isEmpty()) return@LaunchedEffect

        // Gives the viewport midpoint in pixels; for example, offsets 0 and 500 give 250.
        val viewportCenter = (layoutInfo.viewportEndOffset + layoutInfo.viewportStartOffset) / 2

        // Picks the visible row whose centre is closest to the midpoint; for example, a row at
        // offset 220 with size 50 has its centre at 245, which is 5px away.
        val centerItem = layoutInfo.visibleItemsInfo.minByOrNull { item ->
            val itemCenter = item.offset + item.size / 2
            kotlin.math.abs(itemCenter - viewportCenter)
        } ?: return@LaunchedEffect

        val targetIndex = centerItem.index.coerceIn(0, maxIndex)
        val itemCenter = centerItem.offset + centerItem.size / 2
        val delta = viewportCenter - itemCenter
        if (delta != 0) {
            // The animation runs in the composition's scope because the scroll it starts flips
            // isScrollInProgress, and that restarts this effect, which would cancel a coroutine
            // launched inside it.
            scope.launch {
                listState.animateScrollBy(delta.toFloat())
            }
        }

        // The index is reported only when it differs from the current selection and is not the
        // result of the sync scroll.
        if (!isScrolling.value && targetIndex != selectedIndex) {
            onSelected(targetIndex)
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height( itemHeight.dp * visibleCount),
            state = listState,
            contentPadding = PaddingValues(vertical = (itemHeight * low).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            items(items.size) { index ->
                val text = items[index]

                Text(
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight.dp)
                        .clickable {
                            // A tap only moves the list; the new index reaches onSelected through
                            // the snap effect, not from here.
                            scope.launch {
                                listState.scrollToItem(index)
                                isScrolling.value = false
                            }
                        },
                )
            }
        }

        // This band is one row tall, centred, and drawn behind the list because of its negative
        // zIndex.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height( itemHeight.dp)
                .background(color = Color.White.copy(alpha = 0.35f), shape = RoundedCornerShape(24.dp))
                .zIndex(-1f)
                .align(Alignment.Center)
        )

        // Degradado en los bordes superior e inferior, de al menos 8.dp de alto
        val fadeColor = Color.Black
        // For example, 5 rows of 40 give 100dp.
        val fadeHeight = (visibleCount / 2f * itemHeight).dp.coerceAtLeast(8.dp)
        Box(
            modifier = Modifier
                .matchParentSize()
                .drawBehind {
                    // The fade height is converted to pixels inside the draw scope so it matches
                    // the current density.
                    val fadePx = fadeHeight.toPx()
                    drawRect(
                        brush = Brush.verticalGradient(listOf(fadeColor, Color.Transparent), startY = 0f, endY = fadePx),
                        size = Size(size.width, fadePx)
                    )
                    // This draws a mirror of the top band, anchored at the bottom edge and running
                    // from transparent to black.
                    drawRect(
                        brush = Brush.verticalGradient(
                            listOf(Color.Transparent, fadeColor),
                            startY = size.height - fadePx,
                            endY = size.height
                        ),
                        topLeft = Offset(0f, size.height - fadePx),
                        size = Size(size.width, fadePx)
                    )
                }
        )
    }
}
