/*
 * Turns the route review's navigation results into coordinator state changes and router calls,
 * using one callable class whose integer kind picks the branch. Instances chain into each other.
 * Kind 1 opens the search with a kind 4 instance, handled by the else branch, as its selection
 * callback. Kind 2 opens the entrance picker with a kind 0 instance, which hands the picked
 * entrance to RouteReviewEntrance. The payload is untyped and cast per kind, so each caller must
 * pass the matching bean type.
 */
package zallevio.client.app.compose.features.routereview.view

import androidx.lifecycle.viewModelScope
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator
import zallevio.client.app.compose.features.routereview.viewmodel.ReviewBackBehavior
import zallevio.client.app.compose.features.routereview.viewmodel.RouteChange
import zallevio.client.app.compose.features.routereview.viewmodel.RouteReviewViewModel
import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.geo.BeanGeoPlaceEntrance
import zallevio.client.logic.model.bean.geo.BeanGeoPlacesResponse
import zallevio.client.logic.model.bean.offer.BeanOfferResponse
import kotlinx.coroutines.launch

/** Route review callbacks that pass results on to the view model and router; [kind] picks the action. */
class RouteReviewActions(
    private val router: AppRouter,
    private val viewModel: RouteReviewViewModel,
    private val kind: Int
) : (Any?) -> Unit {

    /**
     * Same object with the first two arguments swapped; the branches below build their follow-up
     * callbacks through this form.
     */
    constructor(viewModel: RouteReviewViewModel, router: AppRouter, kind: Int) : this(router, viewModel, kind)

    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                // The hard cast throws if anything other than an entrance arrives, null included.
                val entrance = p as BeanGeoPlaceEntrance
                // The work runs in viewModelScope, so it is tied to the view model's lifetime.
                viewModel.viewModelScope.launch {
                    RouteReviewEntrance(entrance, viewModel, router)
                }
            }

            1 -> {
                // No pickup yet (the review's origin row before one is known): the search opens on none.
                val coord = p as BeanCoordinate?
                val vm = viewModel
                router.openSearch(
                    mode = SearchMode.Normal(true, coord),
                    onSelect = RouteReviewActions(vm, router, 4)
                )
            }

            2 -> {
                // Kind 2 takes the place lookup result and opens the picker, so the user can
                // choose one of its entrances.
                val src = p as BeanGeoPlacesResponse
                router.openEntrancePicker(src, RouteReviewActions(viewModel, router, 0))
            }

            3 -> {
                val offer = p as BeanOfferResponse
                val backBehavior = viewModel.backBehavior
                // In requote mode the offer goes back to whoever registered a callback under this
                // id, and the offer screen is not opened.
                if (backBehavior is ReviewBackBehavior.RequoteAndReturn) {
                    val rid = backBehavior.id
                    val map = router.requoteCallbacks
                    val cb = map[rid]
                    // The entry is removed before it is invoked, so each callback fires at most
                    // once. If nothing was registered for rid, no offer is delivered, but the
                    // screen still pops.
                    map.remove(rid)
                    cb?.invoke(offer)
                    router.pop()
                } else {
                    router.openOffer(offer, viewModel.coordinator)
                }
            }

            else -> {
                val coord = p as BeanCoordinate
                val vm = viewModel
                val coordinator: RouteReviewCoordinator = vm.coordinator
                // When the origin is locked, the picked coordinate is dropped, yet revalidation
                // and navigation below still run.
                if (coordinator.canEditOrigin.value) {
                    coordinator.mutableOrigin.value = coord
                    // The old place and entrance are cleared along with the new origin. Derived
                    // state is refreshed only after all three writes, so it sees them together.
                    coordinator.mutablePlace.value = null
                    coordinator.originEntrance.value = null
                    coordinator.refreshDerivedState()
                }
                vm.revalidate(RouteChange.ORIGIN)
                // The pending search is cleared before returning, so the finished search is not
                // kept as pending.
                router.pendingSearch = null
                router.popToReview(coordinator)
            }
        }
    }
}

/**
 * The entrance picked on the place screen: the place keeps it as the pickup entrance, the place
 * screen closes and the review goes on as after any confirmed place.
 */
internal fun RouteReviewEntrance(entrance: BeanGeoPlaceEntrance, viewModel: RouteReviewViewModel, router: AppRouter) {
    val coordinator = viewModel.coordinator
    // The entrance is stored first, then the current place is applied again with this entrance's
    // id.
    coordinator.originEntrance.value = entrance
    coordinator.applyPlace(coordinator.placeFlow.value, entrance.id)
    // The place screen is popped before the review resumes, so resumeAfterPlaceConfirmed runs with
    // the review on top.
    router.pop()
    viewModel.resumeAfterPlaceConfirmed()
}

