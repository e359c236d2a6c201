/*
 * Builds the Compose interface for the ride quote detail screen. DetailScreenHost creates or
 * reuses the DetailViewModel, binds router-backed callbacks into it and gives DetailScreenView a
 * set of action lambdas. DetailScreenView collects the view model and coordinator flows to draw
 * the route map, the offer sheet with its footer, and whichever sheets or dialogs their flags or
 * payloads turn on; the dismiss paths defined here clear the same flag that showed the sheet.
 * Navigation to payments and campaigns registers a callback on the router before navigating, and
 * that callback writes the choice into the coordinator and then asks the view model to reprice.
 * The remaining functions are standalone sheets, rows, cards, badges and pickers, plus an offset
 * interpolation helper.
 */
package zallevio.client.app.compose.features.detail.view

import zallevio.client.app.compose.features.trips.viewmodel.TripsMode
import zallevio.client.app.compose.features.detail.domain.RideShortDateFormatter
import zallevio.client.app.compose.designsystem.components.ConfirmSheet
import zallevio.client.logic.model.bean.offer.BeanOfferVehicleAttribute
import zallevio.client.app.compose.features.trip.view.IconTextRow
import zallevio.client.app.compose.RouterAction
import zallevio.client.app.compose.features.coupon.viewmodel.CouponMode
import zallevio.client.logic.model.bean.promo.BeanPromo
import zallevio.client.app.compose.tripsModeHandler
import zallevio.client.app.compose.core.contracts.DetailAPI
import zallevio.client.app.compose.core.contracts.RouteReviewAPI
import zallevio.client.app.compose.features.routereview.viewmodel.ReviewBackBehavior
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode
import androidx.compose.runtime.DisposableEffect
import java.util.UUID
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.logic.model.bean.offer.BeanOfferResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse
import android.location.Location
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.DetentBottomSheet
import zallevio.client.app.compose.designsystem.components.RoundIconButton
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.sharedui.ResolvingOverlay
import zallevio.client.app.map.compose.DetailRouteMapView
import zallevio.client.app.map.compose.helpers.toLatLng
import java.time.LocalDateTime
import java.time.ZoneId
import androidx.compose.ui.text.style.TextDecoration
import zallevio.client.app.compose.designsystem.components.ErrorSheet
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.sp
import zallevio.client.app.compose.core.ui.LottieView
import zallevio.client.app.compose.designsystem.foundation.applyShadow
import zallevio.client.app.compose.features.detail.domain.FooterBarProps
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.zIndex
import zallevio.client.app.compose.designsystem.components.PrimaryButton
import zallevio.client.app.compose.designsystem.components.SecondaryButton
import zallevio.client.app.compose.sharedui.wheel.WheelDateTimePicker
import zallevio.client.app.compose.sharedui.wheel.core.format.createTimeFormatter
import java.time.LocalDate
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Clear
import androidx.compose.ui.res.stringResource
import zallevio.client.logic.model.bean.offer.BeanOffer
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.geometry.Offset

/**
 * Bottom sheet for typing a free-text ride comment of up to 200 characters. It keeps no text of
 * its own: the caller owns value, receives every accepted edit through onValueChange, and decides
 * what onSave and onCancel do. Saving is offered only when the text holds something other than
 * whitespace, through both the Aceptar button and the keyboard's Done action.
 */
@Composable
fun CommentEditor(
    value: String,
    onValueChange: (String) -> Unit,
    onCancel: () -> Unit,
    onSave: () -> Unit
) {
    // Used only by the keyboard Done action below, to drop focus and close the keyboard once the
    // user is finished.
    val focusManager = LocalFocusManager.current
    // Whitespace is ignored when deciding whether the text can be saved, so "   " keeps Aceptar
    // disabled while " hola " enables it. The caller's value itself is left untrimmed.
    val canSave = value.trim().isNotEmpty()
    // Hard limit on the text length, enforced in onValueChange and shown in the counter.
    val max = 200

    // The bottom padding comes from rememberDynamicBottomInset, read as dp, so the action row
    // stays clear of that inset.
    Column(
        modifier = Modifier
            .background(BrandColors.fallback)
            .padding(bottom = rememberDynamicBottomInset().dp)
    ) {
        // Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Ingresar un comentario", style = BrandFont.primaryMedium(14f))
            Spacer(modifier = Modifier.weight(1f))
            // The close icon and the Cancelar button both call onCancel, so closing discards
            // nothing itself; what happens to the typed text is up to the caller.
            androidx.compose.material3.IconButton(onClick = onCancel) {
                Icon(
                    painter = painterResource(R.drawable.ui_close),
                    contentDescription = "cerrar",
                    tint = BrandColors.divider
                )
            }
        }

        // Text area
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(BrandShapes.mediumCorner))
                .background(Color(0xFFF2F2F7))
        ) {
            // An edit that would go past max is dropped whole, not truncated. With 180 characters
            // present, pasting 30 more gives 210, so onValueChange is not called and the field
            // stays at 180. On Done, onSave runs only when canSave is true, and focus is cleared
            // either way. The decoration box adds nothing around the inner field, so the field
            // shows no placeholder.
            androidx.compose.foundation.text.BasicTextField(
                value = value,
                onValueChange = { if (it.length <= max) onValueChange(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 120.dp, max = 160.dp)
                    .padding(10.dp),
                textStyle = BrandFont.primarySemiBold(12f).copy(color = BrandColors.neutral),
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    if (canSave) onSave()
                    focusManager.clearFocus()
                }),
                decorationBox = { innerTextField ->
                    innerTextField()
                }
            )
        }

        // Counter
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp)
        ) {
            Spacer(modifier = Modifier.weight(1f))
            // Counts the raw length including spaces, so "  a " shows 4/200 even though it has
            // only one visible character.
            Text(
                "${value.length}/$max",
                color = Color.Gray,
                style = BrandFont.primarySemiBold(10f)
            )
        }

        // Actions
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedButton(
                modifier = Modifier.weight(1f),
                onClick = onCancel,
                shape = RoundedCornerShape(BrandShapes.mediumCorner)
            ) { Text("Cancelar") }

            // Stays disabled until canSave is true. In the disabled state the button keeps the
            // brand color at half opacity instead of the default disabled color.
            Button(
                modifier = Modifier.weight(1f),
                onClick = onSave,
                enabled = canSave,
                shape = RoundedCornerShape(BrandShapes.mediumCorner),
                colors = ButtonDefaults.buttonColors(
                    containerColor = BrandColors.primary,
                    disabledContainerColor = BrandColors.primary.copy(alpha = 0.5f)
                )
            ) { Text("Aceptar") }
        }
    }
}

/**
 * Card with a building icon, an upper-cased title, an optional upper-cased subtitle and a
 * radio-style indicator on the right. It has no click handling of its own, so any tap handling has
 * to come in through modifier, and the caller decides selected.
 */
