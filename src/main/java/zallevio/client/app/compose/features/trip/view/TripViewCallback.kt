package zallevio.client.app.compose.features.trip.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import zallevio.client.app.compose.features.trip.domain.TripPhase
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReasons
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

// Turns the remaining seconds to pickup into an arrival clock time and a minute count.
fun onEtaSecondsChanged(vm: TripViewModel) = { etaSeconds: Int? ->
        etaSeconds?.let {
            // When `etaSeconds` is null, the arrival time and the ETA are left unchanged. The
            // phase check after this block runs in either case and calls `setPhase` again only
            // when the phase is already `EN_ROUTE`.
            val now = Instant.now()
            // The service type's pickup margin is added to the route ETA and counts as 0 when it
            // is absent. For example, 300 s plus a 120 s margin gives an arrival 420 s from now.
            val arrival = now.plusSeconds(
                (it + (vm.responseFlow.value?.serviceType?.marginPickup ?: 0)).toLong()
            )
            val locale = Locale.getDefault()
            // The time is formatted in the device zone and locale, then lower-cased, so an AM/PM
            // marker such as "PM" appears as "pm".
            vm.arrivalTime.value =
              DateTimeFormatter.ofPattern("h:mm a", locale)
                .withZone(ZoneId.systemDefault())
                .format(arrival)
                .lowercase(locale)
            // `toMinutes` truncates the result. For example, 420 s gives 7 and 419 s gives 6. The
            // result is clamped at 0 so that a negative seconds sum never shows a negative ETA.
            vm.eta.value = Duration.between(now, arrival).toMinutes().toInt().coerceAtLeast(0)
        }
        if (vm.phase.value == TripPhase.EN_ROUTE) vm.setPhase(TripPhase.EN_ROUTE)
    }


/**
 * This stores the latest route length in km as a pending value on the view model.
 */
fun onRouteDistanceChanged(vm: TripViewModel) = { km: Double -> vm.pendingRouteKm.value = km }


fun onCancelReasonChanged(vm: TripViewModel) = { reason: BeanOngoingCancelReasons -> vm.selectedReason.value = reason }


fun onCommentChanged(vm: TripViewModel) = { comment: String -> vm.comment.value = comment }


fun onDriverReadyChanged(vm: TripViewModel) = { readyState: Boolean -> vm.isDriverReady.value = readyState }


/**
 * Intended for a `DisposableEffect`. The view model's `disposeAll` runs when the effect leaves
 * composition.
 */
fun onTripScreenDispose(vm: TripViewModel): DisposableEffectScope.() -> DisposableEffectResult = {
        onDispose { vm.disposeAll() }
    }
