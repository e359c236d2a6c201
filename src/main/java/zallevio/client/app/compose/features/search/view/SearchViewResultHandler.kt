/*
 * Acts as a one-argument callback that search views invoke with a value whose type depends on the
 * action given at construction. Action 0 takes the typed text, action 1 ignores its argument and
 * requests focus, and action 2 submits an alias. Action 3 passes a coordinate to
 * handleSearchItemSelected. Action 4 and every other action route a picked place by the current
 * SearchMode. Every cast is unchecked, so an argument of the wrong type, or null, throws instead
 * of being ignored.
 */
package zallevio.client.app.compose.features.search.view

import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.app.compose.features.search.viewmodel.SearchViewModel
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse

internal class SearchViewResultHandler(
    private val viewModel: SearchViewModel,
    private val action: Int
) : Function1<Any?, Unit> {
    override fun invoke(coordinate: Any?) {
        when (action) {
            0 -> {
                // Feeds the text field, so the argument must be a String.
                viewModel.searchInput.value = coordinate as String
            }
            1 ->
            {
                viewModel.requestFocus.value = true
            }
            2 ->
            {
                viewModel.submitAlias(coordinate as String)
            }
            3 ->
            {
                viewModel.handleSearchItemSelected(coordinate as BeanCoordinate)
            }
            4 ->
            {
                // Favourites arrive as profile addresses and are converted first, so the mode
                // routing below works on a coordinate just like the default branch.
                val addressCoordinate = (coordinate as BeanProfileAddressResponse).toCoordinate()
                when (viewModel.searchMode) {
                    is SearchMode.Normal, is SearchMode.Airport -> {
                        // Normal and Airport modes skip the modals and hand the coordinate to the
                        // caller's callback; if the callback is null, the call is skipped.
                        viewModel.coordinateRequest?.invoke(addressCoordinate)
                    }
                    is SearchMode.AddFavorite -> {
                        viewModel.destinationAddress.value = addressCoordinate.fullAddress
                        // The coordinate is stored alongside the address because
                        // SearchViewClickHandler selector 10 reads coordinateData when the modal
                        // is confirmed and does nothing if it is null.
                        viewModel.coordinateData.value = addressCoordinate
                        viewModel.showAddFavoriteModal.value = true
                    }
                    is SearchMode.AddDestination -> {
                        viewModel.destinationAddress.value = addressCoordinate.fullAddress
                        viewModel.coordinateData.value = addressCoordinate
                        viewModel.showAddDestinationModal.value = true
                    }
                    is SearchMode.UpdateDestination -> {
                        viewModel.destinationAddress.value = addressCoordinate.fullAddress
                        viewModel.coordinateData.value = addressCoordinate
                        viewModel.showEditDestinationModal.value = true
                    }
                }
            }
            else ->
            {
                // Reached by action 5 from the frequent-address list and by any unlisted action;
                // the argument must already be a BeanCoordinate.
                val selected = coordinate as BeanCoordinate
                when (viewModel.searchMode) {
                    is SearchMode.Normal, is SearchMode.Airport -> {
                        viewModel.coordinateRequest?.invoke(selected)
                    }
                    SearchMode.AddFavorite -> {
                        viewModel.destinationAddress.value = selected.fullAddress
                        viewModel.coordinateData.value = selected
                        viewModel.showAddFavoriteModal.value = true
                    }
                    is SearchMode.AddDestination -> {
                        viewModel.destinationAddress.value = selected.fullAddress
                        viewModel.coordinateData.value = selected
                        viewModel.showAddDestinationModal.value = true
                    }
                    is SearchMode.UpdateDestination -> {
                        viewModel.destinationAddress.value = selected.fullAddress
                        viewModel.coordinateData.value = selected
                        viewModel.showEditDestinationModal.value = true
                    }
                }
            }
        }
    }
}
