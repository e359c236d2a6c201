/*
 * Builds the home screen in Compose and wires it to a view model, a router and the client account.
 * The host creates HomeViewModel through a custom factory and starts its one-time effects: device
 * loading, throttled screen-view tracking, bootstrap and data load. It then passes callbacks into
 * the view, which draws a loading list or the full home content from the view model's flows. Place
 * and favorite picks go through openReviewWith, which builds a route-review coordinator and asks
 * the router to open it, clearing the locating flag if that fails. Category taps go through
 * HomeActionHandler, and nearby devices can raise a dialog that connects one.
 */
package zallevio.client.app.compose.features.home.view

import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zallevio.core.utils.data.PreferencesManager

import zallevio.client.app.ApplicationClass
import zallevio.client.app.R
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.activity.main.LocalAppSession
import zallevio.client.app.activity.main.LocalClientAccount
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.core.contracts.HomeAPI
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator
import zallevio.client.app.compose.core.ui.UIState
import zallevio.client.app.compose.designsystem.components.ActionCard
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.features.home.viewmodel.HomeViewModel
import zallevio.client.app.compose.features.routereview.viewmodel.ReviewBackBehavior
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.sharedui.FavoritePlacesList
import zallevio.client.app.compose.sharedui.PlacesList
import zallevio.client.app.compose.sharedui.ResolvingOverlay
import zallevio.client.logic.locator.ServiceLocator
import com.huawei.wearengine.device.Device
import zallevio.client.app.compose.features.home.domain.RideCategory
import zallevio.client.logic.model.bean.address.BeanAddressFrequents
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse
import zallevio.client.logic.model.bean.common.BeanCoordinate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Gathers the router, session and account from composition locals, owns the dialog flags and turns
 * child callbacks into navigation, category handling or opening a web page.
 */
