/*
 * Drives PromoPresenterImpl with a view that records its messages and an IConnection fake that
 * records every request and progress call, so the test can check that an empty code yields only a
 * screen message. Both fakes only append to lists, and the assertions compare those lists once
 * addPromo has returned.
 */
package zallevio.client.app.activity

import androidx.test.core.app.ApplicationProvider
import com.zallevio.core.CoreApplication
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.IConnection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.app.activity.promo.interfaces.PromoView
import zallevio.client.app.activity.promo.presenter.PromoPresenterImpl

/** Adding a promo code: an empty code is answered on the screen and sends nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class PromoPresenterTest {

    @Test
    fun emptyCodeAsksForOneWithoutARequest() = runBlocking {
        val messages = mutableListOf<String>()
        val calls = mutableListOf<Any>()
        // Requests and progress opens or closes all go into the one calls list, so any network or
        // progress activity makes it non-empty.
        val connection = object : IConnection {
            override suspend fun subHttpResponse(connectionObject: ConnectionObject) { calls += connectionObject }
            override fun showProgressDialog(process: Any, message: String?) { calls += process }
            override fun closeProgressDialog(process: Any) { calls += process }
        }
        val presenter = PromoPresenterImpl(ApplicationProvider.getApplicationContext(), object : PromoView {
            override fun showMessage(message: String) { messages += message }
        }, connection)

        presenter.addPromo("")

        assertEquals(listOf("Ingrese un código promocional"), messages)
        // An empty list means neither a request nor a progress dialog was started for the empty
        // code.
        assertEquals(emptyList<Any>(), calls)
    }
}