@Composable
fun InfoCard(
    title: String,
    subtitle: String?,
    selected: Boolean,
    modifier: Modifier
) {
    val shape = RoundedCornerShape(BrandShapes.mediumCorner)
    Row(
        modifier = modifier
            .clip(shape)
            .shadow(8.dp, shape)
            .background(BrandColors.fallback)
            .border(1.dp, Color(0xFFBDBDBD), shape)
            .padding(horizontal = 14.dp, vertical = 12.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ui_building),
            contentDescription = null,
            tint = BrandColors.primary,
            modifier = Modifier.size(28.dp)
        )
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // Both texts are shown in upper case; the subtitle is optional.
            Text(
                title.uppercase(),
                color = BrandColors.neutral,
                style = BrandFont.primaryMedium(16f),
                maxLines = 1
            )
            // A null or empty subtitle drops the second line entirely instead of leaving a blank
            // row.
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    subtitle.uppercase(),
                    color = Color.Gray,
                    style = BrandFont.primarySemiBold(14f),
                    maxLines = 1
                )
            }
        }
        // The 22 dp indicator has two states. Unselected draws only an outlined circle of radius
        // 11 dp with a 1.5 dp stroke. Selected skips the outline and draws only a filled 10 dp dot
        // in the brand color, centered in the box.
        Box(modifier = Modifier.size(22.dp), contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.matchParentSize()) {
                if (!selected) {
                    drawCircle(
                        BrandColors.placeholder,
                        radius = size.minDimension / 2,
                        style = Stroke(width = 1.5.dp.toPx())
                    )
                }
            }
            if (selected) {
                Canvas(modifier = Modifier.size(10.dp)) {
                    drawCircle(BrandColors.primary, radius = size.minDimension / 2)
                }
            }
        }
    }
}

/**
 * Sheet for searching and choosing a cost center. The query, loading flag, result list and current
 * selection all live in the view model, so this sheet reads and writes them directly and keeps no
 * local state. It reports the outcome only through onCancel, or through onConfirm with the
 * selected entry.
 */
@Composable
fun CostCenterPickerSheet(vm: DetailViewModel, onCancel: () -> Unit, onConfirm: (BeanProfileCostCenterResponse) -> Unit) {
    val query by vm.searchQuery.collectAsStateWithLifecycle()
    val isLoading by vm.isSearching.collectAsStateWithLifecycle()
    val results by vm.searchResults.collectAsStateWithLifecycle()
    val selected by vm.selectedCostCenter.collectAsStateWithLifecycle()
    // Runs vm.search() once on entry and again each time query changes. A new query cancels the
    // effect's previous coroutine before the next one starts.
    LaunchedEffect(query) { vm.search() }
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = rememberDynamicBottomInset().dp).background(BrandColors.fallback), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier.fillMaxWidth().height(52.dp), contentAlignment = Alignment.Center) { Text("Centro de costo", color = BrandColors.neutral, style = BrandFont.primaryMedium(14f)) }
        HorizontalDivider()
        Spacer(Modifier.height(12.dp))
        val shape = RoundedCornerShape(BrandShapes.mediumCorner)
        Row(modifier = Modifier.padding(horizontal = 16.dp).height(40.dp).fillMaxWidth().clip(shape).background(BrandColors.fallback).border(1.dp, Color(0xFFDADADA), shape).padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(painter = painterResource(R.drawable.ui_search), contentDescription = null, modifier = Modifier.size(16.dp), tint = BrandColors.primary)
            // Typing writes straight into vm.searchQuery, which changes query and so triggers the
            // LaunchedEffect above. The Buscar placeholder is drawn beneath the inner field only
            // while the query is empty.
            BasicTextField(value = query, onValueChange = { vm.searchQuery.value = it }, modifier = Modifier.fillMaxWidth(), textStyle = BrandFont.primaryRegular(12f), singleLine = true, decorationBox = { inner ->
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) { if (query.isEmpty()) Text("Buscar", color = BrandColors.neutral, style = BrandFont.primaryMedium(12f)); inner() }
            })
        }
        Spacer(Modifier.height(12.dp))
        HorizontalDivider()
        // weight(1f) gives the results area all the height left between the search field and the
        // button row, so the buttons stay visible however long the list grows.
        Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.TopStart) {
            when {
                // Branches are checked in order. Loading with an empty list shows a spinner, and
                // an empty list otherwise shows Sin resultados. Any results are listed even while
                // a new search is loading, so earlier results stay on screen until they are
                // replaced.
                isLoading && results.isEmpty() -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = Color.Gray)
                results.isEmpty() -> Text("Sin resultados", modifier = Modifier.align(Alignment.Center), color = Color.Gray, style = BrandFont.primaryMedium(16f))
                else -> LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)) {
                    // Each row is keyed by id and name together. LazyColumn requires unique keys,
                    // so the result list must not hold two entries with the same id and name.
                    items(results, key = { "${it.id}:${it.name}" }) { item ->
                        val isSelected = selected?.id == item.id
                        // Tapping the row or its checkbox sets the selection to this item. Tapping
                        // the already selected item again keeps it selected instead of clearing
                        // it. Selection is compared by id only, so a different object with the
                        // same id still shows as checked.
                        Row(modifier = Modifier.fillMaxWidth().height(40.dp).clickable { vm.selectedCostCenter.value = item }.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Checkbox(checked = isSelected, onCheckedChange = { vm.selectedCostCenter.value = item }, colors = CheckboxDefaults.colors(checkedColor = BrandColors.primary))
                            Text(item.name.orEmpty(), style = BrandFont.primaryMedium(12f))
                        }
                    }
                }
            }
        }
        HorizontalDivider()
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f), shape = shape) { Text("Cancelar", style = BrandFont.primaryMedium(12f)) }
            // Enabled only while a selection exists, and the let also guards the click, so
            // onConfirm never receives null. This sheet never clears vm.selectedCostCenter, so a
            // selection from an earlier visit can already be set when the sheet opens.
            Button(onClick = { selected?.let(onConfirm) }, modifier = Modifier.weight(1f), enabled = selected != null, shape = shape, colors = ButtonDefaults.buttonColors(containerColor = BrandColors.primary, disabledContainerColor = BrandColors.primary.copy(alpha = 0.5f))) { Text("Seleccionar", color = Color.White, style = BrandFont.primaryMedium(12f)) }
        }
    }
}

/**
 * Entry point of the quote detail screen. It builds or reuses the DetailViewModel, keeps the two
 * API providers current through state holders, and binds router-backed callbacks into the view
 * model while the screen is composed. It then wires each user action of DetailScreenView to
 * navigation or to a view model call.
 */
