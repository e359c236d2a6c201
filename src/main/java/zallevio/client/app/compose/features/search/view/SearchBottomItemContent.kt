/*
 * Supplies a lazy-list item block that draws one ActionButton wired to a SearchViewClickHandler.
 * An action of 0 picks handler selector 13, and any other action picks 14. In
 * SearchViewClickHandler both selectors run startSearch(true, true), so the two branches currently
 * behave the same on click.
 */
package zallevio.client.app.compose.features.search.view

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import zallevio.client.app.compose.features.search.viewmodel.SearchViewModel

internal class SearchBottomItemContent(
    private val viewModel: SearchViewModel,
    private val action: Int,
) {
    val content: @Composable LazyItemScope.() -> Unit = {
        when (action) {
            0 -> {
                // remember keyed on viewModel keeps one handler across recompositions and builds a
                // new one only when a different view model is passed.
                ActionButton(
                    remember(viewModel) { SearchViewClickHandler(viewModel, 13) },
                    Modifier
                        .height(48.dp)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }

            else -> {
                ActionButton(
                    remember(viewModel) { SearchViewClickHandler(viewModel, 14) },
                    Modifier
                        .height(48.dp)
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }
        }
    }
}
