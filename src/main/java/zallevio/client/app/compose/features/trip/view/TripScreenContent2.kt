/*
 * Builds the body content for a scaffold that passes in its padding: a full-size box with the trip
 * map underneath and a top row of controls drawn over it. The map is composed only once
 * `ongoingState` holds a response. Its callbacks come from the `TripViewCallback` factories, and
 * each one writes back into the shared `TripViewModel`. The top row fades out as `sheetProgress`
 * rises. It holds a back button and an overlay of actions that slides in and out according to
 * `actionsVisible`.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.components.RoundIconButton
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel
import zallevio.client.app.map.compose.TripMapView
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse

/**
 * Returns a lambda rather than drawing directly, so a scaffold can call it with its content
 * padding. The state holders are read inside the lambda, so changes to them recompose only this
 * content.
 */
fun tripScreenContent(
  ongoingState: MutableState<BeanOngoingResponse?>,
  viewModel: TripViewModel,
  pickupLat: Double,
  pickupLng: Double,
  mapStyleUrl: String,
  sheetProgress: State<Float>,
  onBack: () -> Unit,
  actionsVisible: MutableState<Boolean>,
): @Composable (PaddingValues) -> Unit = { padding ->
  Box(Modifier.fillMaxSize().padding(padding)) {
    val ongoing = ongoingState.value
    if (ongoing != null) {
      // Each callback is wrapped in `remember(viewModel)`, so the same lambda instance is passed
      // on every recomposition and is recreated only when the view model changes.
      TripMapView(
        viewModel.tripId,
        ongoing,
        viewModel.destinationTitle.value,
        viewModel.driverVisible.value,
        remember(viewModel) { onDriverReadyChanged(viewModel) },
        viewModel.driverLocations,
        viewModel.mapZoom,
        pickupLat,
        pickupLng,
        mapStyleUrl,
        remember(viewModel) { onEtaSecondsChanged(viewModel) },
        remember(viewModel) { onRouteDistanceChanged(viewModel) },
        remember(viewModel) { { viewModel.onRequestMarkerClick() } },
        null,
      )
    }

    // The row's alpha is `1 - sheetProgress`. At progress 0.25 the controls are 75% opaque, and
    // they are invisible once the sheet is fully expanded.
    Row(
      Modifier.graphicsLayer { alpha = 1f - sheetProgress.value }
        .fillMaxWidth()
        .padding(start = 16.dp, top = 16.dp, end = 16.dp),
      horizontalArrangement = Arrangement.SpaceBetween,
    ) {
      RoundIconButton(R.drawable.ui_arrow_left, 24, 33,
        Color(0xFF3C3C3B), BrandColors.fallback,
        ShadowStyle(Color.Black.copy(alpha = 0.12f), 6.dp, 0.dp, 2.dp),
        true, 0f, false,
        onBack)

      // Both transitions slide by the content's full width, so the overlay enters from and leaves
      // toward the right edge while fading.
      androidx.compose.animation.AnimatedVisibility(
        visible = actionsVisible.value,
        enter = fadeIn() + slideInHorizontally { it },
        exit = fadeOut() + slideOutHorizontally { it },
      ) {
        TripOverlayContent(viewModel, actionsVisible)
      }
    }
  }
}
