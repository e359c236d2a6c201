/*
 * Shows an airline picker: a date button, a list of airlines from the view model, a loading
 * overlay and two bottom sheets, one for the date and one for an error message. AirlineScreenHost
 * builds or reuses an AirlineViewModel in the current ViewModelStoreOwner, then hands it to
 * AirlineScreenView with navigation callbacks from LocalRouter. AirlineScreenView reads all of its
 * state from view-model flows and sends every user action back to the view model. Choosing an
 * airline passes it and the selected date, together with the host's mainText and coordinate, to
 * the router's QR-scan destination.
 */
package zallevio.client.app.compose.features.airline.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import zallevio.client.app.R
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.core.contracts.AirlineAPI
import zallevio.client.app.compose.designsystem.components.BottomModal
import zallevio.client.app.compose.designsystem.components.HeaderView
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.features.airline.domain.AirlineSection
import zallevio.client.app.compose.features.airline.viewmodel.AirlineViewModel
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import java.util.Date

@Composable
fun AirlineScreenHost(
    mainText: String,
    coordinate: String,
    api: () -> AirlineAPI
) {
    val router = LocalRouter.current
    // Wrapping api in updated state lets the factory read the latest lambda when it runs, not the
    // one captured at first composition.
    val currentAPI = rememberUpdatedState(api)
    // The non-null assertion throws if no ViewModelStoreOwner is provided in the composition.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current!!

    val vm: AirlineViewModel = viewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // viewModel returns the cached instance for this owner, so the factory runs only
                // when none exists yet; a changed api has no effect on a view model that was
                // already created.
                return AirlineViewModel(currentAPI.value()) as T
            }
        }
    )

    AirlineScreenView(
        vm = vm,
        onBack = router::pop,
        onSelectAirline = { airline, date -> router.goToScanQR(mainText, coordinate, airline, date) },
    )
}

@Composable
fun AirlineScreenView(
    vm: AirlineViewModel,
    onBack: () -> Unit,
    onSelectAirline: (AirlineSection, Date) -> Unit
) {
    // Each flow is collected with lifecycle awareness, so collection pauses while the lifecycle is
    // below STARTED and any change recomposes the screen.
    val isLoading by vm.loadingState.collectAsStateWithLifecycle()
    val calendarOpen by vm.expanded.collectAsStateWithLifecycle()
    val errorOpen by vm.failedState.collectAsStateWithLifecycle()

    val airlines by vm.sectionsState.collectAsStateWithLifecycle()
    val query by vm.searchQuery.collectAsStateWithLifecycle()
    val date by vm.selectedDateState.collectAsStateWithLifecycle()
    val errorMessage by vm.errorMessageState.collectAsStateWithLifecycle()

    val focusManager = LocalFocusManager.current

    // System back closes the innermost layer first: the date sheet, then the error sheet, and only
    // then leaves the screen.
    BackHandler {
        if (calendarOpen) vm.hideFields()
        else if (errorOpen) vm.onClearError()
        else {
            // Leaving drops focus, clears the search query and notifies the view model before the
            // router pops. The header's back action calls onBack directly, without these resets.
            focusManager.clearFocus()
            vm.onSearchChange("")
            vm.onBack()
            onBack()
        }
    }

    // The bottom padding comes from rememberDynamicBottomInset, treated as a dp value, and is
    // applied before the background, so that strip stays unpainted.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = rememberDynamicBottomInset().dp)
            .background(BrandColors.placeholder)
            .safeDrawingPadding()
            .pointerInput(Unit) {
                // Keeps listening to every pointer event in the main pass
                awaitPointerEventScope {
                    // The loop waits for events in the Main pass for as long as the modifier is
                    // attached; it reads them but does nothing with them.
                    while (true) {
                        awaitPointerEvent(PointerEventPass.Main)
                    }
                }
            }
    ) {
        Column(Modifier.fillMaxSize()) {
            HeaderView(title = "Reserva aeropuerto", leadingAction = onBack)
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                Text("Ingresa la fecha de tu vuelo", style = BrandFont.secondaryMedium(12f), color = Color(0.28f, 0.33f, 0.4f, 1f))
                Spacer(Modifier.height(8.dp))

                // Focus is cleared before toggling, so the keyboard is not left open behind the
                // date sheet.
                Button(
                    onClick = {
                        focusManager.clearFocus()
                        vm.toggle()
                    },
                    shape = RoundedCornerShape(BrandShapes.mediumCorner),
                    contentPadding = PaddingValues(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = BrandColors.fallback,
                        contentColor = BrandColors.neutral
                    ),
                    border = BorderStroke(1.dp, Color(0xFFDADADA)),
                    modifier = Modifier.height(40.dp).fillMaxWidth(fraction = 1f)
                ) {
                    // Mode 1 is the variant used with the selected date, the same mode the date
                    // sheet passes.
                    AirlineFieldContent(mode = 1, state = rememberUpdatedState(date))
                }
            }

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = 16.dp),
            ) {
                // sectionsState is already filtered by the query in the view model.
                val sections = airlines
                itemsIndexed(sections) { index, section ->
                    val contentPadding = PaddingValues(0.dp)
                    val buttonColors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = BrandColors.neutral
                    )

                    // Horizontal padding is added after the width and height, so each row stays
                    // 40dp tall and full width while its content is inset 16dp on each side.
                    val itemModifier = Modifier.fillMaxWidth(fraction = 1f).height(40.dp)
                    val modifier = itemModifier.padding(horizontal = 16.dp)

                    Button(
                        onClick = { onSelectAirline(section, date) },
                        contentPadding = contentPadding,
                        colors = buttonColors,
                        modifier = modifier
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = section.airline,
                                modifier = Modifier.weight(1f),
                                style = BrandFont.primaryMedium(12f),
                                color = Color(0xFF363636)
                            )
                            // The chevron has no content description, so accessibility services
                            // read only the airline name.
                            Icon(
                                painterResource(R.drawable.ui_chevron_right),
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = BrandColors.primary
                            )
                        }
                    }

                    // A divider goes between rows, not after the last one. With three sections
                    // lastIndex is 2, so dividers follow indexes 0 and 1.
                    if (index < airlines.lastIndex) {
                        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                    }
                }
            }
        }

        // The overlay is declared after the content column, so it draws over the list with a 12%
        // black tint and a centered spinner.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center
            ) {
                Surface(
                    shape = RoundedCornerShape(12.dp),
                    tonalElevation = 2.dp,
                    shadowElevation = 2.dp
                ) {
                    CircularProgressIndicator(Modifier.padding(24.dp), color = BrandColors.primary)
                }
            }
        }

        // The sheets come last in the Box, so they draw above the loading overlay. Dismissing this
        // one calls hideFields, the same call back uses while the calendar is open.
        BottomModal(
            visible = calendarOpen,
            onDismissRequest = vm::hideFields,
            false
        ) {
            // The sheet gets the date in mode 1 along with the view model, so changes made inside
            // it go through the view model.
            AirlineSheetContent(rememberUpdatedState(date), 1, vm)
        }

        // The error sheet shows errorMessage in mode 0, and closing it clears the error through
        // onClearError.
        BottomModal(visible = errorOpen, onDismissRequest = vm::onClearError, true) {
            AirlineSheetContent(rememberUpdatedState(errorMessage), 0, vm)
        }
    }
}
