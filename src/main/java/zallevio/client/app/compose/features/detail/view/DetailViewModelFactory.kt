/*
 * Builds the detail view model for a ViewModelProvider. It passes the route coordinator, offer,
 * distance, edit flag and mode through unchanged. It obtains both API contracts by calling the
 * functions currently stored in the two mutable states. It returns a DetailViewModel cast to T,
 * whatever model class is requested.
 */
package zallevio.client.app.compose.features.detail.view

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import zallevio.client.app.compose.core.contracts.DetailAPI
import zallevio.client.app.compose.core.contracts.RouteReviewAPI
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.logic.model.bean.offer.BeanOfferResponse

/**
 * Factory del [DetailViewModel]: lee los proveedores de contratos dentro de `create` para usar
 * siempre su valor actual.
 */
class DetailViewModelFactory(
  private val coordinator: RouteReviewCoordinator,
  private val offer: BeanOfferResponse,
  private val distance: Double,
  private val editable: Boolean,
  private val mode: Int,
  private val routeReviewApiProvider: MutableState<() -> RouteReviewAPI>,
  private val detailApiProvider: MutableState<() -> DetailAPI>,
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // The route review API is obtained before the detail API, and each provider function is called
    // once for each create call.
    val routeReviewApi = routeReviewApiProvider.value()
    val detailApi = detailApiProvider.value()
    @Suppress("UNCHECKED_CAST")
    return DetailViewModel(coordinator, routeReviewApi, detailApi, offer, distance, editable, mode) as T
  }
}
