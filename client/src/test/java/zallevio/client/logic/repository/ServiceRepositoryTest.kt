/*
 * Stores one ongoing service parsed from JSON through ServiceRepository and reads it back through
 * DaoService. The test checks that the pickup with its contacts, both destinations, the driver and
 * the status come back attached to the service. A second test reads the flow of an empty table.
 * Each test gets a fresh in-memory database, opened before it and closed after it.
 */
package zallevio.client.logic.repository

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.model.room.AppDatabase

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ServiceRepositoryTest {
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // allowMainThreadQueries lets DAO work run on the test thread, which runBlocking keeps the
        // test on.
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    /**
     * The JSON has no vehicle, which the first test expects back as null. is_immediate lands in
     * the service's immediate field.
     */
    private val ongoing = """{"id":"S1","shortId":"77","price":12.5,"is_immediate":true,
        "pickup":{"id":"P1","mainText":"Av. Uno","latitude":-12.1,"contacts":[{"id":"C1","firstName":"Ana"}]},
        "destinations":[{"id":"D1","mainText":"Calle Dos"},{"id":"D2","mainText":"Calle Tres"}],
        "driver":{"code":"DR9","firstName":"Luis","rating":4.5},
        "statusType":{"id":3,"name":"ASSIGNED"}}"""

    @Test
    fun storedOngoingServiceComesBackWithItsRelations() = runBlocking {
        ServiceRepository(db).setService(Gson().fromJson(ongoing, BeanOngoingResponse::class.java))

        val complete = db.DaoService().get().first()!!
        assertEquals("77", complete.service.shortId)
        assertEquals(true, complete.service.immediate)
        assertEquals("Av. Uno", complete.pickup!!.pickup.mainText)
        assertEquals(listOf("Ana"), complete.pickup!!.contacts!!.map { it.firstName })
        // Compared as a set so the test does not depend on the order in which destinations are
        // read back.
        assertEquals(setOf("Calle Dos", "Calle Tres"), complete.destinations!!.map { it.destination.mainText }.toSet())
        assertEquals("DR9", complete.driver!!.code)
        assertEquals("ASSIGNED", complete.statusType!!.name)
        assertNull(complete.vehicle)
    }

    @Test
    fun emptyServiceTableGivesNoService() = runBlocking {
        // With no stored row, the flow's first emission is null; first() would wait forever if
        // nothing were emitted.
        assertNull(db.DaoService().get().first())
    }
}
