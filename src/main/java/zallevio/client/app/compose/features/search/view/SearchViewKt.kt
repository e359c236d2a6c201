/*
 * Builds the place search screen and the three confirmation sheets it can open. SearchScreenHost
 * creates or reuses a SearchViewModel in the current ViewModel store. It wires the view model's
 * callbacks to navigation according to the SearchMode and seeds its first state, then hands it to
 * SearchScreenView. SearchScreenView reads all UI state from the view model's flows and switches
 * on map mode between a text search with result lists and a map picker. It sends every user action
 * back to the view model, whose flags open the favorite, add-destination and update-destination
 * sheets. Back presses follow a fixed priority: an open sheet closes first, then map mode ends,
 * and only then does the screen close.
 */
package zallevio.client.app.compose.features.search.view

import android.location.Location
import android.os.SystemClock
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import zallevio.client.app.ApplicationClass
import zallevio.client.app.R
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.core.contracts.HomeAPI
import zallevio.client.app.compose.core.contracts.SearchAPI
import zallevio.client.app.compose.core.stores.PrebookingPayload
import zallevio.client.app.compose.core.map.TargetState
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.HeaderView
import zallevio.client.app.compose.designsystem.components.LoadingButton
import zallevio.client.app.compose.designsystem.components.RoundIconButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.features.routereview.viewmodel.ReviewBackBehavior
import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.app.compose.features.search.viewmodel.SearchViewModel
import zallevio.client.app.compose.sharedui.ResolvingOverlay
import zallevio.client.app.map.compose.SearchMapView
import zallevio.client.logic.model.bean.address.BeanAddressFrequents
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.geo.BeanGeoResponse
import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Search box whose focus flag means the map picker is showing. While it is true the field is
 * disabled and read-only, so nothing can be typed and taps go to the enclosing clickable box in
 * SearchScreenView. The trailing marker button appears only outside that state and only once there
 * is text, and it calls onOpen. onReadOnly only changes the unfocused background tint; it does not
 * make the field read-only.
 */
@Composable
private fun SearchField(
    value: String,
    focus: Boolean,
    onChange: (String) -> Unit,
    onOpen: () -> Unit,
    onReadOnly: Boolean,
    enabled: Boolean = true,
    onClose: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same requester stays attached to the field across recompositions; the
    // effect below uses it to put the cursor back in the field.
    val requester = remember { FocusRequester() }
    val manager   = LocalFocusManager.current

    // Edits go straight to onChange and the field holds no text of its own, so the caller must
    // feed the new value back for typing to show.
    OutlinedTextField(
        value         = value,
        onValueChange = onChange,
        modifier      = modifier
            .fillMaxWidth()
            .height(48.dp)
            .focusRequester(requester),
        enabled       = !focus,
        readOnly      = focus,
        textStyle     = BrandFont.secondarySemiBold(12f)
            .copy(color = BrandColors.neutral),
        placeholder   = { Text("Buscar") },
        trailingIcon  = {
            if (!focus && value.isNotEmpty()) {
                IconButton(onClick = onOpen) {
                    Icon(
                        painter = painterResource(R.drawable.ui_marker_destiny),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                    )
                }
            }
        },
        singleLine    = true,
        shape         = RoundedCornerShape(16.dp),
        colors        = OutlinedTextFieldDefaults.colors(
            disabledTextColor       = BrandColors.neutral,
            focusedContainerColor   = Color.Transparent,
            unfocusedContainerColor = if (onReadOnly) Color.Black.copy(alpha = 0.02f) else Color.Transparent,
            focusedBorderColor      = BrandColors.primary,
            unfocusedBorderColor    = BrandColors.primary,
            disabledBorderColor     = BrandColors.primary,
        ),
    )

    // Keyed on focus, so it runs on first composition and again on every change. Each time focus
    // becomes false, for example when the map picker closes, it waits 50 ms, moves keyboard focus
    // into the field and then calls onClose. If focus turns true again within those 50 ms, the
    // effect is cancelled and neither call happens.
    LaunchedEffect(focus) {
        if (!focus) {
            // The pause lets the recomposition that re-enables the field (enabled = !focus) take
            // place before focus is requested.
            delay(50)
            requester.requestFocus()
            onClose?.invoke()
        }
    }
}

