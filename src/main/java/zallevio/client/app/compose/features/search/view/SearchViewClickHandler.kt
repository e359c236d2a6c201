/*
 * Acts as a no-argument click callback whose behaviour is fixed by the selector given at
 * construction. Most selectors either close one of the three modals, restart a search or clear
 * selections. Several selectors do the same thing: 0 and 9, 1 and 11, 2 and 7, and 13 and the
 * default branch.
 */
package zallevio.client.app.compose.features.search.view

import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.app.compose.features.search.viewmodel.SearchViewModel

internal class SearchViewClickHandler(
    private val viewModel: SearchViewModel,
    private val selector: Int
) : Function0<Unit> {
    override fun invoke() {
        when (selector) {
            0 -> viewModel.showAddFavoriteModal.value = false
            1 -> viewModel.showAddDestinationModal.value = false
            2 -> viewModel.showEditDestinationModal.value = false
            // The first flag differs from selectors 13 and above, which pass true.
            3 -> viewModel.startSearch(false, true)
            4 -> {
                // The input text is emptied before clearSelections runs.
                viewModel.searchInput.value = ""
                viewModel.clearSelections()
            }
            5 -> viewModel.clearSelections()
            6 -> viewModel.selectAirport()
            7 -> viewModel.showEditDestinationModal.value = false
            8 -> viewModel.selectCurrentLocation()
            9 -> viewModel.showAddFavoriteModal.value = false
            10 -> {
                // Reads the coordinate that SearchViewResultHandler stored. If none has been
                // stored yet, the click does nothing.
                val coordinate = viewModel.coordinateData.value ?: return
                when (viewModel.searchMode) {
                    is SearchMode.Normal, is SearchMode.Airport -> {
                        // In the plain search modes the coordinate goes straight to the callback;
                        // if coordinateRequest is null, the safe call skips it.
                        viewModel.coordinateRequest?.invoke(coordinate)
                    }
                    SearchMode.AddFavorite -> {
                        viewModel.destinationAddress.value = coordinate.fullAddress
                        viewModel.showAddFavoriteModal.value = true
                    }
                    is SearchMode.AddDestination -> {
                        viewModel.destinationAddress.value = coordinate.fullAddress
                        viewModel.showAddDestinationModal.value = true
                    }
                    is SearchMode.UpdateDestination -> {
                        viewModel.destinationAddress.value = coordinate.fullAddress
                        viewModel.showEditDestinationModal.value = true
                    }
                }
            }
            11 -> viewModel.showAddDestinationModal.value = false
            12 -> viewModel.ignoreError()
            13 -> viewModel.startSearch(true, true)
            else -> viewModel.startSearch(true, true)
        }
    }
}
