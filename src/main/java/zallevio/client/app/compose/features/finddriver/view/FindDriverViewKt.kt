/*
 * Shows the find-driver screen: a map of the trip with a bottom status panel, a cancel-reason
 * sheet and an error sheet, all driven by one FindDriverViewModel. FindDriverScreenHost gets or
 * builds that model from the nearest ViewModelStoreOwner, resets its search state once, starts its
 * progress and polling timers, and hooks its callbacks to the router. FindingDriverScreenView and
 * FindDriverPanel only read the model's flows as lifecycle-aware state and send user actions back
 * to model methods. Opening an ongoing ride replaces this screen in the router, and dismissal
 * clears the whole stack.
 */
package zallevio.client.app.compose.features.finddriver.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import zallevio.client.app.ApplicationClass
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.core.contracts.DetailAPI
import zallevio.client.app.compose.core.contracts.FindDriverAPI
import zallevio.client.app.compose.core.ui.LottieView
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.ErrorSheet
import zallevio.client.app.compose.designsystem.components.LoadingButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.designsystem.foundation.applyShadow
import zallevio.client.app.compose.core.stores.BackBehavior
import zallevio.client.app.compose.sharedui.CancelReasonsSheet
import zallevio.client.app.compose.features.finddriver.viewmodel.FindDriverViewModel
import zallevio.client.app.map.compose.FindDriverMapView
import zallevio.client.app.compose.features.finddriver.domain.FindDriverPhase
import zallevio.client.logic.model.bean.common.BeanCoordinate
import java.util.UUID

/**
 * Builds the model through a local factory that gets its constructor values from the arguments.
 * Because viewModel() caches by class in the owner's store, arguments passed after the first
 * creation don't reach an existing model. priceText is used only by the view and is never given to
 * the model.
 */
@Composable
fun FindDriverScreenHost(
    detailAPI: () -> DetailAPI,
    findDriverAPI: () -> FindDriverAPI,
    serviceId: String,
    label: String?,
    origin: BeanCoordinate?,
    destination: BeanCoordinate?,
    vehicleType: String?,
    minPrice: Int?,
    maxPrice: Int?,
    userLatitude: Double,
    userLongitude: Double,
    priceText: String?
) {
    val router: AppRouter = LocalRouter.current
    // Held as updated state so the factory, whenever it runs, calls the latest provider lambdas
    // instead of the ones seen on the first composition.
    val detailAPIState = rememberUpdatedState(detailAPI)
    val findDriverAPIState = rememberUpdatedState(findDriverAPI)
    // The !! throws when no ViewModelStoreOwner is provided, so this host needs an owner such as
    // an activity or a navigation entry.
    val owner = LocalViewModelStoreOwner.current!!
    // The unchecked cast is sound only because this factory is only ever asked for
    // FindDriverViewModel, as in the viewModel call below.
    val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val api = detailAPIState.value()
            val findApi = findDriverAPIState.value()
            return FindDriverViewModel(
                api,
                findApi,
                serviceId,
                label,
                origin,
                destination,
                vehicleType,
                minPrice,
                maxPrice,
                userLatitude,
                userLongitude
            ) as T
        }
    }
    // Passes the owner's default extras when it has them, and an empty set otherwise, as the
    // explicit factory and extras overload of viewModel() needs.
    val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    // Later recompositions get the cached instance, and the factory runs only when the owner's
    // store holds no FindDriverViewModel.
    val model = viewModel(FindDriverViewModel::class, owner, factory = factory, extras = extras)

    // Resets the search state and starts the progress and polling timers
    LaunchedEffect(Unit) {
        // Runs once when the host enters composition, since the effect's key is Unit. It runs
        // again only after the host leaves and comes back.
        ApplicationClass.trackScreenViewed("find_driver", "main", includeOrigen = true)
        model.isEnabled.value = true
        model.title.value = "Buscando la unidad m\u00e1s cercana"
        model.subtitle.value = "Solo tomar\u00e1 unos segundos"
        model.isNoDriverFound.value = false
        model.isRetryAllowed.value = false
        model.selectedCancelReason.value = null
        model.cancelComment.value = ""
        model.isCommentEnabled.value = false
        model.pendingReasons.value = emptyList()
        // The old progress job is cancelled before elapsedSeconds and progressStartMillis are
        // zeroed. Otherwise a job from an earlier visit could keep advancing progress after the
        // reset.
        model.progressJob?.cancel()
        model.progressJob = null
        model.elapsedSeconds = 0.0
        model.progressStartMillis = null
        model.progress.value = 0f
        // The phase is set to SEARCHING before both timers start, so they begin from the reset
        // state set above.
        model.phase.value = FindDriverPhase.SEARCHING
        model.startProgress()
        model.startPolling()
        // Null responses are ignored, so only a non-null response opens the ongoing-ride screen.
        // REPLACE swaps it in for this screen.
        model.onOngoingUpdate = { id, response -> if (response != null) router.openOngoing(id, response, BackBehavior.REPLACE) }
        model.onDismissed = { router.clearStack() }
    }

    // The lambda's value is FindDriverDisposeEffect(model), which must be a
    // DisposableEffectResult. Its onDispose runs when the host leaves composition.
    DisposableEffect(Unit) { FindDriverDisposeEffect(model) }

    // onBack is passed down, but FindDriverPanel as shown never calls it.
    FindingDriverScreenView(
        model = model,
        priceText = priceText,
        onBack = { router.pop() },
        // Cancelar la búsqueda pide el motivo y la cancela en el servidor (confirmCancel).
        onCancel = { model.openCancelDialog() }
    )
}