@Composable
fun HomeScreenHost(api: () -> HomeAPI, urlWeb: String, corporatePaymentsIds: List<String>) {
    val LocalNavigator = LocalRouter.current
    val LocalSession = LocalAppSession.current
    val LocalAccount = LocalClientAccount.current

    // The factory runs only when no HomeViewModel exists yet in the store, so it reads the latest
    // lambda through this state; a later change to api or corporatePaymentsIds does not reach a
    // view model that already exists.
    val apiState = rememberUpdatedState(api)
    val viewModel: HomeViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Ids are trimmed and anything that is not an integer is dropped, so [" 12",
                // "abc", "7 "] becomes [12, 7].
                return HomeViewModel(
                    apiState.value(),
                    corporatePaymentsIds.mapNotNull { it.trim().toIntOrNull() }
                ) as T
            }
        }
    )

    // These are collected only to trigger recomposition and the effect below; the conditions
    // themselves read connected.value directly.
    val devices by LocalAccount.devices.collectAsState()
    val connected by LocalAccount.connected.collectAsState()
    var showDialog by remember { mutableStateOf(false) }
    // Held with remember, so the automatic opening happens at most once while this host stays in
    // composition and can happen again after it leaves and comes back.
    var autoShownOnce by remember { mutableStateOf(false) }

    // Opens the devices dialog on its own only the first time devices show up
    LaunchedEffect(devices, connected) {
        // Opens only when devices exist and either no device is connected or the stored
        // LAST_DEVICE preference is empty. The stored value is cast to String, so any other stored
        // type would throw here.
        if (!autoShownOnce && devices.isNotEmpty() && (!LocalAccount.connected.value || ((PreferencesManager.get("LAST_DEVICE", "", "prefs_device") as String).length <= 0))) {
            showDialog = true
            autoShownOnce = true
        }
    }

    // Results arrive through the devices flow, which re-runs the effect above.
    LaunchedEffect(Unit) {
        LocalAccount.loadDevices()
    }

    // Throttles screen-view tracking to once per mobileAppIntentTime minutes. With 5 minutes the
    // limit is 300000 ms, so a visit 200000 ms after the stored time is skipped and one 400000 ms
    // after is tracked and saved. With nothing stored, the default 0 makes the gap the whole clock
    // time, so the first visit is tracked.
    LaunchedEffect(Unit) {
        val key = "LAST_RECENT_VIEW"
        val prefs = "prefs_timing"
        val last = (PreferencesManager.get(key, 0L, prefs) as Number).toLong()
        val now = System.currentTimeMillis()
        val minutes = ServiceLocator.configRepository.getConfig().mobileAppIntentTime
        if ((now - last) > (minutes * 60 * 1000L)) {
            // The timestamp is saved only when tracking fires, so skipped visits do not push the
            // window forward.
            PreferencesManager.save(key, now, prefs)
            ApplicationClass.trackScreenViewed("home", "main", false)
        }
    }

    // The three calls run in this order within one coroutine, once per entry into composition.
    LaunchedEffect(Unit) {
        LocalSession.fetchHomeBootstrapIfNeeded()
        viewModel.refreshIfNeeded()
        viewModel.load()
    }

    // The search button, the trip card and the ride category share one path; a new
    // HomeActionHandler is built on each click.
    HomeScreenView(
        vm = viewModel,
        onFavoriteSelected = { favorite ->
            openReviewWith(viewModel, LocalNavigator, favorite.toCoordinate())
        },
        onTap = { HomeActionHandler(viewModel, LocalNavigator).onCategoryClick(RideCategory.RIDE) },
        onPlaceSelected = { coordinate ->
            openReviewWith(viewModel, LocalNavigator, coordinate)
        },
        onOpenReview = { coordinate ->
            openReviewWith(viewModel, LocalNavigator, coordinate)
        },
        onCourierBanner = { HomeActionHandler(viewModel, LocalNavigator).onCategoryClick(RideCategory.COURIER) },
        onWebBanner = { openUrl(urlWeb) },
        onAirportBanner = { HomeActionHandler(viewModel, LocalNavigator).onCategoryClick(RideCategory.AIRPORT) }
    )

    // Visibility repeats the auto-open condition, so the dialog also disappears without a dismiss
    // once a device is connected with a stored LAST_DEVICE or the list becomes empty.
    if (showDialog && devices.isNotEmpty() && (!LocalAccount.connected.value || ((PreferencesManager.get("LAST_DEVICE", "", "prefs_device") as String).length <= 0))) {
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = {
                TextButton(onClick = { showDialog = false }) { Text("Cerrar") }
            },
            title = { Text("Nuevos dispositivos") },
            text = { DevicesNearby(devices, onConnect = { LocalAccount.connectDevice(it); showDialog = false }) })
    }
}

/**
 * Renders from the view model's flows, which are collected only while the lifecycle is at least
 * started. The session for the greeting is read directly during composition rather than collected
 * like the flows.
 */
