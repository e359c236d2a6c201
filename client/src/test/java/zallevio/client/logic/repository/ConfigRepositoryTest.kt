/*
 * Checks, on an in-memory Room database, that a configuration list stored by
 * ConfigurationRepository comes out of ConfigRepository's configFlow as typed values.
 */
package zallevio.client.logic.repository

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.logic.model.bean.access.BeanMasterResponse
import zallevio.client.logic.model.room.AppDatabase
import zallevio.client.logic.util.Parameters

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ConfigRepositoryTest {
    @Test
    fun downloadedConfigurationBecomesTheConfig() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
        // The list holds three entries: a padded, mixed-case " Yes " expected to read as true, a
        // numeric booking time, and a distance that is not a number.
        val master = Gson().fromJson("""{"configuration":[
            {"code":"MOBILE_LOGIN_FACEBOOK","value":" Yes "},
            {"code":"TIME_MAX_REQUEST_BOOKING","value":"45"},
            {"code":"MAX_DISTANCE_POINT","value":"far"}]}""", BeanMasterResponse::class.java)
        ConfigurationRepository(db).setConfiguration(master)

        // Takes the first emission whose booking time is no longer 0, so one without the stored
        // values is skipped. The 10 s timeout fails the test instead of letting it hang.
        val config = withTimeout(10_000) {
            ConfigRepository(db, Parameters).configFlow.first { it.timeMaxRequestBooking != 0 }
        }
        assertEquals(true, config.mobileLoginFacebook)
        assertEquals(45, config.timeMaxRequestBooking)
        // A value that is no number and a missing one both fall back to the given defaults.
        assertEquals(50, config.maxDistancePoint)
        // httpReadTimeout is absent from the downloaded list, so it comes out as 10.
        assertEquals(10L, config.httpReadTimeout)
        db.close()
    }
}
