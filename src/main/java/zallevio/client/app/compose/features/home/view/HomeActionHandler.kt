package zallevio.client.app.compose.features.home.view

import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.features.home.domain.RideCategory
import zallevio.client.app.compose.features.home.viewmodel.HomeViewModel
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse

/**
 * Handlers de acción de la pantalla Home: cada callback se convierte en navegación.
 */
class HomeActionHandler(
    private val viewModel: HomeViewModel,
    private val router: AppRouter,
) {
    /** Tap sobre una categoría. RIDE → revisión sin destino; COURIER → pantalla de courier; AIRPORT → pantalla de aerolínea; el resto no hace nada. */
    val onCategoryClick: (RideCategory) -> Unit = { action ->
        when (action) {
            // Null means no destination: the review opens through the same path as search and
            // saved places, just without a chosen place.
            RideCategory.RIDE -> openReviewWith(viewModel, router, null)
            // Courier and airline skip the view model and navigate directly; a category not listed
            // here hits else and does nothing.
            RideCategory.COURIER -> router.navigate(AppRouter.Route.Courier)
            RideCategory.AIRPORT -> router.navigate(AppRouter.Route.Airline)
            else -> Unit
        }
    }

    /** Lugar elegido: abre la revisión con ese destino. */
    val onSearchSelect: (BeanCoordinate) -> Unit = { place -> openReviewWith(viewModel, router, place) }

    /** Lugar guardado (favorito): se convierte a coordenada y sigue el mismo flujo que la búsqueda. */
    val onSavedPlaceSelect: (BeanProfileAddressResponse) -> Unit = { fav ->
        openReviewWith(viewModel, router, fav.toCoordinate())
    }
}
