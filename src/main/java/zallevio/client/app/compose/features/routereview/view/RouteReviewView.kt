/*
 * Route review screen. The host builds a RouteReviewViewModel over the shared
 * RouteReviewCoordinator; on first composition it wires the view model's callbacks to router
 * actions and runs the initial checks. RouteReviewScreenView collects the view model's flows to
 * draw the origin, the stops, the add button and Continuar, plus bottom modals for airport extras
 * and errors. RouteReviewStopPicked handles a search result. It casts it to BeanCoordinate and
 * replaces the stop at an in-range index, otherwise it appends it. The stops start from the
 * coordinator's non-null destinations, or from the view model's list when that is empty. It then
 * refreshes the coordinator, revalidates, and returns to this review.
 */
package zallevio.client.app.compose.features.routereview.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import zallevio.client.app.R
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.core.contracts.RouteReviewAPI
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator
import zallevio.client.app.compose.core.ui.RowIcon
import zallevio.client.app.compose.core.ui.UIState
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.HeaderView
import zallevio.client.app.compose.designsystem.components.LoadingButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.features.routereview.viewmodel.ReviewBackBehavior
import zallevio.client.app.compose.features.routereview.viewmodel.RouteChange
import zallevio.client.app.compose.features.routereview.viewmodel.RouteReviewViewModel
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.offer.BeanOfferAirportDetails

/**
 * Revisión de la ruta de [coordinator]: recogida y destinos, agregar o cambiar una parada, y
 * "Continuar", que cotiza la ruta y abre el detalle de la oferta (o la devuelve al detalle que
 * pidió la recotización, según [backBehavior]).
 */
@Composable
fun RouteReviewScreenHost(
    coordinator: RouteReviewCoordinator,
    api: () -> RouteReviewAPI,
    maxDestinations: Int,
    selectedIndex: Int?,
    backBehavior: ReviewBackBehavior = ReviewBackBehavior.PopPrevious,
) {
    val router = LocalRouter.current
    // The factory runs once per route store; it reads the newest api lambda.
    val currentApi by rememberUpdatedState(api)
    val vm: RouteReviewViewModel = viewModel(factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            RouteReviewViewModel(coordinator, currentApi(), backBehavior, maxDestinations) as T
    })

    // All callbacks are assigned before runInitialChecksIfNeeded, so they are in place when the
    // checks run.
    LaunchedEffect(Unit) {
        // Back: null leaves the review, a re-quoted offer goes back to the detail that asked for it.
        vm.backAction = { offer -> if (offer == null) router.pop() else RouteReviewActions(router, vm, 3)(offer) }
        vm.responseCallback = RouteReviewActions(router, vm, 1)
        // routeCallback takes a stop index and that stop's current coordinate; the selectedIndex
        // call below reuses it.
        vm.routeCallback = RouteReviewComposeLambda(3, router, vm)
        vm.placeCallback = RouteReviewActions(router, vm, 2)
        vm.detailCallback = RouteReviewActions(router, vm, 3)
        vm.runInitialChecksIfNeeded()
        // A stop given with the route opens its search right away.
        if (selectedIndex != null) vm.routeCallback?.invoke(selectedIndex, vm.destinations.value.getOrNull(selectedIndex))
    }

    // The system back and the header arrow both go through RouteReviewActionCallback with 0.
    RouteReviewScreenView(vm, { RouteReviewActionCallback(vm, 0).invoke() })
}

/** La parada [index] (null: una nueva al final) pasa a ser el lugar elegido en la búsqueda. */
fun RouteReviewStopPicked(index: Int?, viewModel: RouteReviewViewModel, router: AppRouter): (Any?) -> Unit = { picked ->
    val stop = picked as BeanCoordinate
    val coordinator = viewModel.coordinator
    val stops = coordinator.destinationsFlow.value.filterNotNull().ifEmpty { viewModel.destinations.value }.toMutableList()
    if (index != null && index in stops.indices) stops[index] = stop else stops.add(stop)
    coordinator.mutableDestinations.value = stops
    coordinator.refreshDerivedState()
    viewModel.revalidate(RouteChange.DESTINATIONS_CHANGED)
    router.pendingSearch = null
    router.popToReview(coordinator)
}

