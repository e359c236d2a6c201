/*
 * Saves two devices through DeviceRepository on an in-memory Room database and sets a new push
 * token. It then checks that the device emitted with that token is the later one, D2, and that it
 * keeps its encrypted flag.
 */
package zallevio.client.logic.repository

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.logic.model.bean.access.BeanDeviceResponse
import zallevio.client.logic.model.room.AppDatabase

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DeviceRepositoryTest {
    @Test
    fun registeredDeviceTakesTheNewPushToken() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
        val repository = DeviceRepository(db)
        repository.setDevice(BeanDeviceResponse(deviceId = "D1", token = "T1"))
        repository.setDevice(BeanDeviceResponse(deviceId = "D2", token = "T2", isEncrypted = true))
        repository.updateToken("PUSH-2")

        // Waits up to 10 s for an emission carrying the new token. The emitted value may be null,
        // hence the safe call inside and the !! outside.
        val device = withTimeout(10_000) { repository.devices.first { it?.notificationToken == "PUSH-2" } }!!
        assertEquals("D2", device.deviceId)
        assertEquals(true, device.isEncrypted)
        db.close()
    }
}