@Composable
fun HomeScreenView(
    vm: HomeViewModel,
    onFavoriteSelected: (BeanProfileAddressResponse) -> Unit,
    onTap: () -> Unit,
    onPlaceSelected: (BeanCoordinate) -> Unit,
    onOpenReview: (BeanCoordinate) -> Unit,
    onCourierBanner: () -> Unit,
    onWebBanner: () -> Unit,
    onAirportBanner: () -> Unit
) {
    val state by vm.uiState.collectAsStateWithLifecycle()
    val favorites by vm.favoritesFlow.collectAsStateWithLifecycle()
    val frequents by vm.frequentsFlow.collectAsStateWithLifecycle()
    val isLocating by vm.locating.collectAsStateWithLifecycle()
    val userRepo = ServiceLocator.userRepository
    val current = userRepo.getSession()
    val resolvedRoom = current?.client

    // The bottom padding comes from the dynamic inset, converted from a plain number to dp.
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(bottom = rememberDynamicBottomInset().dp)
        .background(BrandColors.placeholder)
        .pointerInput(Unit) {
            // Keeps reading pointer events on the main pass without consuming them
            awaitPointerEventScope {
                while (true) {
                    awaitPointerEvent(pass = PointerEventPass.Main)
                }
            }
        }) {
        // Idle and Loading both show the placeholder list; content appears only in Loaded.
        when (state) {
            UIState.Idle,
            UIState.Loading -> HomeLoadingList()
            UIState.Loaded -> LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(BrandColors.placeholder),
                contentPadding = PaddingValues(bottom = 80.dp)
            ) {
                item {
                    // With no session or no first name the greeting line is empty.
                    HomeActionCards(resolvedRoom?.firstName.orEmpty(), onTap, onCourierBanner, onAirportBanner)
                }
                item {
                    // onWebBanner fills the onTripBanner slot by position, so the first banner
                    // opens the web URL rather than a ride category.
                    HomeContent(
                        favorites,
                        frequents,
                        onTap,
                        onFavoriteSelected,
                        onPlaceSelected,
                        onWebBanner,
                        onCourierBanner,
                        onAirportBanner
                    )
                }
            }
        }
    }
    // Shown while the view model's locating flag is true; openReviewWith resets that flag when
    // preparing the review fails.
    if (isLocating) {
        ResolvingOverlay()
    }
}

/**
 * A full-width search-style button whose border uses the same rounded shape as the button, so the
 * outline follows its corners.
 */
