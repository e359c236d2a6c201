/*
 * Serves two past trips from a local HTTP server and adds the completed-history fragment to a bare
 * activity. A refresh event is posted right after, so two loads of the list overlap. The server's
 * address is saved as CLIENT_URL in the remote-config preferences so that the fragment's requests
 * reach it. The test then pumps the main looper until the answers are in and counts the rows.
 */
package zallevio.client.app.activity

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import com.zallevio.core.CoreApplication
import com.zallevio.core.bus.EventData
import com.zallevio.core.utils.data.PreferencesManager
import java.net.InetSocketAddress
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.app.activity.history.history.view.fragment.FragHistoryCompleted
import zallevio.client.logic.locator.ServiceLocator

/** The past trips' list: a refresh asked while the screen's own load is in flight shows each trip once. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class FragHistoryCompletedTest {
    /**
     * Port 0 lets the system pick a free port, which is read back through server.address when the
     * URL is saved.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun stop() = server.stop(0)

    @Test
    fun aRefreshDuringTheFirstLoadListsEachTripOnce() {
        server.createContext("/") { exchange ->
            val answer = """{"results":[{"id":"S1","shortId":"71"},{"id":"S2","shortId":"72"}],"totalRecords":2}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // Sending is wrapped so that a failure while writing the answer, such as a closed
            // connection, is dropped instead of thrown from the handler.
            runCatching {
                exchange.sendResponseHeaders(200, answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
        }
        server.start()
        ServiceLocator.initialize(ApplicationProvider.getApplicationContext(), "history-test.db")
        PreferencesManager.save("CLIENT_URL", "http://127.0.0.1:${server.address.port}/", "prefs_remote_config")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup creates its views, so the views the
        // fragment inflates resolve their attributes from a Material Components theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val fragment = FragHistoryCompleted()

        // the resume's load, then the refresh event before its answer
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        EventBus.getDefault().post(EventData().apply { key = "8" })

        val list = fragment.requireView().findViewById<RecyclerView>(zallevio.client.app.R.id.fh_recyclerView)!!
        // until the first trips are listed, then a second more for any other answer
        var end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Once two rows show, the deadline moves to one second from now so that a late second
            // answer still has time to land; rows seen at 3 s end the loop near 4 s instead of 15
            // s.
            if (list.adapter!!.itemCount >= 2) end = minOf(end, System.currentTimeMillis() + 1000)
            Thread.sleep(10)
        }
        assertEquals(2, list.adapter!!.itemCount)
    }
}
