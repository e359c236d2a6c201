/*
 * Layout and location helpers for the root map screen. These functions join the AppRootViewKt
 * multifile class, so Java callers find them there. One modifier keeps content above the bottom
 * bar. rememberDynamicBottomInset tracks the bottom inset in dp, taking the larger of the system
 * bars and the keyboard. requestLocationAccuracyIntent checks the location settings.
 */
@file:JvmName("AppRootViewKt")
@file:JvmMultifileClass

package zallevio.client.app.map.compose

import android.app.Activity
import android.content.IntentSender
import android.view.ViewTreeObserver

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.compose.ui.unit.dp

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

import kotlinx.coroutines.tasks.await

/**
 * The tab layer ends where the bottom bar begins (RoundedBottomBarCustom: 80 dp over the
 * navigation bar), so that a tab's sheets lie above the bar and their buttons take their taps.
 */
fun Modifier.aboveBottomBar(): Modifier = navigationBarsPadding().padding(bottom = 80.dp)

/**
 * Returns the bottom inset in dp as a plain Float. It is 0 until the first pre-draw pass has read
 * the insets.
 */
@Composable
fun rememberDynamicBottomInset(): Float {
    val view = LocalView.current
    val density = LocalDensity.current

    // Holds the inset in pixels across recompositions. Converting late means a density change only
    // affects the returned value.
    val state = remember { mutableIntStateOf(0) }

    // Keyed on the view, so a new view removes the old listener and registers a fresh one.
    DisposableEffect(view) {
        val preDrawListener = ViewTreeObserver.OnPreDrawListener {
            val insets = ViewCompat.getRootWindowInsets(view)
            // Missing insets, for example on a view that is not attached, count as 0.
            val systemBottom = insets?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom ?: 0
            val imeBottom = insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
            // The larger value wins. A 126 px navigation bar with an 840 px keyboard gives 840;
            // with the keyboard closed, 126 remains.
            val activeBarHeight = maxOf(systemBottom, imeBottom)

            if (state.intValue != activeBarHeight) {
                state.intValue = activeBarHeight
            }
            // Returning true lets the frame draw. Returning false would cancel it.
            true
        }

        // The observer is captured once, so onDispose removes the listener from the same observer
        // it was added to.
        val viewTreeObserver = view.viewTreeObserver
        viewTreeObserver.addOnPreDrawListener(preDrawListener)

        onDispose {
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
    }

    // Converts pixels with the current density. For example, 126 px at density 3 gives 42f.
    return with(density) { state.intValue.toDp().value }
}

// Returns the sender that lets the user fix the location settings, or null when they are already satisfied.
suspend fun requestLocationAccuracyIntent(activity: Activity): IntentSender? {
    val settingsClient = LocationServices.getSettingsClient(activity)
    // This high-accuracy request with a 5000 ms interval only describes the settings to check. No
    // location updates are started.
    val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000).build()
    val builder = LocationSettingsRequest.Builder()
        .addLocationRequest(request)
        .setAlwaysShow(true)

    return try {
        // await suspends until the check ends. Success means the settings already suffice, so
        // there is nothing to resolve.
        settingsClient.checkLocationSettings(builder.build()).await()
        null
    } catch (exception: ResolvableApiException) {
        // Only a resolvable failure yields a sender. Any other exception propagates to the caller.
        exception.resolution.intentSender
    }
}