@Composable
fun DetailScreenHost(
    coordinator: RouteReviewCoordinator,
    routeReviewAPI: () -> RouteReviewAPI,
    detailAPI: () -> DetailAPI,
    initialOffer: BeanOfferResponse,
    initialAmount: Double,
    initialFlag: Boolean,
    initialIndex: Int,
    promoServiceIds: List<Int>,
    selectedIndex: Int,
    label: String?
) {
    val router: AppRouter = LocalRouter.current
    // The view model captures these providers once, so it reads them through state holders. That
    // way it always calls the lambdas from the latest composition, not stale ones.
    val routeReviewApiState = remember { mutableStateOf(routeReviewAPI) }.apply { value = routeReviewAPI }
    val detailApiState = remember { mutableStateOf(detailAPI) }.apply { value = detailAPI }
    // viewModel uses the factory only when no DetailViewModel exists yet for the current owner.
    // The initial offer, amount, flag and index therefore take effect only on first creation, and
    // later values passed to this host are ignored. The API providers stay current only because
    // they are passed as the state holders above.
    val vm: DetailViewModel = viewModel(factory = DetailViewModelFactory(coordinator, initialOffer, initialAmount, initialFlag, initialIndex, routeReviewApiState, detailApiState))
    // Binds the router to the view model for the lifetime of this screen
    DisposableEffect(Unit) {
        // Keyed on Unit, this runs once when the host enters composition, and its onDispose runs
        // once when the host leaves, so isReady is true exactly while the host is composed. The
        // lambdas stored below capture the router read during that first composition.
        vm.isReady.value = true
        // Adapts the view model's seven-argument callback to the FindDriver route, passing the
        // arguments through in the same order.
        vm.router = { id, shortId, origin, destination, polyline, paymentId, serviceTypeId ->
            router.navigate(AppRouter.Route.FindDriver(id, shortId, origin, destination, polyline, paymentId, serviceTypeId))
        }
        vm.contentHost = tripsModeHandler(router)
        vm.routerAction = RouterAction(router, 12)
        onDispose { vm.isReady.value = false }
    }
    // Arguments are positional. In order they fill promoServiceIds (converted to strings),
    // sheetMode from selectedIndex, mapStyle from label, then onBack, onTapMarker, onOpenPayment,
    // onOpenDate, onOpenCoupon, askConfirm and onConfirm, and finally onTapCampaign. onTapMarker
    // opens route review with a fresh random UUID on each tap and applies the returned offer list
    // to the view model. askConfirm calls confirmBooking, and onConfirm calls forceConfirm.
    DetailScreenView(
        vm,
        promoServiceIds.map { it.toString() },
        selectedIndex,
        label,
        { router.pop() },
        { router.openRouteReview(vm.getCoordinator(), ReviewBackBehavior.RequoteAndReturn(UUID.randomUUID())) { vm.applyOfferList(it) } },
        { openDetailPayments(router, vm) {} },
        { vm.showAgendarDialog.value = true },
        { router.openCoupons(CouponMode.Detail, null, vm.offerList.value?.offerBasedOnPromotionalCode) { applyDetailPromo(vm, it) } },
        { vm.confirmBooking() },
        { vm.forceConfirm() },
        {
            // The handler is installed on the router before navigating, so the campaign screen can
            // reach it as soon as it reports an action.
            router.campaignHandler = detailCampaignHandler(router, vm)
            router.navigate(AppRouter.Route.Campaign)
        },
    )
}

/** Opens the payments of the quote; the method chosen there is quoted again, then [after] runs. */
private fun openDetailPayments(router: AppRouter, vm: DetailViewModel, after: () -> Unit) {
    // Registers the payments callback before navigating to the payments screen. When a method is
    // chosen, the callback updates the coordinator in a fixed order: payment type and card id,
    // then the promotion, then the stored card. It then calls repriceIfNeeded and only after that
    // runs after. With no card, both card_id and the promotion id passed on are null.
    router.paymentsCallback = { type, card ->
        val coordinator = vm.getCoordinator()
        coordinator.selectPayment(type, card?.card_id)
        // A card brings its own promotion; any other choice quotes without one.
        coordinator.applyPromo(card?.promotion?.id)
        coordinator.paymentCard.value = card
        vm.repriceIfNeeded()
        after()
    }
    // The payments screen receives the payment-based offer and the list of available methods; when
    // there is no offer list yet, it receives null and an empty list.
    router.navigate(AppRouter.Route.Payments(PaymentsMode.Detail(vm.offerList.value?.offerBasedOnPayment, vm.offerList.value?.paymentAvailable ?: emptyList<Any>())))
}

/** The coupon picked for the quote goes into its next quote. */
private fun applyDetailPromo(vm: DetailViewModel, promo: BeanPromo) {
    // Only the promotion id is handed to the coordinator, followed by repriceIfNeeded, in the same
    // order the payments callback uses.
    vm.getCoordinator().applyPromo(promo.id)
    vm.repriceIfNeeded()
}

/** Campaigns opened from the quote: a code opens the coupons with it, a card the payments; the choice made there closes the campaigns. */
private fun detailCampaignHandler(router: AppRouter, vm: DetailViewModel): (AppRouter.CampaignAction) -> Any? = { action ->
    when (action) {
        is AppRouter.CampaignAction.ApplyCode -> router.openCoupons(CouponMode.Detail, action.code, vm.offerList.value?.offerBasedOnPromotionalCode) {
            // The campaign is dismissed only from this completion, after the chosen coupon has
            // been applied to the quote.
            applyDetailPromo(vm, it)
            router.dismissCampaign()
        }
        // The card path reuses openDetailPayments, so the card's promotion and the reprice happen
        // just as they do from the footer, with the campaign dismissed as the final step.
        AppRouter.CampaignAction.AddCard -> openDetailPayments(router, vm) { router.dismissCampaign() }
    }
}

// DetailScreen