@Composable
fun HomeTapButton(onTap: () -> Unit, modifier: Modifier) {
    Button(
        onClick = onTap,
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .border(1.dp, BrandColors.primary, RoundedCornerShape(BrandShapes.mediumCorner)),
        shape = RoundedCornerShape(BrandShapes.mediumCorner),
        contentPadding = PaddingValues(0.dp), // evita padding interno
        colors = ButtonDefaults.buttonColors(containerColor = BrandColors.fallback),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
            Image(painterResource(R.drawable.ui_marker_origin), contentDescription = null, modifier = Modifier.size(16.dp))
            Spacer(Modifier.width(8.dp))
            // The weight gives the label all width left after the icon and spacer.
            Text("¿A dónde iremos?", style = BrandFont.primaryMedium(14f), color = BrandColors.neutral, modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Draws the greeting, a subtitle and three equal category cards under the status bar inset.
 */
@Composable
fun HomeActionCards(title: String, onTrip: () -> Unit, onCourier: () -> Unit, onAirport: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp, top = 16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = title,
                        color = BrandColors.neutral,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = BrandFont.primaryRegular(20f)
                    )
                    Text(
                        text = "¿Qué necesitas hoy?",
                        color = BrandColors.neutral,
                        style = BrandFont.primaryMedium(14f)
                    )
                }

                Spacer(modifier = Modifier.width(8.dp))
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Cards sit 32dp in from each edge, 16dp from the column and 16dp from this row. Each
            // card gets a third of what remains after two 12dp gaps: on a 392dp screen the row
            // content is 328dp, less 24dp is 304dp, about 101.3dp per card.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                ActionCard(
                    text = "Viaje",
                    badge = R.drawable.ui_home_trip,
                    backgroundColor = Color(0xFFDADADA),
                    contentColor = BrandColors.primary,
                    iconColor = Color(0xFFF2F2F7),
                    borderWidth = 0.dp,
                    borderColor = Color.Transparent,
                    onClick = onTrip,
                    modifier = Modifier.weight(1f)
                )
                ActionCard(
                    text = "Courier",
                    badge = R.drawable.ui_home_courier,
                    backgroundColor = Color(0xFFDADADA),
                    contentColor = BrandColors.primary,
                    iconColor = Color(0xFFF2F2F7),
                    borderWidth = 0.dp,
                    borderColor = Color.Transparent,
                    onClick = onCourier,
                    modifier = Modifier.weight(1f)
                )
                ActionCard(
                    text = "Aeropuerto",
                    badge = R.drawable.ui_home_airport,
                    backgroundColor = Color(0xFFDADADA),
                    contentColor = BrandColors.primary,
                    iconColor = Color(0xFFF2F2F7),
                    borderWidth = 0.dp,
                    borderColor = Color.Transparent,
                    onClick = onAirport,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * Stacks the search button, saved places, recent places and three banners inside one rounded
 * panel.
 */
@Composable
fun HomeContent(
    favorites: List<BeanProfileAddressResponse>,
    frequents: List<BeanAddressFrequents>,
    onTap: () -> Unit,
    onFavoriteSelected: (BeanProfileAddressResponse) -> Unit,
    onPlaceSelected: (BeanCoordinate) -> Unit,
    onTripBanner: () -> Unit,
    onCourierBanner: () -> Unit,
    onAirportBanner: () -> Unit
) {

    // Clipping comes before the background so the panel's fill has rounded corners; the bottom
    // padding is applied inside that fill.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp)
            .clip(RoundedCornerShape(BrandShapes.largeCorner))
            .background(BrandColors.fallback)
            .padding(bottom = 16.dp)
    ) {
        Spacer(Modifier.height(16.dp))
        HomeTapButton(onTap, Modifier.padding(horizontal = 16.dp))
        Spacer(Modifier.height(16.dp))
        // The chosen favorite is passed back as is; the host converts it to a coordinate.
        FavoritePlacesList(favorites, onFavoriteSelected)
        Spacer(Modifier.height(16.dp))
        // Shows at most the first four frequents in the order given, converted to coordinates; a
        // shorter or empty list is shown whole.
        PlacesList(frequents.take(4).map { it.toCoordinate() }, R.drawable.ui_recent, onPlaceSelected)
        Spacer(Modifier.height(16.dp))
        Column(modifier = Modifier.fillMaxWidth()) {
            // clickable comes before padding, so the 16dp by 8dp margin around each banner also
            // responds to taps.
            Image(
                painter = painterResource(R.drawable.ui_banner_satelifans),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onTripBanner)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentScale = ContentScale.Crop
            )
            Image(
                painter = painterResource(R.drawable.ui_banner_satelital),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onCourierBanner)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentScale = ContentScale.Crop
            )
            Image(
                painter = painterResource(R.drawable.ui_banner_airport),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onAirportBanner)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                contentScale = ContentScale.Crop
            )
        }
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Starts the system view intent from the application context, which is why FLAG_ACTIVITY_NEW_TASK
 * is added. runCatching swallows any failure, such as no app to handle the URL, so nothing happens
 * in that case.
 */
fun openUrl(url: String) {
    runCatching {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ApplicationClass.instance.startActivity(intent)
    }
}

/**
 * Runs in a new main-thread scope not tied to any screen lifecycle, so leaving the screen does not
 * cancel it. On success the router opens route review with PopPrevious back handling. Any
 * Throwable from building the coordinator or opening the route is logged instead.
 */
fun openReviewWith(vm: HomeViewModel, router: AppRouter, coordinate: BeanCoordinate?) {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            val coordinator: RouteReviewCoordinator = vm.buildCoordinator(coordinate)
            router.openRouteReview(coordinator, ReviewBackBehavior.PopPrevious, null)
        } catch (e: Throwable) {
            Log.e("HomeScreen", "Route review could not be prepared", e)
            // Route review could not be prepared: clear the locating flag
            vm._locating.value = false
        }
    }
}

/** Relojes cercanos: un botón por dispositivo; tocarlo lo conecta. */
@Composable
fun DevicesNearby(devices: List<Device>, onConnect: (Device) -> Unit) {
    // One button per device in list order; a device with a null name gets an empty label but still
    // connects when tapped.
    Column {
        devices.forEach { device ->
            TextButton(onClick = { onConnect(device) }) { Text(device.name ?: "") }
        }
    }
}