/**
 * Renders the model's state. Every flow is collected with lifecycle awareness, so updates stop
 * while the lifecycle is below STARTED.
 */
@Composable
fun FindingDriverScreenView(
    model: FindDriverViewModel,
    priceText: String?,
    onBack: () -> Unit,
    onCancel: () -> Unit
) {
    val serviceId = model.serviceId
    val pendingReasons = model.pendingReasons.collectAsStateWithLifecycle()
    val isEnabled = model.isEnabled.collectAsStateWithLifecycle()

    val isFailed = model.isCancelFailed.collectAsStateWithLifecycle()
    val failedMessage = model.errorMessageFlow.collectAsStateWithLifecycle()
    val showCancel = model.showCancelDialog.collectAsStateWithLifecycle()
    val cancelReasons = model.cancelReasons.collectAsStateWithLifecycle()
    val cancelReasonsMessage = model.cancelReasonsMessage.collectAsStateWithLifecycle()
    val selectedCancelReason = model.selectedCancelReason.collectAsStateWithLifecycle()
    val cancelComment = model.cancelComment.collectAsStateWithLifecycle()
    val isLoadingCancelReasons = model.isLoadingCancelReasons.collectAsStateWithLifecycle()
    val isCancelling = model.isCancelling.collectAsStateWithLifecycle()

    // Always enabled, so the system back gesture never leaves this screen from here. It only
    // closes the cancel sheet when that sheet is open, and otherwise does nothing.
    BackHandler(enabled = true) {
        if (showCancel.value) {
            model.dismissCancelDialog()
        }
    }

    val alpha = 180.dp
    val density = LocalDensity.current
    // Converts the dp height to whole pixels, dropping the fraction. For example, 180.dp at
    // density 2.75 gives 495.0 px, which becomes 495.
    val mapHeightPx = with(density) { alpha.toPx() }.toInt()

    // nameUUIDFromBytes gives a name-based (MD5) UUID, so the same serviceId always maps to the
    // same map id. It is recomputed only when serviceId changes.
    val mapViewId = remember(serviceId) {
        val seed = serviceId
        UUID.nameUUIDFromBytes(seed.toByteArray())
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BrandColors.placeholder)
            .statusBarsPadding()
            .navigationBarsPadding()
            // Consumes every pointer event so touches do not reach the content below
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    while (true) {
                        awaitPointerEvent(PointerEventPass.Main)
                    }
                }
            },
        contentAlignment = Alignment.TopCenter
    ) {
        // Arguments are positional, so their order must match FindDriverMapView's parameter list.
        FindDriverMapView(
            mapViewId,
            model.notes,
            model.pickupCoordinate,
            model.dropoffCoordinate,
            // No driver positions: the model polls only the ride's status (pendingReasons, always
            // empty, stood in this slot).
            emptyList(),
            model.vehicleTypeId,
            isEnabled.value,
            priceText,
            mapHeightPx
        )

        // Bottom arrangement pins the status panel to the bottom edge, over the map.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom
        ) {
            FindDriverPanel(
                model = model,
                onBack = onBack,
                onCancel = onCancel
            )
        }

        // The cancel sheet is composed only while showCancel is true, which is why visible is the
        // constant true here.
        if (showCancel.value) {
            BottomModal(
                visible = true,
                onDismissRequest = { model.dismissCancelDialog() },
                ) {
                // Reason selection and comment edits go through FindDriverCallbacks with keys 1
                // and 2. The confirm lambda ignores its two arguments, so confirmCancel works from
                // the model's own state and not from the sheet's values.
                CancelReasonsSheet(
                    cancelReasons.value,
                    selectedCancelReason.value,
                    cancelReasonsMessage.value,
                    { FindDriverCallbacks(model, 1).invoke(it) },
                    cancelComment.value,
                    { FindDriverCallbacks(model, 2).invoke(it) },
                    isLoadingCancelReasons.value,
                    isCancelling.value,
                    { _, _ -> model.confirmCancel() },
                    { model.dismissCancelDialog() }
                )
            }
        }

        // Unlike the cancel sheet, this modal is always composed, and isFailed alone controls its
        // visibility.
        BottomModal(
            visible = isFailed.value,
            onDismissRequest = { model.dismissErrorDialog() },
        ) {
            ErrorSheet("Info", failedMessage.value, { model.dismissErrorDialog() })
        }
    }
}