@Composable
fun DetailScreenView(
    vm: DetailViewModel,
    promoServiceIds: List<String>,
    sheetMode: Int,
    mapStyle: String?,
    onBack: () -> Unit,
    onTapMarker: () -> Unit,
    onOpenPayment: () -> Unit,
    onOpenDate: () -> Unit,
    onOpenCoupon: () -> Unit,
    askConfirm: () -> Unit,
    onConfirm: () -> Unit,
    onTapCampaign: () -> Unit,
    mapBottomPadding: Dp = 380.dp,
) {
    // Every flag, dialog payload and piece of quote data below is read from the view model or its
    // coordinator as lifecycle-aware state. Any change to them recomposes this screen, and the
    // sheets further down are shown purely from these values.
    val isMapFollowing by vm.isMapFollowing.collectAsStateWithLifecycle()
    val mapSessionId by vm.requestId.collectAsStateWithLifecycle()
    val showTopInfo by vm.showTopInfo.collectAsStateWithLifecycle()
    val offers by vm.offers.collectAsStateWithLifecycle()
    val isResolving by vm.isLoading.collectAsStateWithLifecycle()
    val sheetDetent by vm.currentSheetDetent.collectAsStateWithLifecycle()
    val sheetHeight by vm.sheetHeight.collectAsStateWithLifecycle()
    val selectedOffer by vm.getCoordinator().selectedOffer.collectAsStateWithLifecycle()
    val footerState by vm.footerProps.collectAsStateWithLifecycle()
    val showChooseSheet by vm.showChooseRideSheet.collectAsStateWithLifecycle()
    // promoCode and offerResponse both come from offerList. promoCode is just its promotional-code
    // offer, or null when there is no offer list.
    val promoCode = vm.offerList.collectAsStateWithLifecycle().value?.offerBasedOnPromotionalCode
    val offerResponse by vm.offerList.collectAsStateWithLifecycle()
    val promotions by vm.promotions.collectAsStateWithLifecycle()
    val paymentMethod by vm.getCoordinator().paymentCard.collectAsStateWithLifecycle()
    val scheduledDate = vm.getCoordinator().offerContextState.collectAsStateWithLifecycle().value.scheduledAt
    val activeDialog by vm.activeDialog.collectAsStateWithLifecycle()
    val scheduledCreatedDialog by vm.scheduledCreatedDialog.collectAsStateWithLifecycle()
    val showDateDialog by vm.showAgendarDialog.collectAsStateWithLifecycle()
    // scheduledAt is an Instant. It is turned into a local date-time in the device zone for the
    // schedule picker and turned back with the same zone on confirm. A null scheduledAt therefore
    // opens the picker on Ahora mismo.
    val pickedDate = scheduledDate?.let { LocalDateTime.ofInstant(it, ZoneId.systemDefault()) }
    val showOtherUserSheet by vm.showOtherUserAlert.collectAsStateWithLifecycle()
    val otherUser by vm.getCoordinator().selectedPassengerInfo.collectAsStateWithLifecycle()
    val otherUserDraft by vm.selectedPassenger.collectAsStateWithLifecycle()
    val showAliasDialog by vm.showAliasDialog.collectAsStateWithLifecycle()
    val showUpdateDateDialog by vm.showAgendarAlert.collectAsStateWithLifecycle()
    val showCancelDialog by vm.showCancelAlert.collectAsStateWithLifecycle()
    val showTimePickerDialog by vm.showTimePickerDialog.collectAsStateWithLifecycle()
    val showSuccessDialog by vm.showAlert.collectAsStateWithLifecycle()
    val successMessage by vm.simpleAlert.collectAsStateWithLifecycle()
    val showCouponSheet by vm.showCouponSheet.collectAsStateWithLifecycle()
    val showConfirmSheet by vm.showConfirmDialog.collectAsStateWithLifecycle()
    val showContactSheet by vm.showContactSheet.collectAsStateWithLifecycle()
    val showSearchDialog by vm.showSearchScreen.collectAsStateWithLifecycle()
    val contactOptions by vm.getCoordinator().booking.collectAsStateWithLifecycle()
    val mapMarkers by vm.mapMarkers.collectAsStateWithLifecycle()
    val serviceConfirmDialog by vm.serviceConfirmAlert.collectAsStateWithLifecycle()
    val promoMessage by vm.promoMessage.collectAsStateWithLifecycle()

    // Date picked in the update-date sheet, shared with the time picker sheet
    val pendingDate = remember { mutableStateOf<LocalDateTime?>(null) }

    // Back closes exactly one layer. Conditions are checked in this fixed order and only the first
    // open sheet or dialog is closed, so with both the choose-ride sheet and the confirm sheet
    // open, one back press closes only the choose-ride sheet. Only when nothing is open does back
    // reach onBack, which the host maps to router.pop.
    BackHandler(true) {
        when {
            showChooseSheet -> { vm.showChooseRideSheet.value = false }
            showDateDialog -> { vm.showAgendarDialog.value = false }
            showAliasDialog -> vm.dismissAliasDialog()
            showSearchDialog -> { vm.showSearchScreen.value = false }
            showOtherUserSheet -> vm.dismissOtherUserSheet()
            showUpdateDateDialog -> vm.dismissUpdateDateDialog()
            showCancelDialog -> { vm.showCancelAlert.value = false }
            showTimePickerDialog -> vm.dismissTimePickerDialog()
            showSuccessDialog -> vm.dismissSuccessDialog()
            showCouponSheet -> vm.dismissCouponSheet()
            showConfirmSheet -> { vm.showConfirmDialog.value = false }
            showContactSheet -> vm.dismissContactSheet()
            // The two dialog payloads are checked last and are closed by setting them to null,
            // which is also what hides them below.
            activeDialog != null -> { vm.activeDialog.value = null }
            scheduledCreatedDialog != null -> { vm.scheduledCreatedDialog.value = null }
            else -> onBack()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BrandColors.fallback, RectangleShape)
            .statusBarsPadding()
            .navigationBarsPadding()
            // Swallows taps so they don't reach what lies behind the screen
            .pointerInput(Unit) { detectTapGestures { } }
    ) {
        // A coordinate is built only when both latitude and longitude are present; if either is
        // missing, originLatLng is null.
        val origin = vm.getCoordinator().origin()
        val originLatLng = origin?.latitude?.let { lat ->
            origin.longitude?.let { lng ->
                Location("").apply {
                    latitude = lat
                    longitude = lng
                }
            }
        }?.toLatLng()
        val coordinator = vm.getCoordinator()
        // The title falls back in three steps: a non-blank favorite alias, then non-blank main
        // text, then the fixed label. An alias made only of spaces trims to empty and is skipped,
        // so the main text is used instead.
        val originTitle = coordinator.origin()?.favoriteAlias?.trim()?.takeIf { it.isNotEmpty() }
            ?: coordinator.origin()?.mainText?.trim()?.takeIf { it.isNotEmpty() }
            ?: "Origen"

        // The destination is the last non-null entry of destinations(). Null entries are skipped,
        // so a list of A followed by null gives A.
        val destination = vm.getCoordinator().destinations().filterNotNull().lastOrNull()
        val destinationLatLng = destination?.latitude?.let { lat ->
            destination.longitude?.let { lng ->
                Location("").apply {
                    latitude = lat
                    longitude = lng
                }
            }
        }?.toLatLng()
        val lastStop = vm.getCoordinator().destinations().filterNotNull().lastOrNull()
        // Uses the same fallback as the origin title, and shows Destino when there is no stop at
        // all or when neither text is usable.
        val destinationTitle = if (lastStop != null) {
            lastStop.favoriteAlias?.trim()?.takeIf { it.isNotEmpty() }
                ?: lastStop.mainText?.trim()?.takeIf { it.isNotEmpty() }
                ?: "Destino"
        } else {
            "Destino"
        }

        // Stops without both coordinates are left out here, so stopLocations can be shorter than
        // the destination list. With three located stops A, B and C, the waypoints below are A and
        // B; one stop or none gives no waypoints.
        val stopLocations = vm.getCoordinator().destinations().filterNotNull().mapNotNull { stop ->
            stop.latitude?.let { lat ->
                stop.longitude?.let { lng ->
                    Location("").apply {
                        latitude = lat
                        longitude = lng
                    }
                }
            }
        }
        // Intermediate stops only: the last one is the destination
        val waypoints = (if (stopLocations.size <= 1) emptyList() else stopLocations.dropLast(1))
            .map { it.toLatLng() }

        // Map arguments are positional, in this order: session id, the selected offer's route
        // polyline, origin position and title, destination position and title, waypoints as an
        // ArrayList, markers, the selected service type id, the follow flag, the style, a
        // camera-move callback into the view model, the bottom padding, the view model's camera
        // update source, and the marker tap action.
        DetailRouteMapView(
            mapSessionId,
            selectedOffer?.polylineRoute,
            originLatLng,
            originTitle,
            destinationLatLng,
            destinationTitle,
            ArrayList(waypoints),
            mapMarkers,
            selectedOffer?.serviceType?.id,
            isMapFollowing,
            mapStyle,
            { vm.onMapCameraMoved(it) },
            mapBottomPadding,
            vm.cameraUpdates,
            onTapMarker,
        )

        // Top bar. The back button on the left is always shown, while the top info panel slides
        // down from above and fades in whenever showTopInfo is true.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            RoundIconButton(
                R.drawable.ui_arrow_left,
                24.dp,
                33.dp,
                Color(0xFF3C3C3B),
                BrandColors.buttonBackground,
                ShadowStyle(Color.Black.copy(alpha = 0.12f), 6.dp, 0.dp, 2.dp),
                true,
                onClick = onBack,
            )
            AnimatedVisibility(
                visible = showTopInfo,
                enter = fadeIn() + slideInVertically { -it },
                exit = fadeOut() + slideOutVertically { -it },
            ) {
                DetailTopInfo(vm, showTopInfo)
            }
        }

        // With no offers, the empty message replaces both the campaign banner and the whole bottom
        // sheet, so the footer and its booking button are hidden as well.
        if (offers.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                EmptyTripsMessage()
            }
        } else {
            // The banner sits at the bottom end, raised 8 dp above the same padding the map
            // receives. It slides up from below and fades in whenever the offer response carries a
            // campaign banner.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = mapBottomPadding + 8.dp)
            ) {
                AnimatedVisibility(
                    visible = offerResponse?.campaignBanner != null,
                    enter = fadeIn() + slideInVertically { it },
                    exit = fadeOut() + slideOutVertically { it },
                ) {
                    CampaignBanner(offerResponse?.campaignBanner, Modifier.clickable(onClick = onTapCampaign))
                }
            }
            // The detent is two-way: the sheet shows the view model's current detent and writes
            // each change back into currentSheetDetent. Its footer wires the date to onOpenDate,
            // payment to onOpenPayment, Reservar to askConfirm, and the map icon to onTapMarker.
            DetentBottomSheet(
                sheetDetent,
                { vm.currentSheetDetent.value = it },
                sheetHeight,
                78f,
                0f,
                148f,
                208f,
                { OfferSheetHeader(selectedOffer, offerResponse) },
                { OfferSheetBody(selectedOffer, offers, sheetDetent, vm) },
                { FooterBar(footerState, onOpenDate, onOpenPayment, askConfirm, onTapMarker) },
            )
        }

        // Composed after the map and the sheet, so the overlay is drawn on top of them while a
        // request is resolving.
        if (isResolving) {
            ResolvingOverlay()
        }

        // Each sheet from here on is composed only while its flag or payload is set. The dismiss
        // lambda given to each BottomModal clears the same flag that BackHandler clears, so both
        // ways of closing leave the same state.
        if (showChooseSheet) {
            BottomModal(true, { vm.showChooseRideSheet.value = false }, false) {
                ChooseServiceSheet(
                    vm,
                    promoServiceIds,
                    onOpenCoupon,
                    offerResponse,
                    promoCode,
                    promotions,
                    promoMessage,
                    paymentMethod,
                    scheduledDate,
                )
            }
        }

        // Confirming here calls onConfirm, which the host maps to forceConfirm. Cancel and
        // dismissal only clear the alert.
        serviceConfirmDialog?.let { dialog ->
            BottomModal(true, { vm.serviceConfirmAlert.value = null }) {
                ConfirmSheet("Confirmar", dialog.message, "Confirmar", "Cancelar", true, isResolving, onCancel = { vm.serviceConfirmAlert.value = null }, onConfirm = onConfirm)
            }
        }

        activeDialog?.let { dialog ->
            Dialog(
                onDismissRequest = { vm.activeDialog.value = null },
                properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
            ) {
                // All three actions clear the dialog first. The first then forces confirmation.
                // The second opens the trips list through contentHost, which does nothing while
                // contentHost is null. The third only closes the dialog.
                ActiveServicesContent(dialog.immediate, dialog.reservations, { vm.activeDialog.value = null; vm.forceConfirm() }, { vm.activeDialog.value = null; vm.contentHost?.invoke(TripsMode.LIST) }, { vm.activeDialog.value = null })
            }
        }

        scheduledCreatedDialog?.let { dialog ->
            Dialog(
                onDismissRequest = { vm.scheduledCreatedDialog.value = null },
                properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
            ) {
                // The reservation time is formatted here with the short ride formatter before it
                // reaches the card. Ver reservas clears the dialog and opens trips in map mode
                // through contentHost.
                ReservationCreatedCard(dialog.serviceId, RideShortDateFormatter.shortFormatter.format(dialog.scheduledAt.toInstant()), { vm.scheduledCreatedDialog.value = null; vm.contentHost?.invoke(TripsMode.MAP) }, { vm.scheduledCreatedDialog.value = null })
            }
        }

        if (showDateDialog) {
            BottomModal(true, { vm.showAgendarDialog.value = false }, false) {
                // The schedule sheet opens on the current scheduled time, limited by the view
                // model's minimum lead minutes and by MAX_DAYS_AHEAD.
                ScheduleSheet("Agendar", pickedDate, vm.reservationMinLeadMinutesInt, MAX_DAYS_AHEAD, "Elige la fecha y hora de tu viaje", { vm.showAgendarDialog.value = false }) { date ->
                    vm.getCoordinator().offerContext.value = vm.getCoordinator().offerContext.value.copy(scheduledAt = date?.atZone(ZoneId.systemDefault())?.toInstant())
                    // After scheduledAt is written (null when Ahora mismo was chosen), the footer
                    // is rebuilt from the current offer response so its date text matches, and
                    // then the sheet closes.
                    vm.updateFooter(offerResponse)
                    vm.showAgendarDialog.value = false
                }
            }
        }

        if (showAliasDialog) {
            BottomModal(true, { vm.dismissAliasDialog() }, false) {
                AliasSheet(vm)
            }
        }

        if (showOtherUserSheet) {
            BottomModal(true, { vm.dismissOtherUserSheet() }, false) {
                OtherUserSheet(vm, otherUser, otherUserDraft)
            }
        }

        // pendingDate is remembered by this screen, not by the view model, so it survives
        // switching between the update-date sheet and the time picker sheet but resets if the
        // screen leaves composition.
        if (showUpdateDateDialog) {
            BottomModal(true, { vm.dismissUpdateDateDialog() }) {
                UpdateDateSheet(vm, pendingDate)
            }
        }

        if (showCancelDialog) {
            BottomModal(true, { vm.showCancelAlert.value = false }) {
                CancelSheet(vm)
            }
        }

        if (showTimePickerDialog) {
            BottomModal(true, { vm.dismissTimePickerDialog() }) {
                TimePickerSheet(vm, pendingDate)
            }
        }

        // Title and body come from simpleAlert. When simpleAlert is null, no title text is shown
        // and the body is null.
        if (showSuccessDialog) {
            BottomModal(true, { vm.dismissSuccessDialog() }) {
                ErrorSheet(successMessage?.title.orEmpty(), successMessage?.message) { vm.dismissSuccessDialog() }
            }
        }

        if (showCouponSheet) {
            BottomModal(true, { vm.dismissCouponSheet() }, false) {
                CouponSheet(vm)
            }
        }

        if (showConfirmSheet) {
            BottomModal(true, { vm.showConfirmDialog.value = false }, false) {
                // Confirming hides this sheet before calling askConfirm, which the host maps to
                // confirmBooking.
                ConfirmSheet("Confirmar", null, "Confirmar", "Cancelar", true, isResolving, onCancel = { vm.showConfirmDialog.value = false }, onConfirm = { vm.showConfirmDialog.value = false; askConfirm() })
            }
        }

        if (showContactSheet) {
            BottomModal(true, { vm.dismissContactSheet() }, false, true) {
                // The contact sheet receives sheetMode, which the host fills from selectedIndex,
                // and the coordinator's booking state as its options.
                ContactSheet(vm, sheetMode, contactOptions)
            }
        }

        if (showSearchDialog) {
            BottomModal(true, { vm.showSearchScreen.value = false }, false) {
                // Choosing a cost center applies it to the coordinator and closes the search
                // sheet; the choice also stays in vm.selectedCostCenter.
                CostCenterPickerSheet(vm, { vm.showSearchScreen.value = false }) { center ->
                    vm.getCoordinator().applyCostCenter(center, true)
                    vm.showSearchScreen.value = false
                }
            }
        }
    }
}

