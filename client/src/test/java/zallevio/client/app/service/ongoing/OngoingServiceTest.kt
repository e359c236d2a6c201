/*
 * Drives OngoingService directly under Robolectric, without any network. A ride is stored through
 * ServiceLocator's repository and its id saved in the "prefs_service" preferences. The service's
 * response handler is then fed hand-made answers, and the repository is polled until the stored
 * status shows the expected change. Each test initializes ServiceLocator with the same database
 * name before touching any repository.
 */
package zallevio.client.app.service.ongoing

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.zallevio.core.CoreApplication
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.utils.data.PreferencesManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import zallevio.client.app.service.ongoing.service.OngoingService
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.net.util.ProcessHTTP

/** The polling service keeps the stored ride up to date and drops it once the ride has ended. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class OngoingServiceTest {

    /**
     * Only id, shortId and the status id are set; the handler is shown to need no other field to
     * match the stored ride and read its status.
     */
    private fun ride(id: String, status: Int) =
        Gson().fromJson("""{"id":"$id","shortId":"77","statusType":{"id":$status}}""", BeanOngoingResponse::class.java)

    /**
     * Wraps the answer the way the network layer would hand it over: a success result plus the
     * ongoing-service process id. runBlocking keeps the call on the test thread until it returns.
     */
    private fun answer(service: OngoingService, response: BeanOngoingResponse) = runBlocking {
        service.subHttpResponse(ConnectionObject().apply {
            resultID = ConnectionStatus.SERVER_OK
            processID = ProcessHTTP.OngoingHTTP.PROCESS_ASYNC_ONGOING_SERVICE_ID
            objectResponse = response
        })
    }

    /**
     * Repository writes may finish on another thread, so this idles the main looper and re-reads
     * for up to 5 seconds. It returns the last status it saw even when that never matched, so the
     * assertEquals after it reports the real value; storedStatus(null) after a cancel returns null
     * once the ride is gone.
     */
    private fun storedStatus(expected: Int?): Int? {
        val end = System.currentTimeMillis() + 5000
        var status: Int?
        do {
            ShadowLooper.idleMainLooper()
            status = ServiceLocator.serviceRepository.getCurrentService?.statusType?.id
            if (status == expected) break
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        return status
    }

    @Test
    fun answerForTheStoredRideUpdatesItUntilItEnds() {
        ServiceLocator.initialize(ApplicationProvider.getApplicationContext(), "ongoing-test.db")
        runBlocking { ServiceLocator.serviceRepository.setService(ride("S1", 3)) }
        PreferencesManager.save("SERVICE_ID", "S1", "prefs_service")
        assertEquals(3, storedStatus(3))
        // Only onCreate runs here; no start command is sent, so the answers below reach a service
        // that was never started.
        val service = Robolectric.buildService(OngoingService::class.java).create().get()

        // another ride's answer changes nothing
        answer(service, ride("S2", 10))
        assertEquals(3, storedStatus(3))

        // the driver started the ride: stored as it came
        answer(service, ride("S1", 6))
        assertEquals(6, storedStatus(6))

        // cancelled (10): the ride and its id are dropped
        answer(service, ride("S1", 10))
        assertEquals(null, storedStatus(null))
        assertEquals("", PreferencesManager.get("SERVICE_ID", "x", "prefs_service"))
        // and the service stops itself, so the next ride's start creates it and polls again
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun startWithoutAStoredRideStopsTheService() {
        ServiceLocator.initialize(ApplicationProvider.getApplicationContext(), "ongoing-test.db")
        // The database name is shared with the other test, so the ride is deleted and the id
        // emptied to start from a state with nothing to poll.
        runBlocking { ServiceLocator.serviceRepository.delete() }
        PreferencesManager.save("SERVICE_ID", "", "prefs_service")
        assertEquals(null, storedStatus(null))
        // startCommand(0, 1) runs onStartCommand with no flags, start id 1 and the ".ACTION_START"
        // action.
        val service = Robolectric.buildService(OngoingService::class.java, Intent(".ACTION_START")).create().startCommand(0, 1).get()

        // nothing to poll: the service stops itself instead of staying started
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