/**
 * Borderless "Aceptar" text button; with zero horizontal content padding, the label sits flush
 * with the edges the modifier gives it.
 */
@Composable
fun ActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    TextButton(
        onClick  = onClick,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 0.dp)
    ) {
        Text("Aceptar")
    }
}

// ---------------------------------------------------------------------------
// AddressBox
// ---------------------------------------------------------------------------
@Composable
private fun AddressBox(text: String) {
    // Read-only address under a "Dirección" label, as shown by the add and edit destination
    // sheets.
    Column {
        Text(
            text  = "Dirección",
            color = BrandColors.neutral.copy(alpha = .8f),
            style = BrandFont.secondarySemiBold(14f)
        )
        Spacer(Modifier.height(8.dp))
        Surface(
            modifier = Modifier
                .fillMaxWidth(),
            shape = RoundedCornerShape(BrandShapes.mediumCorner),
            color = BrandColors.fallback,
            border = BorderStroke(1.dp, Color(0xFFDADADA))
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(12.dp)
            )
        }
    }
}

/**
 * Notice that the route cost is added when the trip ends; icon is a drawable resource id, tinted
 * with the primary color. Top alignment keeps the icon beside the first line when the text wraps.
 */
@Composable
private fun CostNotice(icon: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                BrandColors.primary.copy(alpha = 0.08f),
                RoundedCornerShape(BrandShapes.mediumCorner)
            )
            .padding(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = BrandColors.primary
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text = "El costo de la ruta se agregará al finalizar el viaje.",
            color = BrandColors.neutral,
            style = BrandFont.secondarySemiBold(14f)
        )
    }
}

// ----------------------------------------------------------------------------
// Compose – Agregar favorito
// ----------------------------------------------------------------------------
@Composable
fun SaveFavoriteContent(
    address: String,
    onCancel: () -> Unit,
    onSave: (String) -> Unit
) {
    // The alias lives only in this composable's remembered state; the caller sees it only when
    // Confirm is pressed.
    var alias by remember { mutableStateOf("") }
    // Latch set on Confirm and never cleared here. Once saving starts, Confirm stays disabled and
    // loading and Cancel does nothing, so a double tap can't call onSave twice.
    var isSaving by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                Modifier.padding(bottom = rememberDynamicBottomInset().dp)
            )
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .imePadding()
    ) {
        Text("Guardar favorito",
            color = BrandColors.neutral,
            style = BrandFont.primaryMedium(16f),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(16.dp))

        // Campo alias
        Text("Alias",
            color = BrandColors.neutral.copy(alpha = .8f),
            style = BrandFont.secondarySemiBold(16f))
        OutlinedTextField(
            value         = alias,
            onValueChange = { alias = it },
            modifier      = Modifier
                .fillMaxWidth()
                .height(48.dp),
            placeholder = { Text("Ingresar alias") },
            leadingIcon = {
                Icon(
                    painter = painterResource(R.drawable.ui_marker_origin),
                    contentDescription = null,
                    tint = BrandColors.primary
                )
            },
            shape  = RoundedCornerShape(BrandShapes.mediumCorner),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor   = BrandColors.primary,
                unfocusedBorderColor = BrandColors.primary
            )
        )

        Spacer(Modifier.height(16.dp))
        Text("Dirección",
            color = BrandColors.neutral.copy(alpha = .8f),
            style = BrandFont.secondarySemiBold(14f)
        )
        // Same box as AddressBox, drawn inline here without the gap under the label.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(BrandShapes.mediumCorner),
            color = BrandColors.fallback,
            border = BorderStroke(1.dp, Color(0xFFDADADA))
        ) {
            Text(
                text = address,
                modifier = Modifier.padding(12.dp)
            )
        }

        Spacer(Modifier.height(16.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Box(Modifier.weight(1f)) {
                Button(
                    onClick = { if (!isSaving) onCancel() },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(BrandShapes.mediumCorner),
                    border = BorderStroke(1.dp, Color.Black)
                ) { Text("Cancelar") }
            }
            Box(Modifier.weight(1f)) {
                // Enabled only while not saving and only for an alias with at least one non-blank
                // character, so "" or "   " keeps it disabled. The alias is passed untrimmed: "
                // Casa " reaches onSave with its spaces.
                LoadingButton(
                    text     = "Confirmar",
                    enabled  = alias.trim().isNotEmpty() && !isSaving,
                    loading  = isSaving,
                    modifier = Modifier.fillMaxWidth()
                ) { isSaving = true; onSave(alias) }
            }
        }

        Spacer(Modifier.height(8.dp))
    }
}