/**
 * Centered placeholder shown instead of the offer sheet when there are no offers: an animation
 * above a fixed message, inside a 300 dp panel with rounded top corners.
 */
@Composable
fun EmptyTripsMessage() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
            .clip(RoundedCornerShape(BrandShapes.mediumCorner, BrandShapes.mediumCorner, 0f, 0f))
            .applyShadow(
                ShadowStyle(
                    Color.Black.copy(alpha = 0.08f),
                    10.dp,
                    0.dp,
                    (-2).dp
                )
            )
            .background(BrandColors.fallback, RectangleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LottieView(
            name = "lottie_info",
            modifier = Modifier.size(80.dp)
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = "No hay viajes disponibles",
            style = BrandFont.primaryRegular(16f),
            color = BrandColors.neutral
        )
    }
}

/**
 * Footer of the offer sheet, with a date and payment row above the Reservar button and a map icon
 * button. The top row has two layouts, chosen by whether props carries date text.
 */
@Composable
fun FooterBar(
    props: FooterBarProps,
    onDateClick: () -> Unit,
    onPaymentClick: () -> Unit,
    onPrimaryClick: () -> Unit,
    onIconClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Fila con fecha y método de pago
        Row(
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With date text, date and payment split the row into equal halves on either side of a
            // divider. Without it, the row holds only a full-width payment button, so onDateClick
            // is never used in that layout.
            if (props.dateText != null) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    InfoRow(
                        label = "Fecha del viaje",
                        iconRes = R.drawable.ui_calendar,
                        value = props.dateText,
                        iconColor = BrandColors.primary,
                        onClick = onDateClick
                    )
                }

                VerticalDivider(
                    modifier = Modifier
                        .height(48.dp)
                        .width(1.dp)
                )

                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    InfoRow(
                        label = "Método de pago",
                        iconRes  = props.paymentIcon,
                        value = props.paymentText,
                        iconColor = Color.Unspecified,
                        onClick = onPaymentClick
                    )
                }
            } else {
                Button(
                    onClick = onPaymentClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFFAFAFA),
                        contentColor = Color.Unspecified
                    ),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
                    content = {
                        Text(text = props.paymentText)
                    }
                )
            }
        }

        // Botones principales
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Reservar runs onPrimaryClick and has no enabled state here, so any gating has to
            // happen in the caller.
            Button(
                onClick = onPrimaryClick,
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp),
                shape = RoundedCornerShape(BrandShapes.mediumCorner),
                colors = ButtonDefaults.buttonColors(containerColor = BrandColors.primary)
            ) {
                Text(
                    text = "Reservar",
                    color = Color.White,
                    fontSize = 18.sp
                )
            }

            OutlinedIconButton(
                onClick = onIconClick,
                modifier = Modifier.size(48.dp),
                shape = RoundedCornerShape(BrandShapes.mediumCorner),
                colors = IconButtonDefaults.outlinedIconButtonColors(
                    contentColor = BrandColors.primary
                ),
                border = BorderStroke(1.dp, BrandColors.primary)
            ) {
                Icon(
                    imageVector = Icons.Default.Map,
                    contentDescription = null,
                    tint = BrandColors.primary
                )
            }
        }

        // Adds bottom space equal to the navigation bar inset, so the buttons are not covered by
        // it.
        Spacer(modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars))
    }
}

