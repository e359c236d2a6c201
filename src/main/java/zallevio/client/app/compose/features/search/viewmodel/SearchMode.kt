/*
 * Closed set of search modes; each variant carries only the inputs its mode needs, so a when over
 * SearchMode can be exhaustive with no else.
 */
package zallevio.client.app.compose.features.search.viewmodel

import zallevio.client.logic.model.bean.common.BeanCoordinate

sealed interface SearchMode {
    data class Normal(val isOrigin: Boolean, val bean: BeanCoordinate?) : SearchMode
    data class Airport(val origin: BeanCoordinate) : SearchMode
    data object AddFavorite : SearchMode
    data class AddDestination(val serviceId: String) : SearchMode
    data class UpdateDestination(val serviceId: String, val destinationId: String) : SearchMode
}
