/*
 * Drives the courier screen through Robolectric: each test puts a BeanBookingCourierInfo as JSON
 * in the CourierInfo extra, types a package, presses apply and reads what comes back through the
 * activity's result or the error dialog. openAndApply keeps the order the screen needs: build and
 * resume, type, let two seconds pass on the main looper, click, then idle so the posted work runs.
 * The locator is set up on its own database before each test, and the test that signs a client in
 * removes it again.
 */
package zallevio.client.app.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.zallevio.core.CoreApplication
import com.zallevio.core.bean.BeanMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import zallevio.client.app.R
import zallevio.client.app.activity.courier.detail.view.ActCourier
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.common.BeanClient
import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit

/** The courier screen: the contact it was given and the typed package go back to its caller. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class ActCourierTest {

    @Before
    fun locator() = ServiceLocator.initialize(ApplicationProvider.getApplicationContext<Application>(), "courier-test.db")

    private fun openAndApply(given: BeanBookingCourierInfo, typed: String): ActCourier {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ActCourier::class.java)
            .putExtra("CourierInfo", BeanMapper.toJson(given, false))
        val screen = Robolectric.buildActivity(ActCourier::class.java, intent).setup().get()
        screen.findViewById<TextInputLayout>(R.id.ac_tilDescription)!!.editText!!.setText(typed)
        // The button drops clicks within a second of the device's start; a device has been up longer.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        screen.findViewById<android.view.View>(R.id.ac_btnApply)!!.performClick()
        // Runs what the click posted to the main looper, such as finishing the screen or opening
        // the error dialog, before the caller asserts.
        ShadowLooper.idleMainLooper()
        return screen
    }

    /**
     * Reads the message of the latest dialog Robolectric recorded, which is the one the apply
     * click opened.
     */
    private fun ActCourier.shownError() =
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.de_txvMessage)!!.text.toString()

    @Test
    fun applyReturnsTheContactAndTheTypedPackage() {
        val screen = openAndApply(BeanBookingCourierInfo("987654321", "51", "Ana", false, null), "  Two boxes  ")

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = BeanMapper.fromJson(shadowOf(screen).resultIntent.getStringExtra("CourierInfo"),
            BeanBookingCourierInfo::class.java)
        // The typed text comes back trimmed, "  Two boxes  " as "Two boxes", while the other four
        // fields keep the values they were given.
        assertEquals(BeanBookingCourierInfo("987654321", "51", "Ana", false, "Two boxes"), result)
    }

    @Test
    fun theSignedInSenderIsShownByFirstAndLastName() {
        runBlocking(Dispatchers.IO) { ServiceLocator.userRepository.setClient(BeanClient(id = "c-1", firstName = "Luis", firstLastName = "Paz")) }
        val until = System.currentTimeMillis() + 10000
        // Polls every 20 ms for at most ten seconds until the saved session holds the client; if
        // it never does, the screen is still built and the assertion below fails.
        while (ServiceLocator.userRepository.currentSession()?.client == null && System.currentTimeMillis() < until) Thread.sleep(20)

        val intent = Intent(ApplicationProvider.getApplicationContext(), ActCourier::class.java)
            .putExtra("CourierInfo", BeanMapper.toJson(BeanBookingCourierInfo("987654321", "51", "Ana", true, null), false))
        val screen = Robolectric.buildActivity(ActCourier::class.java, intent).setup().get()

        // The name is read into a variable first so that the client is removed before the
        // assertion, which would otherwise skip the removal when it fails.
        val shown = screen.findViewById<TextView>(R.id.ac_txvOriginName)!!.text.toString()
        // The next test classes sign in their own client.
        runBlocking(Dispatchers.IO) { ServiceLocator.userRepository.delete() }
        assertEquals("Luis Paz", shown)
    }

    @Test
    fun aMissingContactIsReportedBeforeABlankPackage() {
        // A null contact phone with a blank package: the screen stays, sets no result and shows
        // the contact error, so the contact is checked before the package.
        val noContact = openAndApply(BeanBookingCourierInfo(null, "51", "Ana", true, null), "   ")
        assertFalse(noContact.isFinishing)
        assertNull(shadowOf(noContact).resultIntent)
        assertEquals(noContact.getString(zallevio.client.logic.R.string.str_courier_contact_error), noContact.shownError())

        val noPackage = openAndApply(BeanBookingCourierInfo("987654321", "51", "Ana", true, null), "   ")
        assertFalse(noPackage.isFinishing)
        assertEquals(noPackage.getString(zallevio.client.logic.R.string.str_courier_package_error), noPackage.shownError())
    }

    @Test
    fun theMessagesAcceptClosesItAndTheScreenStays() {
        val screen = openAndApply(BeanBookingCourierInfo("987654321", "51", "Ana", true, null), "   ")
        // The dialog that the blank package opened is captured first; two more seconds pass on the
        // looper before its accept button is clicked, as before the apply click.
        val sheet = ShadowDialog.getLatestDialog()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        sheet.findViewById<android.view.View>(R.id.de_btnAccept)!!.performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(sheet.isShowing)
        assertFalse(screen.isFinishing)
    }
}