/**
 * Label-and-value button with a leading icon, called by FooterBar with named arguments. It
 * overloads the three-argument InfoRow further down, and the argument names and count decide which
 * overload a call resolves to.
 */
@Composable
fun InfoRow(
    label: String,
    iconRes: Int,
    value: String,
    iconColor: Color,
    onClick: () -> Unit
) {
    TextButton(onClick = onClick) {
        // Color.Unspecified leaves the icon untinted
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            tint = iconColor
        )
        Column {
            Text(text = label)
            Text(text = value)
        }
    }
}

/**
 * Small badge with a tinted coupon icon and a discount line built around text. A null text leaves
 * nothing between the fixed words.
 */
@Composable
fun CouponBadge(
    text: String?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(Color(0xFFFAFAFA), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ui_coupon),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(BrandColors.primary))

        Text(
            text = "Dscto. ${text ?: ""} aplicado",
            color = Color.Black,
            style = BrandFont.primaryMedium(12f),
        )
    }
}

// The card shown after a reservation is created (RadioOptionRow is in DetailView.kt).
@Composable
fun ReservationCreatedCard(
    serviceId: String,
    dateTime: String,
    onViewReservation: () -> Unit,
    onClose: () -> Unit
) {
    // Card confirming a created reservation, showing its date and ID above two actions. It formats
    // nothing itself: dateTime arrives already formatted. An ID too long for one line is cut with
    // an ellipsis, while the date is clipped to one line without one.
    val shape = RoundedCornerShape(BrandShapes.mediumCorner)

    Column(
        modifier = Modifier
            .padding(16.dp)
            .clip(shape)
            .shadow(16.dp, shape)
            .background(BrandColors.fallback , RectangleShape)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Reserva creada",
            color = BrandColors.neutral,
            style = BrandFont.primaryMedium(16f),
        )

        Spacer(Modifier.height(16.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(BrandColors.fallback, RectangleShape)
                .border(1.dp, Color(0xFFDADADA), shape)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = "Fecha y hora:",
                    color = Color.Gray,
                    style = BrandFont.primaryMedium(14f),
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = dateTime,
                    color = BrandColors.neutral,
                    style = BrandFont.primarySemiBold(14f),
                    maxLines = 1,
                )
            }
            Spacer(Modifier.height(16.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = "ID:",
                    color = Color.Gray,
                    style = BrandFont.primaryMedium(14f),
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = serviceId,
                    color = BrandColors.neutral,
                    style = BrandFont.primarySemiBold(14f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        Spacer(Modifier.height(16.dp))


        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Button(
                onClick = onViewReservation,
                modifier = Modifier.fillMaxWidth().height(44.dp),
                shape = shape,
                colors = ButtonDefaults.buttonColors(containerColor = BrandColors.primary),
                content = {
                    Text(
                        "Ver reservas",
                        style = BrandFont.primaryMedium(14f).copy(color = BrandColors.fallback)

                    )
                }
            )

            OutlinedButton(
                onClick = onClose,
                modifier = Modifier.fillMaxWidth().height(44.dp),
                shape = shape,
                border = BorderStroke(1.dp, BrandColors.primary),
                content = {
                    Text(
                        "Cerrar",
                        style = BrandFont.primaryMedium(14f).copy(color = BrandColors.primary)
                    )
                }
            )

        }
    }
}

/**
 * Sheet for choosing between riding now and a scheduled time within a window. onConfirm receives
 * null for Ahora mismo and the picker's date-time for a scheduled trip. The window runs from
 * minMinutesAhead after the sheet opened to the end of the day that is maxDaysAhead days from
 * today.
 */
@Composable
fun ScheduleSheet(
    title: String,
    initialDate: LocalDateTime?,
    minMinutesAhead: Int,
    maxDaysAhead: Int,
    subtitle: String,
    onCancel: () -> Unit,
    onConfirm: (LocalDateTime?) -> Unit,
) {
    // now is captured once, when the sheet enters composition, so the lower bound does not move
    // forward while the sheet stays open.
    val now = remember { LocalDateTime.now() }
    // Example: opened at 10:00 with minMinutesAhead of 30, the earliest selectable time is 10:30.
    val minSelectable = remember(minMinutesAhead) { now.plusMinutes(minMinutesAhead.toLong()) }
    val startOfToday = remember { LocalDate.now().atStartOfDay() }
    // Last selectable moment is the end of the day, maxDaysAhead days from today.
    val maxSelectable = remember(maxDaysAhead) {
        // Example: with maxDaysAhead of 7, the last selectable moment is 23:59:59 on the day seven
        // days after today.
        startOfToday
            .plusDays(maxDaysAhead.toLong())
            .withHour(23)
            .withMinute(59)
            .withSecond(59)
    }

    // An initial date starts the sheet on the scheduled option; a null one starts it on Ahora
    // mismo.
    val choice = remember {
        mutableStateOf(
            initialDate?.let { ScheduleChoice.Later(it) }
                ?: ScheduleChoice.Now,
        )
    }
    val isNow = choice.value is ScheduleChoice.Now
    // The picker starts at the initial date or, without one, at the earliest allowed time, clamped
    // into the window. An initial 09:00 with a minimum of 10:30 starts at 10:30, and an initial
    // date past the last day starts at maxSelectable.
    val pickerValue = remember {
        val base = initialDate ?: minSelectable
        mutableStateOf(
            when {
                base.isBefore(minSelectable) -> minSelectable
                base.isAfter(maxSelectable) -> maxSelectable
                else -> base
            },
        )
    }

    Column(
        modifier = androidx.compose.ui.Modifier
            .padding(bottom = rememberDynamicBottomInset().dp)
            .background(BrandColors.placeholder),
    ) {
        Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "Horario de viaje",
                style = BrandFont.primaryMedium(14f),
            )
        }

        HorizontalDivider()

        // weight with fill set to false lets the middle section shrink and scroll when space is
        // short, without forcing it to fill the sheet when there is room.
        Column(
            modifier = androidx.compose.ui.Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "¿Cuándo será el viaje?",
                style = BrandFont.primaryBold(16f),
                modifier = androidx.compose.ui.Modifier.padding(top = 8.dp),
            )
            Text(
                text = "Selecciona la opción de inicio del viaje",
                style = BrandFont.primarySemiBold(14f),
                color = Color.Gray,
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                RadioOptionRow(
                    label = "Ahora mismo",
                    selected = isNow,
                    onClick = { choice.value = ScheduleChoice.Now },
                )
                // Choosing the scheduled option stores the earliest time in the choice, but
                // Confirmar reads pickerValue, so the picker's current position is what gets
                // returned.
                RadioOptionRow(
                    label = "Programar mi viaje",
                    selected = !isNow,
                    onClick = { choice.value = ScheduleChoice.Later(minSelectable) },
                )
            }

            // Date/time picker, covered by a blocking overlay while "now" is selected.
            Box(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .clip(RoundedCornerShape(BrandShapes.mediumCorner)),
            ) {
                Box(
                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The picker stays visible at half opacity while Ahora mismo is selected. Its
                    // changes always update pickerValue, and they update the choice only in
                    // scheduled mode.
                    WheelDateTimePicker(
                        modifier = androidx.compose.ui.Modifier.alpha(if (isNow) 0.5f else 1f),
                        value = pickerValue.value,
                        min = minSelectable,
                        max = maxSelectable,
                        timeFormatter = createTimeFormatter(),
                        rowCount = 5,
                        textStyle = BrandFont.primaryRegular(14f),
                        onValueChange = {
                            pickerValue.value = it
                            if (!isNow) {
                                choice.value = ScheduleChoice.Later(it)
                            }
                        },
                    )

                    // Overlay that blocks any interaction with the picker.
                    if (isNow) {
                        // Composed only while Ahora mismo is selected. zIndex places it above the
                        // picker, and the empty clickable with no indication takes taps without
                        // showing a ripple.
                        Box(
                            modifier = androidx.compose.ui.Modifier
                                .matchParentSize()
                                .zIndex(1f)
                                .background(Color.Transparent, RectangleShape)
                                .semantics { testTag = "pickerBlocker" }
                                .clickable(
                                    indication = null,
                                    interactionSource = remember { MutableInteractionSource() },
                                ) {
                                }
                                .pointerInput(Unit) {
                                    // Consume every pointer event so the picker underneath can't be scrolled.
                                    awaitPointerEventScope {
                                        // The loop ends only when the pointerInput coroutine is
                                        // cancelled, which happens when this overlay leaves
                                        // composition after the scheduled option is chosen.
                                        while (true) {
                                            val event = awaitPointerEvent(PointerEventPass.Initial)
                                            event.changes.forEach { it.consume() }
                                        }
                                    }
                                },
                        )
                    }
                }
            }

            IconTextRow(R.drawable.ui_exclamation, subtitle, null)
        }

        HorizontalDivider()

        Row(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Box(modifier = androidx.compose.ui.Modifier.weight(1f)) {
                SecondaryButton(text = "Cancelar", false, onClick = onCancel)
            }
            Box(modifier = androidx.compose.ui.Modifier.weight(1f)) {
                // The choice decides the result: Now gives null, and Later gives the current
                // pickerValue.
                PrimaryButton(
                    text = "Confirmar",
                    false,
                    onClick = {
                        val finalDate = when (choice.value) {
                            is ScheduleChoice.Now -> null
                            is ScheduleChoice.Later -> pickerValue.value
                        }
                        onConfirm(finalDate)
                    },
                )
            }
        }
    }
}

