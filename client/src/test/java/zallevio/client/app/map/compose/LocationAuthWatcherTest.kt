/*
 * Runs LocationAuthWatcher against a real SystemLocationManager backed by Robolectric's shadow
 * location service. With fine location granted, the status must become Authorized and simulated
 * GPS fixes must reach the manager's location; with both location permissions denied, the status
 * must be Denied and the location must stay null. After the watcher job is cancelled and the
 * manager disposed, a later fix must leave the last latitude unchanged. Each step idles the main
 * looper so posted callbacks land before the asserts.
 */
package zallevio.client.app.map.compose

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import com.zallevio.core.CoreApplication
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import zallevio.client.app.compose.LocationAuthStatus
import zallevio.client.app.compose.SystemLocationManager

/** The root view's location watcher: a granted permission starts updates into the manager. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class LocationAuthWatcherTest {

    /**
     * Only the latitude differs between fixes, so each check compares latitude alone; the time is
     * set to now for every fix.
     */
    private fun fix(lat: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = -77.0
        time = System.currentTimeMillis()
    }

    /**
     * UNDISPATCHED on Main.immediate runs the watcher on the calling thread up to its first
     * suspension, so it has started by the time watch returns.
     */
    private fun watch(manager: SystemLocationManager) =
        GlobalScope.launch(Dispatchers.Main.immediate, CoroutineStart.UNDISPATCHED) { LocationAuthWatcher(manager).run() }

    @Test
    fun grantedPermissionFeedsFixesUntilTheWatcherStops() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val system = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val manager = SystemLocationManager(app)

        val job = watch(manager)
        ShadowLooper.idleMainLooper()
        assertEquals(LocationAuthStatus.Authorized, manager.authStatus.value)
        shadowOf(system).simulateLocation(fix(-12.05))
        ShadowLooper.idleMainLooper()
        // The delta of 1e-9 compares doubles that should be exactly equal.
        assertEquals(-12.05, manager.location.value!!.latitude, 1e-9)

        job.cancel()
        // Both the cancel and the dispose happen before the next fix, so the latitude staying at
        // -12.05 shows that the -13.0 fix never reached the manager.
        SystemLocationDisposable(manager).dispose()
        shadowOf(system).simulateLocation(fix(-13.0))
        ShadowLooper.idleMainLooper()
        assertEquals(-12.05, manager.location.value!!.latitude, 1e-9)
    }

    @Test
    fun withoutPermissionNothingIsRequested() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Both fine and coarse are denied, so no location permission is left for the watcher to
        // use.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val system = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val manager = SystemLocationManager(app)

        val job = watch(manager)
        ShadowLooper.idleMainLooper()
        assertEquals(LocationAuthStatus.Denied, manager.authStatus.value)
        shadowOf(system).simulateLocation(fix(-12.05))
        ShadowLooper.idleMainLooper()
        assertNull(manager.location.value)
        job.cancel()
    }
}