@Composable
fun RouteReviewScreenView(vm: RouteReviewViewModel, onBack: () -> Unit) {
    val origin by vm.origin.collectAsStateWithLifecycle()
    val destinations by vm.destinations.collectAsStateWithLifecycle()
    val canAdd by vm.canAddDestination.collectAsStateWithLifecycle()
    val canContinue by vm.canContinue.collectAsStateWithLifecycle()
    val uiState by vm.uiState.collectAsStateWithLifecycle()
    val extrasVisible by vm.extrasDialogVisible.collectAsStateWithLifecycle()
    val hasError by vm.hasError.collectAsStateWithLifecycle()
    // errorMessage is kept as a State rather than unwrapped, and is handed whole to the error
    // modal's lambda.
    val errorMessage = vm.errorMessage.collectAsStateWithLifecycle()

    BackHandler { onBack() }

    Column(
        Modifier
            .fillMaxSize()
            .background(BrandColors.background)
            .padding(bottom = rememberDynamicBottomInset().dp)
    ) {
        HeaderView("Revisa tu ruta", onBack)
        Column(
            Modifier.fillMaxWidth().weight(1f).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Tapping the origin passes the current origin, which may be null, to
            // CoordinateSelectAction.
            RouteRow(RowIcon.Origin, origin?.mainText ?: "Elige el punto de recogida", { CoordinateSelectAction(vm, origin).invoke() })
            // With several stops each one is numbered from 1; a single stop uses the destination
            // marker.
            destinations.forEachIndexed { index, stop ->
                val icon = if (destinations.size > 1) RowIcon.Numbered(index + 1) else RowIcon.Destination
                // A single destination can be changed but not removed.
                val remove: (() -> Unit)? = if (destinations.size > 1) ({ vm.removeDestination(index) }) else null
                // The row text falls back to the secondary text when the main text is null.
                RouteRow(icon, stop.mainText ?: stop.secondaryText.orEmpty(), { RouteReviewEventAction(vm, index, stop, 0).invoke() }, remove)
            }
            // With no stops, a placeholder row stands in for the first destination.
            if (destinations.isEmpty()) RouteRow(RowIcon.Destination, "¿A dónde vas?", { RouteReviewActionCallback(vm, 9).invoke() })
            // Agregar destino needs at least one stop as well as canAddDestination, so the
            // placeholder is the only way to set the first stop.
            if (canAdd && destinations.isNotEmpty()) {
                TextButton(onClick = { RouteReviewActionCallback(vm, 1).invoke() }) {
                    Text("Agregar destino", color = Color.White, style = BrandFont.primaryMedium(14f))
                }
            }
        }
        Box(Modifier.padding(16.dp)) {
            // Continuar is enabled by canContinue and shows loading while uiState is Loading.
            LoadingButton("Continuar", canContinue, uiState == UIState.Loading, onClick = { RouteReviewActionCallback(vm, 3).invoke() })
        }
    }

    // On confirm, the passenger, cabin and hold counts are written to the coordinator as
    // BeanOfferAirportDetails before resumeAfterExtrasConfirmed is called.
    BottomModal(extrasVisible, { RouteReviewActionCallback(vm, 4).invoke() }) {
        RouteReviewComposeLambda({ RouteReviewActionCallback(vm, 6).invoke() }, { passengers: Int, cabin: Int, hold: Int ->
            vm.coordinator.mutableExtras.value = BeanOfferAirportDetails(passengers, cabin, hold)
            vm.resumeAfterExtrasConfirmed()
        }, 0).invoke(currentComposer, 0)
    }
    // The error modal stays open while hasError is true.
    BottomModal(hasError, { RouteReviewActionCallback(vm, 7).invoke() }) {
        RouteReviewComposeLambda(1, vm, errorMessage).invoke(currentComposer, 0)
    }
}

/** Una parada de la ruta: su ícono y texto; [onAction], si hay, la quita. */
@Composable
fun RouteRow(row: RowIcon, text: String, onClick: () -> Unit, onAction: (() -> Unit)? = null) {
    // The whole row is clickable, and the close IconButton takes its own taps for removal.
    Row(
        Modifier
            .fillMaxWidth()
            .background(BrandColors.card, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RouteReviewIcon(row)
        Text(text, Modifier.weight(1f), style = BrandFont.primaryMedium(14f), maxLines = 2)
        // The close icon appears only when onAction is given, which the screen does only with two
        // or more stops.
        if (onAction != null) {
            IconButton(onClick = onAction, modifier = Modifier.size(32.dp)) {
                Icon(painterResource(R.drawable.ui_close), contentDescription = "Quitar", modifier = Modifier.size(16.dp), tint = BrandColors.neutral)
            }
        }
    }
}

@Composable
fun RouteReviewIcon(row: RowIcon) {
    // The when covers Origin, Destination and Numbered. A numbered row draws its value in white on
    // a circle in the primary colour.
    when (row) {
        RowIcon.Origin -> Image(painterResource(R.drawable.ui_marker_origin), null, Modifier.size(24.dp))
        RowIcon.Destination -> Image(painterResource(R.drawable.ui_marker_destiny), null, Modifier.size(24.dp))
        is RowIcon.Numbered -> Box(
            Modifier.size(24.dp).background(BrandColors.primary, CircleShape),
            contentAlignment = Alignment.Center
        ) { Text("${row.value}", color = Color.White, style = BrandFont.primaryBold(12f)) }
    }
}