// ----------------------------------------------------------------------------
// Compose – Agregar destino
// ----------------------------------------------------------------------------
@Composable
fun AddDestinationContent(
    address: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // One-way latch like isSaving in SaveFavoriteContent: after the first Confirm, onConfirm is
    // not called again and Cancel is ignored while this content stays composed.
    var confirming by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .then(
                Modifier.padding(bottom = rememberDynamicBottomInset().dp)
            )
            .imePadding()
    ) {
        Text("Añadir destino",
            color = BrandColors.neutral,
            style = BrandFont.primaryMedium(16f),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(16.dp))

        CostNotice(R.drawable.ui_exclamation)

        Spacer(Modifier.height(12.dp))

        AddressBox(address)

        Spacer(Modifier.height(16.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Box(Modifier.weight(1f)) {
                Button(
                    onClick  = { if (!confirming) onCancel() },
                    modifier = Modifier.fillMaxWidth(),
                    shape    = RoundedCornerShape(BrandShapes.mediumCorner),
                    border   = BorderStroke(1.dp, Color.Black)
                ) { Text("Cancelar") }
            }
            Box(Modifier.weight(1f)) {
                LoadingButton(
                    text     = "Confirmar",
                    enabled  = !confirming,
                    loading  = confirming,
                    modifier = Modifier.fillMaxWidth()
                ) { confirming = true; onConfirm() }
            }
        }
    }
}

// ----------------------------------------------------------------------------
// Compose – Editar destino
// ----------------------------------------------------------------------------
@Composable
fun EditDestinationContent(
    address: String,
    onCancel: () -> Unit,
    onUpdate: () -> Unit
) {
    // Latch for onUpdate, working like confirming in AddDestinationContent.
    var saving by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .then(
                Modifier.padding(bottom = rememberDynamicBottomInset().dp)
            )
            .imePadding()
    ) {
        Text("Editar destino",
            color = BrandColors.neutral,
            style = BrandFont.primaryMedium(16f),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(16.dp))

        CostNotice(R.drawable.ui_exclamation)

        Spacer(Modifier.height(12.dp))

        AddressBox(address)

        Spacer(Modifier.height(16.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Box(Modifier.weight(1f)) {
                Button(
                    onClick  = { if (!saving) onCancel() },
                    modifier = Modifier.fillMaxWidth(),
                    shape    = RoundedCornerShape(BrandShapes.mediumCorner),
                    border   = BorderStroke(1.dp, Color.Black)
                ) { Text("Cancelar") }
            }
            Box(Modifier.weight(1f)) {
                LoadingButton(
                    text     = "Confirmar",
                    enabled  = !saving,
                    loading  = saving,
                    modifier = Modifier.fillMaxWidth()
                ) { saving = true; onUpdate() }
            }
        }

        Spacer(Modifier.height(8.dp))
    }
}

