/*
 * Shows a screen for picking one entrance of a place as the pickup point. PlaceScreen gets the
 * place and its confirmation callback from the router and passes them to PlaceScreenView.
 * PlaceScreenView keeps one selected index. The map and the bottom sheet's wheel picker both read
 * that index and write it back through the same range check. Confirming turns the index into an
 * entrance from the place's list and hands it to the callback. Back navigation from the system or
 * the header button calls onBack, which PlaceScreen wires to router.pop().
 */
package zallevio.client.app.compose.features.place

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import zallevio.client.app.R
import zallevio.client.app.activity.main.LocalRouter
import zallevio.client.app.map.compose.rememberDynamicBottomInset
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.designsystem.foundation.BrandShapes
import zallevio.client.app.compose.designsystem.components.WheelPicker
import zallevio.client.app.map.compose.PlacePickerMapView
import zallevio.client.logic.model.bean.geo.BeanGeoPlaceEntrance
import zallevio.client.logic.model.bean.geo.BeanGeoPlacesResponse

import java.util.UUID

/**
 * Resolves the screen's data from a UUID through the router. It draws nothing when no place is
 * found for it.
 */
@Composable
fun PlaceScreen(uuid: UUID) {
    val router = LocalRouter.current
    // findPlace returns a destructurable pair of the place and the callback to run with the chosen
    // entrance. A null result ends the composable early, so the rest of the screen is never built.
    val (place, onEntranceConfirmed) = router.findPlace(uuid) ?: return

    PlaceScreenView(
        place = place,
        onConfirm = { entrance -> onEntranceConfirmed(entrance) },
        onBack = { router.pop() }
    )
}

/**
 * Stateless about its data: the place and both callbacks come from the caller, and only the
 * selected index lives here.
 */
@Composable
fun PlaceScreenView(
    place: BeanGeoPlacesResponse,
    onConfirm: (entrance: BeanGeoPlaceEntrance) -> Unit,
    onBack: () -> Unit
) {
    // Routes the system back gesture to the same onBack as the header arrow, so both leave the
    // screen the same way.
    BackHandler(onBack = onBack)

    // A null entrance list becomes an empty list, so later indexing and getOrNull calls need no
    // null checks. The list is remembered per place id.
    val entrances = remember(place.id) { place.entrances ?: emptyList() }
    // Starts on the first entrance. The state is not keyed, so the LaunchedEffect below resets it
    // when the entrance list changes.
    var selectedIndex by remember { mutableIntStateOf(0) }

    // Reset selección cuando cambie la lista de entradas
    LaunchedEffect(entrances) { selectedIndex = 0 }

    // Box stacks its children in order: the map fills the area underneath, and the header and the
    // sheet are drawn over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = rememberDynamicBottomInset().dp)
            .background(BrandColors.placeholder)
            .pointerInput(Unit) {
                // Observa los eventos de puntero sin consumirlos
                awaitPointerEventScope {
                    while (true) {
                        awaitPointerEvent(PointerEventPass.Main)
                    }
                }
            }
    ) {
        // Both the map and the sheet write selection through the same guard. With three entrances,
        // an index of 3 or -1 is ignored and the current selection stays.
        PlacePickerMapView(
            place = place,
            selectedIndex = selectedIndex,
            onSelect = { i -> if (i in entrances.indices) selectedIndex = i },
            0.dp,
            0.dp,
            0.dp,
            modifier = Modifier.fillMaxSize()
        )

        // Drawn after the map so it sits on top at the top edge.
        PlaceHeader(onBack = onBack)

        // With an empty entrance list the selected index stays 0, getOrNull returns null, and
        // tapping confirm does nothing. Otherwise the entrance at the selected index is passed to
        // onConfirm.
        ConfirmPlaceSheet(
            response = place,
            selectedIndex = selectedIndex,
            onSelect = { i -> if (i in entrances.indices) selectedIndex = i },
            onConfirm = { entrances.getOrNull(selectedIndex)?.let(onConfirm) },
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}

/**
 * Top bar with a back arrow and the screen title.
 */
@Composable
private fun PlaceHeader(onBack: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White)
            .statusBarsPadding()
    ) {
        // Nota: ya aplicamos el padding de status bar al contenedor,
        // por lo que el alto representa solo el contenido visible del header.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .background(
                    color = BrandColors.placeholder,
                    shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp)
                )
                .shadow(
                    elevation = 6.dp,
                    shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp),
                    spotColor = Color.Black.copy(alpha = 0.06f)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Uses the same onBack as the system BackHandler in PlaceScreenView.
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Atrás",
                    tint = BrandColors.neutral
                )
            }
            Text(
                text = "Confirmación punto de partida",
                style = BrandFont.primaryBold(16f),
                color = BrandColors.neutral
            )
            // Takes up the remaining row width after the icon and title.
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * Bottom sheet with the place's description, a wheel of its entrances and the confirm button.
 * Selection and confirmation go back to the caller through the callbacks.
 */
