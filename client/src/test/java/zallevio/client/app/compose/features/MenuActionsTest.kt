package zallevio.client.app.compose.features

import android.content.Intent
import com.zallevio.core.CoreApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.app.compose.RouterAction
import zallevio.client.app.compose.compositionroot.AppSession
import zallevio.client.app.compose.core.contracts.TripsAPI
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.room.entity.configuration.RoomConfiguration
import java.lang.reflect.Proxy

/** The menu's claims-book row opens the page the server's configuration gives; a row without a page opens nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class MenuActionsTest {
    @Test
    fun claimsBookOpensTheConfiguredPageAndARowWithoutPageOpensNothing() {
        ServiceLocator.databaseName = "menu-test.db"
        runBlocking {
            ServiceLocator.database.DaoConfiguration()
                .deleteAndInsert(listOf(RoomConfiguration("URL_CLAIMS_BOOK", "https://libro.example/reclamos")))
            withTimeout(10_000) { ServiceLocator.configRepository.configFlow.first { it.urlClaimsBook.isNotEmpty() } }
        }
        val trips = Proxy.newProxyInstance(TripsAPI::class.java.classLoader, arrayOf(TripsAPI::class.java)) { _, _, _ -> error("unused") } as TripsAPI
        val session = AppSession(trips)
        val app = shadowOf(CoreApplication.getInstance())

        session.perform(RouterAction.aboutUs(0))
        assertNull(app.nextStartedActivity)

        session.perform(RouterAction.claimBook(""))
        val intent = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://libro.example/reclamos", intent.dataString)
    }
}
