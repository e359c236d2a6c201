package zallevio.client.app.signin

import android.content.Intent
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.views.country.CountryCodePicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import zallevio.client.app.R
import zallevio.client.app.activity.login.email.view.ActLoginEmail
import zallevio.client.app.activity.login.extras.ObjExtraLoginEmail
import zallevio.client.app.activity.login.extras.ObjExtraLoginNumberCode
import zallevio.client.app.activity.login.number.view.ActLoginNumber
import zallevio.client.app.activity.login.number_code.view.ActLoginNumberCode
import zallevio.client.logic.locator.ServiceLocator

/** Start and sign-in by number and SMS code, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class NumberSignInTest {
    private val run = SignInRun()

    @After
    fun stop() = run.stop()

    @Test
    fun startRegistersTheDeviceAndTheNumberGetsACodeThatOpensTheEmailStep() {
        // No session: the device is registered and the masters read, then the login opens.
        val login = run.start()
        assertEquals(ActLoginNumber::class.java.name, login.component?.className)
        assertTrue(ServiceLocator.userRepository.currentSession()!!.device!!.deviceId!!.isNotEmpty())
        assertTrue(ServiceLocator.configRepository.getConfig().validateSms)

        // A short number is refused on the screen; a whole one gets an SMS code.
        val number = Robolectric.buildActivity(ActLoginNumber::class.java, login).setup().get()
        number.findViewById<CountryCodePicker>(R.id.aln_ccpCountry)!!.setCountryForPhoneCode(51)
        val field = number.findViewById<TextInputLayout>(R.id.aln_tilNumber)!!.editText!!
        field.setText("98765")
        run.click(number, R.id.aln_btnNext)
        assertEquals(number.getString(zallevio.client.logic.R.string.str_login_number_error), run.shownError())
        // The error sheet's button has its word.
        assertEquals("Aceptar", ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.de_btnAccept)!!.text.toString())
        ShadowDialog.reset()
        field.setText("987654321")
        run.click(number, R.id.aln_btnNext) // the terms unticked: the user is asked to accept them
        assertEquals("Acepta los términos y condiciones", run.shownError())
        run.click(number, R.id.aln_chcTerm) // the terms, which the server's configuration names, are accepted
        run.click(number, R.id.aln_btnNext)
        val codeIntent = run.next()
        assertEquals(ActLoginNumberCode::class.java.name, codeIntent.component?.className)
        val sent = run.code("SMS a +51 987654321")

        // A wrong code is refused by the server and cleared.
        val codeScreen = Robolectric.buildActivity(ActLoginNumberCode::class.java, codeIntent).setup().get()
        val pin = codeScreen.findViewById<EditText>(R.id.alnc_pinCode)!!
        pin.setText(((sent.toInt() + 1) % 10000).toString().padStart(4, '0'))
        run.click(codeScreen, R.id.alnc_btnNext)
        assertEquals("El código ingresado no es correcto", run.shownError())
        assertEquals("", pin.text.toString())

        // Resend by SMS once the countdown ends: a new code to the same number replaces the first.
        assertFalse(codeScreen.findViewById<android.view.View>(R.id.alnc_btnResend)!!.isEnabled)
        run.await { codeScreen.findViewById<android.view.View>(R.id.alnc_btnResend)!!.isEnabled.takeIf { it } }
        run.click(codeScreen, R.id.alnc_btnResend)
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<android.view.View>(R.id.drc_viewSMS)!!.let { run.idle(); run.idle(); it.performClick() }
        run.await { run.codes("SMS a +51 987654321").getOrNull(1) }
        assertFalse(sheet.isShowing)

        // Once more, by a call: the code that the call says is the one taken.
        run.await { codeScreen.findViewById<android.view.View>(R.id.alnc_btnResend)!!.isEnabled.takeIf { it } }
        run.click(codeScreen, R.id.alnc_btnResend)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.drc_viewCall)!!.let { run.idle(); run.idle(); it.performClick() }
        pin.setText(run.await { run.codes("llamada a +51 987654321").firstOrNull() })
        run.click(codeScreen, R.id.alnc_btnNext)

        val email = run.next()
        assertEquals(ActLoginEmail::class.java.name, email.component?.className)
        val extra = BeanMapper.fromJson(email.getStringExtra("ObjExtraLoginEmail"), ObjExtraLoginEmail::class.java)!!
        assertEquals("51", extra.countryCode)
        assertEquals("987654321", extra.cellPhone)
        assertTrue(codeScreen.isFinishing)
    }
}
