/*
 * Checks that PushDatabase's deleteAndInsert returns true for a new push id and false when the
 * same id comes again, even with a newer timestamp.
 */
package zallevio.client.push.room

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.push.room.entity.RoomPush

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PushDatabaseTest {
    @Test
    fun aPushIsStoredOnceByItsId() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), PushDatabase::class.java).build()
        val push = RoomPush(id = "N1", timestamp = 1L).apply { json = "{}"; provider = "FCM" }
        assertTrue(db.getPushDao().deleteAndInsert(push))
        // copy keeps id N1, so the only change from the stored push is the timestamp.
        assertFalse(db.getPushDao().deleteAndInsert(push.copy(timestamp = 2L)))
        db.close()
    }
}