// ----------------------------------------------------------------------------
// Search Screen Host
// ----------------------------------------------------------------------------
@Composable
fun SearchScreenHost(
    homeAPI: () -> HomeAPI?,
    searchAPI: () -> SearchAPI,
    mode: SearchMode,
    factor: Double,
    corporatePaymentIds: List<String>,
    payload: PrebookingPayload? = null
) {
    // Router used for every navigation step below, both in the mode callbacks and in onBack.
    val sessionCtx = LocalRouter.current
    // The factory reads the providers through these states and invokes each one once, at the
    // moment it builds the view model.
    val stableHomeState = rememberUpdatedState(homeAPI)
    val stableSearchState = rememberUpdatedState(searchAPI)
    val scope = rememberCoroutineScope()

    // Throws if no ViewModelStoreOwner is provided. The owner's default creation extras are passed
    // when it has them, otherwise empty extras.
    val storeOwner = LocalViewModelStoreOwner.current!!
    val defaultExtras = if (storeOwner is HasDefaultViewModelProviderFactory)
        storeOwner.defaultViewModelCreationExtras
    else CreationExtras.Empty

    @Suppress("UNCHECKED_CAST")
    val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SearchViewModel(
                stableHomeState.value(),
                stableSearchState.value(),
                mode,
                factor,
                corporatePaymentIds,
                payload
            ) as T
    }

    // Scoped to storeOwner, so the instance survives recomposition and is shared with any other
    // viewModel() request for the same class in that store.
    val vm: SearchViewModel = viewModel(
        viewModelStoreOwner = storeOwner,
        factory = factory,
        extras = defaultExtras
    )

    // Runs once each time the host enters composition: it records the screen view, leaves map
    // mode, clears the query and installs the mode's callbacks. The second effect may switch map
    // mode back on, so this reset must not land after it.
    LaunchedEffect(Unit) {
        ApplicationClass.trackScreenViewed("search", "main", true)
        vm.mutableMapMode.value = false
        vm.mutableQuery.value = ""
        // Each mode sets only one callback: Normal and Airport set onCoordinateSelected, while
        // AddFavorite and the two destination modes set onConfirm. Confirming a favorite pops one
        // screen; adding or updating a destination returns to the root.
        when (val m = vm.mode) {
            is SearchMode.Normal     ->
                vm.onCoordinateSelected = { coordinate ->
                    scope.launch {
                        try {
                            // The review is built and opened first. Only then is the pending
                            // search callback run with the same coordinate and cleared, so it
                            // fires at most once. If building or opening fails, the callback stays
                            // pending.
                            val review = vm.buildRouteReview(coordinate)
                            sessionCtx.openRouteReview(review, ReviewBackBehavior.PopPrevious, null)
                            sessionCtx.pendingSearch?.invoke(coordinate)
                            sessionCtx.pendingSearch = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Clears the resolving flag so the overlay goes away after a failure;
                            // the exception itself is only printed.
                            vm.mutableResolving.value = false
                        }
                    }
                }
            is SearchMode.Airport    ->
                vm.onCoordinateSelected = { coordinate -> vm.confirmAirport(m, coordinate, sessionCtx) }
            is SearchMode.AddFavorite ->
                vm.onConfirm = { sessionCtx.pop() }
            is SearchMode.AddDestination, is SearchMode.UpdateDestination ->
                vm.onConfirm = { sessionCtx.popToRoot() }
        }
    }

    // Post‑init UI
    LaunchedEffect(Unit) {
        // A Normal mode with a preset place that has both latitude and longitude opens straight in
        // map mode, centred on that place. A Normal mode without a place, and every other mode,
        // asks for the current location instead. A preset place missing either coordinate does
        // neither, so the screen stays in text search without loading a location.
        when (val m = vm.mode) {
            is SearchMode.Normal -> {
                val c = m.bean
                if (c != null) {
                    val latitude = c.latitude
                    val longitude = c.longitude
                    if (latitude != null && longitude != null) {
                        // Example: a place at latitude -12.05, longitude -77.04 with mainText null
                        // sets both the selected and picked coordinate to that point. It moves the
                        // map target there, stamped with the elapsed-realtime clock, and shows an
                        // empty address.
                        vm.selectedCoordinate.value = BeanCoordinate(latitude, longitude)
                        vm.mutableTargetState.value = TargetState(
                            Location("").apply {
                                this.latitude  = latitude
                                this.longitude = longitude
                            },
                            SystemClock.elapsedRealtime(),
                            c.mainText ?: ""
                        )
                        vm.mutablePickedCoordinate.value = vm.selectedCoordinate.value   // initial position
                        vm.mutableMapAddress.value = c.mainText ?: ""
                        vm.setMapMode(true, false)
                    }
                } else {
                    vm.loadCurrentLocation()
                }
            }

            else -> vm.loadCurrentLocation()
        }
    }

    // Closing the screen pops one entry; SearchScreenView calls this from the header and from
    // system back.
    val onBack = { sessionCtx.pop() }
    SearchScreenView(vm, onBack)
}