/**
 * One offer in the list, with the service name on the left, the price on the right, and a
 * brand-colored border when selected. Disabled offers are drawn at half opacity and ignore taps,
 * both through enabled and through the check inside onClick.
 */
@Composable
fun OfferButton(
    offer: BeanOffer,
    selected: Boolean,
    onClick: () -> Unit
) {
    val isEnabled = offer.isEnabled
    val borderColor = if (selected) BrandColors.primary else Color(0xFFBDBDBD)

    Button(
        onClick = { if (isEnabled) onClick() },
        enabled = isEnabled,
        modifier = Modifier
            .fillMaxWidth()
            .height(78.dp)
            .alpha(if (isEnabled) 1f else 0.5f)
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(BrandShapes.mediumCorner)
            ),
        shape = RoundedCornerShape(BrandShapes.mediumCorner),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Spacer(Modifier.width(12.dp))

        Text(
            text = offer.serviceType?.name.orEmpty(),
            style = BrandFont.primaryMedium(12f),
            color = BrandColors.primary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )

        Spacer(Modifier.width(8.dp))

        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.Center,
            modifier = Modifier.padding(end = 12.dp)
        ) {
            // The undiscounted price shows struck through above the price only when it is higher.
            offer.getDisplayStrikePrice()?.let {
                Text(
                    text = it,
                    style = BrandFont.primaryBold(12f).copy(textDecoration = TextDecoration.LineThrough),
                    color = Color(0xFF696969)
                )
            }
            Text(
                text = offer.getDisplayPrice(),
                style = BrandFont.primaryBold(14f),
                color = BrandColors.primary
            )
        }
    }
}

/**
 * Text drawn over a burst-shaped ring from BurstRingDrawer. Parameter names differ from the
 * drawer's: scale becomes innerRatio and thickness becomes roughness. The start color is color at
 * 0.9 alpha and the end color is color itself.
 */
@Composable
fun PriceBadge(
    text: String,
    color: Color,
    modifier: Modifier,
    segments: Int = 18,
    thickness: Float = 0.18f,
    scale: Float = 0.78f
) {
    val fillColor = color.copy(alpha = 0.9f)
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw = BurstRingDrawer(
                innerRatio = scale,
                roughness = thickness,
                startColor = fillColor,
                endColor = color
            )
        )
        Text(
            text = text,
            style = BrandFont.primaryRegular(12f),
            color = Color.White
        )
    }
}

