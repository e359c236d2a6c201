/*
 * Builds the completed-trip detail screen through Robolectric with a history row's JSON in the
 * HistoryResult extra, then checks the text each view shows. The locator is initialized on its own
 * database file before each test. open then builds the intent and drives the activity through
 * setup, so the screen is created, started and resumed before any view is read.
 */
package zallevio.client.app.activity

import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zallevio.core.CoreApplication
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.app.R
import zallevio.client.app.activity.history.complete.view.ActCompleteDetail
import zallevio.client.logic.locator.ServiceLocator

/** The completed-trip detail opened from the history list: the row's JSON fills the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class ActCompleteDetailTest {

    @Before
    fun locator() = ServiceLocator.initialize(ApplicationProvider.getApplicationContext<Application>(), "screens-test.db")

    private fun open(json: String): ActCompleteDetail {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ActCompleteDetail::class.java)
            .putExtra("HistoryResult", json)
        return Robolectric.buildActivity(ActCompleteDetail::class.java, intent).setup().get()
    }

    /**
     * Reads a view's shown text by id; the !! makes a missing view fail the test with a
     * null-pointer error rather than an assertion.
     */
    private fun ActCompleteDetail.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun completedTripShowsItsPriceOriginDriverAndPayment() {
        val act = open("""{"id":"S1","shortId":"77","price":12.5,"currencyType":{"symbol":"S/"},
            "origin":{"mainText":"Av. Uno","secondaryText":"Lima"},
            "driver":{"firstName":"Luis","firstLastName":"Paz"},
            "serviceType":{"id":0,"name":"Taxi"},"paymentType":{"id":1,"name":"Efectivo"}}""")

        // The price is shown as the currency symbol, a space and two decimals, so 12.5 with symbol
        // S/ becomes "S/ 12.50".
        assertEquals("S/ 12.50", act.text(R.id.acd_txvPrice))
        assertEquals("77", act.text(R.id.acd_txvId))
        assertEquals("Av. Uno", act.text(R.id.acd_txvServiceOrigin))
        assertEquals("Luis Paz", act.text(R.id.acd_txvDriverName))
        // A driver without rating shows 5.0
        assertEquals("5.0", act.text(R.id.acd_txvDriverRating))
        assertEquals("Efectivo", act.text(R.id.acd_txvPaymentType))
    }
}
