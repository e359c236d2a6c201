/*
 * Tests RetrofitSuspendCore without a server. Its call runs a given suspend block and passes the
 * result, wrapped in a ConnectionObject, to IConnection. deliver runs one call on an IO coroutine
 * while pumping the main looper, then returns the single recorded result. The other tests check
 * two things: cancelling a pending call that shows progress closes the dialog it opened, and
 * getHttpMessage follows a fixed rule when picking an error message.
 */
package zallevio.client.logic.net

import android.os.Looper
import com.zallevio.core.CoreApplication
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.connection.IConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.net.retrofit.RetrofitSuspendCore

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class RetrofitSuspendCoreTest {
    /**
     * Filled by the shared connection; deliver expects exactly one entry here.
     */
    private val results = ArrayList<ConnectionObject>()
    private val connection = object : IConnection {
        override suspend fun subHttpResponse(connectionObject: ConnectionObject) { results.add(connectionObject) }
        override fun showProgressDialog(process: Any, message: String?) {}
        override fun closeProgressDialog(process: Any) {}
    }

    @Before
    fun setUp() {
        ServiceLocator.databaseName = "retrofit_test.db"
    }

    /** Runs one `call` off the main thread, idling the main looper that the result is posted to. */
    private fun deliver(block: suspend () -> Any): ConnectionObject {
        // extra("x") attaches a value that answerIsDeliveredAsServerOk expects back in the
        // result's extras list.
        val core = RetrofitSuspendCore("http://localhost/", connection, "process").extra("x")
        val job = GlobalScope.async(Dispatchers.IO) { core.call(block) }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        job.getCompleted()
        return results.single()
    }

    @Test
    fun answerIsDeliveredAsServerOk() {
        val item = deliver { "body" }
        assertEquals(ConnectionStatus.SERVER_OK, item.resultID)
        assertEquals("body", item.objectResponse)
        assertEquals("process", item.processID)
        assertEquals(listOf<Any>("x"), item.extras)
    }

    @Test
    fun aCancelledRequestClosesItsProgressDialog() {
        // Counts open dialogs: show adds one and close takes one away. A count of 0 after
        // cancellation means each show was matched by a close.
        var shown = 0
        val dialog = object : IConnection {
            override suspend fun subHttpResponse(connectionObject: ConnectionObject) {}
            override fun showProgressDialog(process: Any, message: String?) { shown++ }
            override fun closeProgressDialog(process: Any) { shown-- }
        }
        // With progress = true, call shows a dialog, and the loop below waits for it to appear.
        val core = RetrofitSuspendCore("http://localhost/", dialog, "process", progress = true)
        // The block waits a minute, so the call is still pending when it is cancelled. launch is
        // enough here because no result is read.
        val job = GlobalScope.launch(Dispatchers.IO) { core.call { delay(60_000) } }
        // Waiting until the dialog is shown makes the cancellation land after it opened. An
        // earlier cancel would pass without ever testing the close.
        while (shown == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        job.cancel()
        // The looper is pumped again after cancel, so any close posted to the main thread gets to
        // run before the count is checked.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(0, shown)
    }

    /** The error paths record to Crashlytics first, so the message rule is checked on its own. */
    @Test
    fun serverDetailIsTheMessageUnlessThereIsNoBean() {
        val core = RetrofitSuspendCore("http://localhost/", connection, "process")
        // A BeanConnection yields its detail. Without a detail the result is an empty string, not
        // the fallback. The fallback appears only when the value is not a BeanConnection.
        assertEquals("Down", core.getHttpMessage(BeanConnection(code = 503, detail = "Down"), "fallback"))
        assertEquals("", core.getHttpMessage(BeanConnection(code = 503), "fallback"))
        assertEquals("fallback", core.getHttpMessage("not a bean", "fallback"))
    }
}