/**
 * Tinted information strip with an icon and bold text. This is the three-argument overload of
 * InfoRow, separate from the clickable five-argument one above.
 */
@Composable
fun InfoRow(iconRes: Int, text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .background(
                color = BrandColors.primary.copy(alpha = 0.08f),
                shape = RoundedCornerShape(BrandShapes.mediumCorner)
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(BrandColors.primary)
        )
        Text(
            text = text,
            style = BrandFont.primaryBold(12f),
            color = BrandColors.neutral
        )
    }
}

/**
 * Tappable settings row with an icon, a title, an optional subtitle and a forward arrow. A
 * subtitle makes the row 64 dp tall instead of 52 dp and shows the title in bold brand color above
 * it. Without one, the title alone is shown in regular neutral text.
 */
@Composable
fun ActionRow(
    iconRes: Int,
    title: String,
    subtitle: String?,
    action: () -> Unit
) {
    TextButton(
        onClick = action,
        modifier = Modifier
            .fillMaxWidth()
            .height(if (subtitle != null) 64.dp else 52.dp),
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(BrandColors.primary)
                )
                Spacer(Modifier.width(16.dp))
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center
                ) {
                    if (subtitle != null) {
                        Text(
                            text = title,
                            style = BrandFont.primaryBold(12f),
                            color = BrandColors.primary
                        )
                        Text(
                            text = subtitle,
                            style = BrandFont.primaryRegular(12f),
                            color = BrandColors.neutral
                        )
                    } else {
                        Text(
                            text = title,
                            style = BrandFont.primaryRegular(12f),
                            color = BrandColors.neutral
                        )
                    }
                }
                Icon(
                    imageVector = Icons.Filled.ArrowForward,
                    contentDescription = null,
                    tint = BrandColors.primary
                )
            }
        }
    )
}

/**
 * Trip settings sheet listing action rows. Each row appears only when its flag is true and opens
 * its own editor through its callback. Subtitles show the current value of that setting, and a
 * null subtitle gives a shorter one-line row.
 */
@Composable
fun TripOptionsSheet(
    showAttributes: Boolean,
    showCostCenter: Boolean,
    showDynamicFields: Boolean,
    showPassenger: Boolean,
    showCoupon: Boolean,
    attributes: String?,
    costCenter: String?,
    passenger: String?,
    coupon: String?,
    onClose: () -> Unit,
    onOpenAttributes: () -> Unit,
    onOpenCostCenter: () -> Unit,
    onOpenDynamicFields: () -> Unit,
    onOpenPassenger: () -> Unit,
    onOpenCoupon: () -> Unit,
    onOpenComment: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(BrandColors.fallback, RectangleShape)
            .padding(bottom = rememberDynamicBottomInset().dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "Ajustes del viaje",
                modifier = Modifier.align(Alignment.Center),
                style = BrandFont.primaryBold(16f),
                color = BrandColors.neutral
            )
            IconButton(
                onClick = onClose,
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                Icon(
                    imageVector = Icons.Filled.Clear,
                    contentDescription = null,
                    tint = BrandColors.primary
                )
            }
        }

        HorizontalDivider()

        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Opciones del viaje",
                style = BrandFont.secondaryMedium(14f),
                color = Color.Gray
            )

            Spacer(Modifier.height(16.dp))

            if (showAttributes)
                ActionRow(
                    iconRes = R.drawable.ui_my_travels,
                    title = "Preferencia del vehículo",
                    subtitle = attributes,
                    action = onOpenAttributes
                )

            if (showCostCenter)
                ActionRow(
                    iconRes = R.drawable.ui_building,
                    title = "Centro de costo",
                    subtitle = costCenter,
                    action = onOpenCostCenter
                )

            if (showDynamicFields)
                ActionRow(
                    iconRes = R.drawable.ui_doc,
                    title = "Notas corporativas",
                    subtitle = null,
                    action = onOpenDynamicFields
                )

            if (showPassenger)
                ActionRow(
                    iconRes = R.drawable.ui_passenger,
                    title = "Viaja otra persona",
                    subtitle = passenger,
                    action = onOpenPassenger
                )

            if (showCoupon)
                ActionRow(
                    iconRes = R.drawable.ui_coupon,
                    title = "Aplicar cupón de descuento",
                    subtitle = coupon,
                    action = onOpenCoupon
                )

            // The comment row appears only when dynamic fields are hidden, so Notas corporativas
            // and Ingresar un comentario are never shown together.
            if (!showDynamicFields)
                ActionRow(
                    iconRes = R.drawable.ui_comment,
                    title = "Ingresar un comentario",
                    subtitle = null,
                    action = onOpenComment
                )
        }
    }
}

// This part of the detail view file holds the vehicle preferences editor, which lists
// the attributes and offers cancel and confirm actions, plus a helper that interpolates
// between two packed offsets.
@Composable
fun VehiclePreferences(
    attributes: List<BeanOfferVehicleAttribute>,
    options: List<BeanOfferVehicleAttribute>,
    onCancel: () -> Unit,
    onConfirm: (List<BeanOfferVehicleAttribute>) -> Unit
) {
    // The selection starts as a copy of options and is kept locally until Guardar; Cancelar and
    // the close icon discard it. remember has no key, so new options passed while the sheet stays
    // shown do not reset the selection.
    val selected = remember {
        mutableStateOf(options.toList())
    }
    val insets = rememberDynamicBottomInset().dp

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(BrandColors.fallback, RectangleShape)
            .padding(bottom = insets)
    ) {
        Box(Modifier.fillMaxWidth().height(52.dp).padding(horizontal = 16.dp)) {
            Text("Preferencia del vehículo", style = BrandFont.primaryMedium(14f), modifier = Modifier.align(Alignment.Center))
            IconButton(onClick = onCancel, modifier = Modifier.align(Alignment.CenterEnd)) { Icon(Icons.Default.Close, null) }
        }
        HorizontalDivider()
        LazyColumn(Modifier.fillMaxWidth().weight(1f, false), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            items(attributes) { attribute ->
                val isSelected = attribute in selected.value
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Toggles membership by equality. Starting from [A], tapping B gives
                            // [A, B], and tapping A then gives [B]. Newly added attributes always
                            // go to the end of the list.
                            selected.value = if (isSelected) selected.value - attribute else selected.value + attribute
                        }
                ) {
                    // onCheckedChange is null, so the checkbox only displays the state and the
                    // whole row handles the tap.
                    Checkbox(checked = isSelected, onCheckedChange = null)
                    Text(attribute.name.orEmpty(), style = BrandFont.primaryMedium(14f))
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Box(Modifier.weight(1f)) { SecondaryButton("Cancelar", false, onCancel) }
            // Guardar hands back the current list in selection order, which can differ from the
            // order of attributes.
            Box(Modifier.weight(1f)) { PrimaryButton("Guardar", false, { onConfirm(selected.value) }) }
        }
    }
}

/**
 * Linear interpolation between two offsets, applied to x and y separately. Example: from (0, 0) to
 * (10, 20) at fraction 0.25 gives (2.5, 5). The fraction is not clamped, so 1.5 gives (15, 30) and
 * negative values land before start.
 */
fun lerpOffset(start: Offset, stop: Offset, fraction: Float): Offset {
    val x = start.x + ((stop.x - start.x) * fraction)
    val y = start.y + ((stop.y - start.y) * fraction)
    return Offset(x, y)
}
