package zallevio.client.app.compose

import android.Manifest
import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's location state: with the permission granted, fused updates bring the device's position. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SystemLocationManagerTest {

    @Test
    fun updatesBringTheDevicePositionOnlyWithPermission() {
        val app = RuntimeEnvironment.getApplication()
        SystemLocationManager.init(app)
        val manager = SystemLocationManager.getInstance()

        manager.startUpdates(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(manager.location.value)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        manager.startUpdates(app)
        shadowOf(Looper.getMainLooper()).idle()
        // No start.lat/start.lng given: the device stands at the stand-in's point in Lima.
        assertEquals(-12.0464, manager.location.value!!.latitude, 1e-9)
        assertEquals(-77.0428, manager.location.value!!.longitude, 1e-9)
    }
}