/**
 * The panel is built from top to bottom: a spacer area, title and subtitle, a progress bar while
 * searching, an optional animation, then the retry and cancel buttons.
 */
@Composable
private fun FindDriverPanel(
    model: FindDriverViewModel,
    onBack: () -> Unit,
    onCancel: () -> Unit
) {
    val title = model.title.collectAsStateWithLifecycle()
    val subtitle = model.subtitle.collectAsStateWithLifecycle()
    val isSearching = model.isSearching.collectAsStateWithLifecycle()
    val progress = model.progress.collectAsStateWithLifecycle()
    val lottieUi = model.lottieUi.collectAsStateWithLifecycle()
    val shouldShowRetry = model.shouldShowRetry.collectAsStateWithLifecycle()
    val isLoading = model.isLoading.collectAsStateWithLifecycle()
    val isNotFound = model.isNotFound.collectAsStateWithLifecycle()
    val isNoDriverFound = model.isNoDriverFound.collectAsStateWithLifecycle()
    // The two bottom paddings add together: the dynamic inset converted to dp, then 12.dp more.
    // For example, an inset of 20 gives 32.dp.
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .applyShadow(ShadowStyle(color = Color.Black.copy(alpha = 0.08f), radius = 10.dp, dx = 0.dp, dy = (-2).dp))
            .background(color = BrandColors.fallback, shape = RectangleShape)
            .padding(bottom = rememberDynamicBottomInset().dp)
            .padding(bottom = 12.dp)
    ) {
        // With 8.dp above, 4.dp below and a 4.dp spacer, this area takes 16.dp of height.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 4.dp), contentAlignment = Alignment.Center) {
            Spacer(modifier = Modifier.height(4.dp))
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 12.dp)
        ) {
            Text(
                text = title.value,
                color = BrandColors.neutral,
                style = BrandFont.secondaryBold(size = 16f)
            )
            Text(
                text = subtitle.value,
                color = BrandColors.neutral.copy(alpha = 0.7f),
                style = BrandFont.primaryMedium(size = 14f)
            )
        }

        // The bar is a 2.dp track at 6% black, with a primary-coloured fill drawn over it.
        if (isSearching.value) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
            ) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(color = Color.Black.copy(alpha = 0.06f))
                )
                // Progress is clamped before it sets the fill fraction, so 1.3 draws a full-width
                // bar and -0.2 draws nothing.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progress.value.coerceIn(0f, 1f))
                        .height(2.dp)
                        .background(color = BrandColors.primary)
                )
            }
        }

        // The asset name and the loop flag both come from the same lottieUi value, read on each
        // recomposition.
        if (lottieUi.value.visible) {
            LottieView(
                name = lottieUi.value.asset,
                repeat = lottieUi.value.loop,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 12.dp)
        ) {
            // The button is disabled while isLoading is true, so taps during a retry are ignored.
            if (shouldShowRetry.value) {
                LoadingButton(
                    text = "Reintentar",
                    enabled = !isLoading.value,
                    loading = isLoading.value,
                    modifier = Modifier.fillMaxWidth(),
                ) { model.tryAgain() }
            }

            // When no driver was found, this button calls displayRetry and does not open the
            // cancel sheet. Otherwise it calls onCancel, which the host wires to openCancelDialog.
            if (isNotFound.value) {
                Button(
                    onClick = { if (isNoDriverFound.value) model.displayRetry() else onCancel() },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Cancelar")
                }
            }
        }
    }
}