@Composable
private fun ConfirmPlaceSheet(
    response: BeanGeoPlacesResponse,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Built from the same response as the parent's list, so wheel positions match the indices the
    // parent checks and looks up.
    val entrances = response.entrances ?: emptyList()

    // Only the top corners are rounded so the sheet meets the bottom edge flush. The inner top
    // padding of 12 plus the first 12 dp spacer gives 24 dp above the title.
    Column(
        modifier = modifier
            .fillMaxWidth(1f)
            .background(
                color = BrandColors.surface,
                shape = RoundedCornerShape(
                    topStart = BrandShapes.mediumCorner,
                    topEnd = BrandShapes.mediumCorner,
                    bottomStart = 0f,
                    bottomEnd = 0f
                )
            )
            .shadow(
                elevation = 10.dp,
                spotColor = Color.Black.copy(alpha = 0.08f)
            )
            .padding(horizontal = 16.dp)
            .padding(top = 12.dp, bottom = 16.dp)
    ) {
        Spacer(Modifier.height(12.dp))
        Text(
            text = "Confirma punto de partida",
            style = BrandFont.primaryRegular(16f),
            color = BrandColors.neutral
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = "Selecciona dónde te recogeremos",
            style = BrandFont.primarySemiBold(14f),
            color = Color.Black.copy(alpha = 0.6f)
        )
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Image(
                painter = painterResource(id = R.drawable.ui_marker_origin),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(8.dp))
            // A null description shows as empty text. A long one is cut to a single line with an
            // ellipsis.
            Text(
                text = response.description ?: "",
                style = BrandFont.primarySemiBold(14f),
                color = BrandColors.neutral,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(Modifier.height(12.dp))

        // An entrance without a description gets a 1-based fallback label. For example, the second
        // entrance with a null description shows as "Entrada 2".
        val labels = entrances.mapIndexed { idx, e ->
            e.description ?: "Entrada ${idx + 1}"
        }
        // The picker reports a new position through onSelect, and the parent range-checks it
        // before storing it.
        WheelPicker(
            items = ArrayList(labels),
            selectedIndex = selectedIndex,
            onSelected = onSelect,
            modifier = Modifier.fillMaxWidth(1f),
            itemHeight = 32f,
            visibleCount = 3
        )

        Spacer(Modifier.height(8.dp))
        // The button does no lookup itself. onConfirm resolves the selected entrance in the
        // parent.
        Button(
            onClick = onConfirm,
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(52.dp),
            colors = ButtonDefaults.buttonColors(containerColor = BrandColors.primary),
            shape = RoundedCornerShape(BrandShapes.mediumCorner)
        ) {
            Text(
                text = "Confirmar punto de partida",
                style = BrandFont.primarySemiBold(16f),
                color = Color.White
            )
        }
        // Together with the bottom padding of 16, this leaves 32 dp below the button.
        Spacer(Modifier.height(16.dp))
    }
}
