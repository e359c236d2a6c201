/*
 * Supplies a lazy-list item block that renders one of three place lists from a shared State,
 * chosen by selector. Selector 0 shows favourites, 1 shows frequent addresses and any other value
 * shows geo results. Each list gets a remembered SearchViewResultHandler with its own action (4, 5
 * or 3), so a tap on a row is routed by SearchViewModel.
 */
package zallevio.client.app.compose.features.search.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.compose.features.search.viewmodel.SearchViewModel
import zallevio.client.app.compose.sharedui.FavoritePlacesList
import zallevio.client.app.compose.sharedui.PlacesList
import zallevio.client.logic.model.bean.address.BeanAddressFrequents
import zallevio.client.logic.model.bean.geo.BeanGeoResponse
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse

internal class SearchListItemContent(
    private val viewModel: SearchViewModel,
    private val items: State<*>,
    private val selector: Int,
) {
    /**
     * Reading items.value inside the block subscribes it to the State, so the list recomposes when
     * the view model replaces the value.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        when (selector) {
            0 -> {
                Spacer(Modifier.height(8.dp))
                // The cast is unchecked, so the caller must pair each selector with a State that
                // holds the matching list type; a mismatch surfaces only when elements are read.
                val favorites = items.value as List<BeanProfileAddressResponse>
                FavoritePlacesList(favorites, remember(viewModel) { SearchViewResultHandler(viewModel, 4) })
            }
            1 -> {
                val frequents = items.value as List<BeanAddressFrequents>
                // Rows are mapped to coordinates before display. Action 5 of the result handler
                // casts its argument to BeanCoordinate.
                val saveList = frequents.map { it.toCoordinate() }
                PlacesList(saveList, R.drawable.ui_recent, remember(viewModel) { SearchViewResultHandler(viewModel, 5) })
            }
            else -> {
                val results = items.value as List<BeanGeoResponse>
                val geoList = results.map { it.toCoordinate() }
                // Action 3 hands the tapped result to handleSearchItemSelected rather than routing
                // it by search mode.
                PlacesList(geoList, R.drawable.ui_marker_origin, remember(viewModel) { SearchViewResultHandler(viewModel, 3) })
            }
        }
    }
}
