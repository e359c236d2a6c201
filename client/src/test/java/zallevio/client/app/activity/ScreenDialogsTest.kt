/*
 * Builds each dialog on a bare Activity, clicks its buttons, and records what the callbacks
 * receive. The setup step gives the Activity a Material theme and moves the clock two seconds
 * forward, so the first click of each test is not dropped. Each test then shows a dialog, performs
 * clicks, and checks the callback arguments or counts and whether the dialog is still showing.
 */
package zallevio.client.app.activity

import android.app.Activity
import android.view.View
import com.zallevio.core.CoreApplication
import com.zallevio.core.views.dialog.ProgressDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import zallevio.client.app.R
import zallevio.client.app.activity.base.dialog.DialogRetry
import zallevio.client.app.activity.history.booking.view.dialog.DialogBookingCancel
import zallevio.client.app.activity.login.email.view.dialog.DialogSocial
import zallevio.client.app.activity.login.extras.ObjExtraLoginNumberCode
import zallevio.client.app.activity.login.number_code.view.dialog.DialogResendCode
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Dialogs of the screens: what each button hands on. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class ScreenDialogsTest {

    private lateinit var activity: Activity

    @Before
    fun open() {
        // setup() takes the Activity through create, start and resume, so the dialogs have a live
        // window to attach to.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The screens' Material theme, which the dialogs' buttons need.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        // The buttons drop clicks within a second of start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    }

    @Test
    fun resendCodeAsksBySmsOrCallForTheNumberOfTheLoginExtra() {
        val choices = mutableListOf<Triple<Boolean, String, String>>()
        // The callback gets, in order, whether the user chose a call, the phone code and the
        // number; each one is kept as a Triple.
        val resend = DialogResendCode(activity) { isCall, phoneCode, number -> choices += Triple(isCall, phoneCode, number) }
        // The extras are set after construction and before any click; phoneNumber "51" comes back
        // as the phone code and code "987654321" as the number.
        resend.extras = ObjExtraLoginNumberCode().apply { phoneNumber = "51"; code = "987654321" }
        resend.dialog.show()

        resend.dialog.findViewById<View>(R.id.drc_viewSMS)!!.performClick()
        resend.dialog.findViewById<View>(R.id.drc_viewCall)!!.performClick()

        // SMS is clicked first and gives isCall false; the call button gives true, so the order of
        // the list follows the clicks.
        assertEquals(listOf(Triple(false, "51", "987654321"), Triple(true, "51", "987654321")), choices)
    }

    @Test
    fun bookingCancelRunsTheCancelOnlyOnAccept() {
        var cancels = 0
        val dialog = DialogBookingCancel(activity) { cancels++ }

        dialog.alertDialog.show()
        // Cancel must close the dialog without running the callback, so the count stays at 0.
        dialog.alertDialog.findViewById<View>(R.id.dbc_btnCancel)!!.performClick()
        assertEquals(0, cancels)
        assertFalse(dialog.alertDialog.isShowing)

        dialog.alertDialog.show()
        // Shown again on the same instance, Accept runs the callback once and closes the dialog
        // too.
        dialog.alertDialog.findViewById<View>(R.id.dbc_btnAccept)!!.performClick()
        assertEquals(1, cancels)
        assertFalse(dialog.alertDialog.isShowing)
    }

    @Test
    fun socialDialogLogsInOnlyOnAcceptAndClosesOnBothButtons() {
        var logins = 0
        val social = DialogSocial(activity) { logins++ }

        social.dialog.show()
        assertTrue(social.dialog.isShowing)
        // Close behaves like a refusal: no login, and the dialog is dismissed.
        social.binding.dsBtnClose.performClick()
        assertEquals(0, logins)
        assertFalse(social.dialog.isShowing)

        social.dialog.show()
        social.binding.dsBtnAccept.performClick()
        assertEquals(1, logins)
        assertFalse(social.dialog.isShowing)
    }

    @Test
    fun retryClosesTheSheetAndRetries() {
        var retries = 0
        DialogRetry(activity).show("Sin conexión", { retries++ }, true)
        // The sheet is not exposed by DialogRetry here, so it is taken as the latest dialog that
        // was shown.
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)

        // One click must both run the retry action and dismiss the sheet.
        sheet.findViewById<View>(R.id.dr_btnRetry)!!.performClick()

        assertEquals(1, retries)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun progressShownAgainDuringItsFadeOutStaysShown() {
        val progress = ProgressDialog(activity)
        progress.show("Cargando")
        // Idling a second lets the work that show posted on the main looper run before the hide.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // The first load ends and the next one starts at once.
        progress.hide()
        progress.show("Cargando")
        // A second of idling covers any fade-out that hide posted; if that pending hide won over
        // the newer show, the view would not be visible afterwards.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals(View.VISIBLE, progress.visibility)
    }
}