// ----------------------------------------------------------------------------
// Search View
// ----------------------------------------------------------------------------
@Composable
fun SearchScreenView(
    vm: SearchViewModel,
    onBack: () -> Unit
) {
    // All UI state comes from the view model's flows, collected only while the lifecycle is at
    // least started.
    val selectedPlace by vm.selectedPlace.collectAsStateWithLifecycle()
    // Readers recompose only when the selection flips between null and non-null, not on every new
    // place.
    val hasSelection by remember { derivedStateOf { selectedPlace != null } }
    val predictions by vm.predictions.collectAsStateWithLifecycle()
    val favorites by vm.favorites.collectAsStateWithLifecycle()
    val recentPlaces by vm.recentPlaces.collectAsStateWithLifecycle()
    val airports by vm.airports.collectAsStateWithLifecycle()
    val mapMode by vm.mapMode.collectAsStateWithLifecycle()
    val mapAddress by vm.mapAddress.collectAsStateWithLifecycle()
    val pickedCoordinate by vm.pickedCoordinate.collectAsStateWithLifecycle()
    val query by vm.query.collectAsStateWithLifecycle()
    val targetState by vm.targetState.collectAsStateWithLifecycle()
    val showSaveFavorite by vm.showSaveFavorite.collectAsStateWithLifecycle()
    val showAddDestination by vm.showAddDestination.collectAsStateWithLifecycle()
    val showUpdateDestination by vm.showUpdateDestination.collectAsStateWithLifecycle()
    val modalAddress by vm.modalAddress.collectAsStateWithLifecycle()
    val isResolving by vm.isResolving.collectAsStateWithLifecycle()

    val focus = LocalFocusManager.current
    // Always enabled, so system back is handled here in priority order. An open sheet closes first
    // (favorite, then add, then update destination), then map mode ends, and only otherwise is
    // focus cleared and the screen popped. With map mode and the add-destination sheet both
    // showing, one back press closes only the sheet.
    BackHandler(enabled = true) {
        when {
            showSaveFavorite -> vm.dismissSaveFavorite()
            showAddDestination -> vm.dismissAddDestination()
            showUpdateDestination -> vm.dismissUpdateDestination()
            mapMode -> vm.exitMapMode()
            else -> {
                focus.clearFocus()
                onBack()
            }
        }
    }

    // The bottom inset padding comes before background, so the background fills only the area
    // inside the inset.
    Column(
        Modifier
            .fillMaxSize()
            .padding(bottom = rememberDynamicBottomInset().dp)
            .background(BrandColors.background, RectangleShape)
            .pointerInput(Unit) {
                // Awaits pointer events over the whole screen without consuming them
                awaitPointerEventScope {
                    while (true) {
                        awaitPointerEvent()
                    }
                }
            }
    ) {
        // The header's back action leaves map mode if it is on, and otherwise closes the screen;
        // unlike system back, it does not close an open sheet first.
        HeaderView(vm.title) {
            if (mapMode) vm.exitMapMode() else onBack()
        }

        val interactionSource = remember { MutableInteractionSource() }
        // Clickable only in map mode. There the field is disabled, so a tap on it reaches this box
        // and returns to text search. Outside map mode the box ignores clicks and the field takes
        // the input.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null, // Quita el efecto de click visual
                    enabled = mapMode
                ) { vm.exitMapMode() }
        ) {
            // In map mode the field shows the address under the map instead of the typed query.
            // Its background is tinted while no place is selected, and onClose tells the view
            // model once the field has focus again.
            SearchField(
                value = if (mapMode) mapAddress else query,
                focus = mapMode,
                onChange = { nv -> vm.onQueryChange(nv) },
                onOpen = { vm.openMap() },
                onReadOnly = !hasSelection,
                onClose = { vm.onFieldFocused() },
            )
        }
        Divider()
        if (mapMode) {
            Box(Modifier.fillMaxSize()) {
                SearchMapView(
                    targetState,
                    19f,
                    vm::onCameraMove,
                    vm::onCameraIdle,
                )
                // Marker drawn at the map's centre: the origin icon for Normal origin searches and
                // for favorites, and the destination icon for all other cases. For example, Normal
                // with isOrigin false shows ui_marker_destiny.
                val marker = when (val m = vm.mode) {
                    is SearchMode.Normal ->
                        if (m.isOrigin) R.drawable.ui_marker_origin else R.drawable.ui_marker_destiny
                    SearchMode.AddFavorite -> R.drawable.ui_marker_origin
                    is SearchMode.AddDestination -> R.drawable.ui_marker_destiny
                    is SearchMode.UpdateDestination -> R.drawable.ui_marker_destiny
                    is SearchMode.Airport -> R.drawable.ui_marker_destiny
                }
                Image(
                    painter = painterResource(id = marker),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.Center)
                )
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter)
                ) {
                    Box(
                        modifier = Modifier
                            .padding(16.dp)
                            .align(Alignment.End)
                    ) {
                        RoundIconButton(
                            icon = R.drawable.ui_location_current,
                            iconSize = 32.dp,
                            size = 44.dp,
                            iconColor = Color(0xFF3C3C3B),
                            container = BrandColors.fallback,
                            enabled = true,
                            forceSolid = true,
                        ) { vm.onCurrentLocationClick() }
                    }
                    Surface(
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                        color = BrandColors.fallback,
                        tonalElevation = 0.dp,
                    ) {
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                        ) {
                            // Enabled only when there is both a picked coordinate and a selected
                            // place; loading is fixed to false here.
                            LoadingButton(
                                text     = "Confirmar",
                                enabled  = pickedCoordinate != null && selectedPlace != null,
                                loading  = false,
                                modifier = Modifier.fillMaxWidth()
                            ) { vm.confirmPickedLocation() }
                        }
                    }
                }
            }
        } else {
            // Each row converts its item to a BeanCoordinate only to read fullAddress. An item
            // that is none of the three bean types must already be a BeanCoordinate, or the cast
            // fails. A tap passes the original item, not the converted coordinate, to selectPlace.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding(),
                contentPadding = PaddingValues(bottom = 16.dp)
            ) {
                // The four lists are shown back to back in this order, with no headers and no item
                // keys. A place found in more than one list appears once per list, and each row
                // shows the place's name and address, as a coordinate gives them.
                listOf(predictions, favorites, recentPlaces, airports).forEach { places ->
                    items(places) { place ->
                        Text(
                            text = when (place) {
                                is BeanGeoResponse -> place.toCoordinate()
                                is BeanAddressFrequents -> place.toCoordinate()
                                is BeanProfileAddressResponse -> place.toCoordinate()
                                else -> place as BeanCoordinate
                            }.fullAddress,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { vm.selectPlace(place) }
                                .padding(16.dp)
                        )
                    }
                }
            }
        }
    }
    // Shown while the view model reports it is resolving; the Normal-mode error path in
    // SearchScreenHost clears that flag.
    if (isResolving) {
        ResolvingOverlay()
    }
    // The three sheets share modalAddress, and each is visible only while its own flag is set.
    // Dismissing the sheet and pressing Cancel call the same dismiss method.
    BottomModal(showSaveFavorite, { vm.dismissSaveFavorite() }, false, true) {
        SaveFavoriteContent(
            address = modalAddress,
            onCancel = { vm.dismissSaveFavorite() },
            onSave = { vm.saveFavorite(it) }
        )
    }
    // Add-destination sheet; its Confirm latch keeps confirmDestination from being called twice.
    BottomModal(showAddDestination, { vm.dismissAddDestination() }, false, true) {
        AddDestinationContent(
            address   = modalAddress,
            onCancel  = { vm.dismissAddDestination() },
            onConfirm = { vm.confirmDestination() }
        )
    }
    // Edit sheet; Confirm calls confirmDestinationUpdate once, guarded by the saving latch.
    BottomModal(showUpdateDestination, { vm.dismissUpdateDestination() }, false, true) {
        EditDestinationContent(
            address  = modalAddress,
            onCancel = { vm.dismissUpdateDestination() },
            onUpdate = { vm.confirmDestinationUpdate() }
        )
    }
}
