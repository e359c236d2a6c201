/*
 * Walks the e-mail branch of sign-in screen by screen through SignInRun. A test starts the
 * launcher or registers clients on the in-process server, then opens each activity from the intent
 * the previous screen fired (run.next). It types into TextInputLayouts, clicks through run.click
 * and reads errors from the latest dialog. The tests cover an existing account with a wrong then
 * right password, a password reset by a code read from the server's console output, and a new
 * account. Each ends by checking the session held by the user repository.
 */
package zallevio.client.app.signin

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.zallevio.core.bean.BeanMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import zallevio.client.app.R
import zallevio.client.app.activity.login.email.view.ActLoginEmail
import zallevio.client.app.activity.login.email_code.view.ActLoginEmailCode
import zallevio.client.app.activity.login.extras.ObjExtraLoginEmail
import zallevio.client.app.activity.login.extras.ObjExtraLoginPassword
import zallevio.client.app.activity.login.info.view.ActLoginInfo
import zallevio.client.app.activity.login.password.view.ActLoginPassword
import zallevio.client.app.activity.main.ActMain
import zallevio.client.logic.locator.ServiceLocator

/** Identify by e-mail, password, forgotten password, new account, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class EmailSignInTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and console
     * capture, both started as SignInRun is constructed.
     */
    private val run = SignInRun()

    /**
     * Restores System.out, stops the server and deletes the stored client and devices. These
     * otherwise carry over to the next test through the process-wide database.
     */
    @After
    fun stop() = run.stop()

    /** The e-mail step as the code step opens it for a verified number. */
    private fun emailStep(phone: String): ActLoginEmail {
        // The extra is JSON from BeanMapper, keyed by the class's simple name, with only the
        // country code and phone set.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ActLoginEmail::class.java)
            .putExtra("ObjExtraLoginEmail", BeanMapper.toJson(ObjExtraLoginEmail().apply { countryCode = "51"; cellPhone = phone }))
        return Robolectric.buildActivity(ActLoginEmail::class.java, intent).setup().get()
    }

    private fun type(screen: Activity, field: Int, text: String) =
        screen.findViewById<TextInputLayout>(field)!!.editText!!.setText(text)

    /**
     * Checking the target class first makes a wrong next screen fail here, naming both classes.
     */
    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The next screen must be ActMain; the session's client e-mail is then awaited, because the
     * stored client arrives asynchronously.
     */
    private fun signedIn(): String {
        assertEquals(ActMain::class.java.name, run.next().component?.className)
        return run.await { ServiceLocator.userRepository.currentSession()?.client?.email }
    }

    @Test
    fun anExistingEmailAsksItsPasswordAndAWrongOneIsRefused() {
        run.start()
        // register returns the client id parsed from the server's answer. Luis is registered under
        // another number so that a list of exactly one row shows that only the number's own
        // account is suggested.
        val ana = run.register("987654321", "ana@correo.pe", "clave123", "Ana")
        run.register("912345678", "luis@correo.pe", "luis4567", "Luis")

        // The number's own account is suggested; an e-mail of no account of this number is not taken.
        val email = emailStep("987654321")
        val list = email.findViewById<RecyclerView>(R.id.ace_rvEmail)!!
        // takeIf turns any count but 1 into null, so await keeps idling until there is exactly one
        // row or 20 seconds pass.
        run.await { list.adapter!!.itemCount.takeIf { it == 1 } }
        assertEquals(View.VISIBLE, email.findViewById<View>(R.id.ace_viewEmail)!!.visibility)
        // Its row lies apart from the social buttons: a finger on it reaches it.
        val row = run.await { list.getChildAt(0)?.takeIf { it.height > 0 } }
        val facebook = email.findViewById<View>(R.id.ale_btnFacebook)!!
        assertEquals(View.VISIBLE, facebook.visibility)
        val rowRect = Rect().also { row.getGlobalVisibleRect(it) }
        assertFalse(Rect.intersects(rowRect, Rect().also { facebook.getGlobalVisibleRect(it) }))
        type(email, R.id.ale_tilEmail, "nadie@correo.pe")
        run.click(email, R.id.ale_btnNext)
        // "Cuenta no asociada": the message, then 'Cerrar' and 'Contactar', one under the other; 'Cerrar' closes it.
        val dialog = run.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        run.idle()
        val (message, close, contact) = listOf(R.id.de_txvMessage, R.id.dr_btnClose, R.id.dr_btnContinue).map { dialog.findViewById<TextView>(it)!! }
        assertEquals(listOf("Cerrar", "Contactar"), listOf(close.text.toString(), contact.text.toString()))
        // The message must end below the dialog's top edge and above Cerrar, and Cerrar must end
        // above Contactar, so the three are stacked in that order.
        assertTrue(message.bottom in 1..close.top && close.bottom <= contact.top)
        close.performClick()
        assertFalse(dialog.isShowing)
        type(email, R.id.ale_tilEmail, "ana@correo.pe")
        run.click(email, R.id.ale_btnNext)

        // The password screen for Ana's account; a wrong password is refused, hers signs in.
        val passwordIntent = run.next()
        // The password screen receives the account's id in its ObjExtraLoginPassword extra; it
        // must equal the id register returned for Ana.
        val extra = BeanMapper.fromJson(passwordIntent.getStringExtra("ObjExtraLoginPassword"), ObjExtraLoginPassword::class.java)!!
        assertEquals(ana, extra.clientId)
        val password = open(passwordIntent, ActLoginPassword::class.java)
        type(password, R.id.alp_tilPassword, "clave12")
        run.click(password, R.id.alp_btnNext)
        assertEquals("La contraseña ingresada no es correcta", run.shownError())
        type(password, R.id.alp_tilPassword, "clave123")
        run.click(password, R.id.alp_btnNext)
        assertEquals("ana@correo.pe", signedIn())
        assertEquals(ana, ServiceLocator.userRepository.currentSession()!!.client!!.id)
    }

    @Test
    fun aForgottenPasswordIsReplacedByAnEmailedCode() {
        run.start()
        val luis = run.register("912345678", "luis@correo.pe", "luis4567", "Luis")
        val intent = Intent(ApplicationProvider.getApplicationContext(), ActLoginPassword::class.java)
            .putExtra("ObjExtraLoginPassword", BeanMapper.toJson(ObjExtraLoginPassword().apply { clientId = luis; email = "luis@correo.pe" }))
            .putExtra("LoginPasswordFlow", 0)
        // The password screen is built directly for Luis, skipping the e-mail step.
        val password = Robolectric.buildActivity(ActLoginPassword::class.java, intent).setup().get()
        run.click(password, R.id.alp_btnForgot)

        // The code screen shows the address; a short code is refused on the screen, the mailed one is taken.
        val code = open(run.next(), ActLoginEmailCode::class.java)
        assertEquals("luis@correo.pe", code.findViewById<android.widget.TextView>(R.id.alec_txvEmail)!!.text.toString())
        val pin = code.findViewById<EditText>(R.id.alec_pinCode)!!
        pin.setText("12")
        run.click(code, R.id.alec_btnNext)
        assertEquals(code.getString(zallevio.client.logic.R.string.str_login_email_code_error), run.shownError())
        // The last four-digit code the server printed for this address.
        pin.setText(run.code("correo a luis@correo.pe"))
        run.click(code, R.id.alec_btnNext)

        val newPassword = open(run.next(), ActLoginPassword::class.java)
        // The screen that follows the code sets a new password, so it hides the forgotten-password
        // button.
        assertEquals(View.GONE, newPassword.findViewById<View>(R.id.alp_btnForgot)!!.visibility)
        type(newPassword, R.id.alp_tilPassword, "nueva890")
        run.click(newPassword, R.id.alp_btnNext)
        assertEquals("luis@correo.pe", signedIn())
        // The old password no longer opens the account, the new one does.
        assertEquals(400, run.post("v1/client/login/session/password", """{"clientId":"$luis","password":"luis4567"}"""))
        assertEquals(200, run.post("v1/client/login/session/password", """{"clientId":"$luis","password":"nueva890"}"""))
    }

    @Test
    fun aNewNumberAndEmailCreateAnAccount() {
        run.start()
        // A number with no account and an unknown e-mail lead to the sign-up.
        val email = emailStep("955111222")
        type(email, R.id.ale_tilEmail, "rosa@correo.pe")
        run.click(email, R.id.ale_btnNext)

        // Name and last name, then the password create the account and sign it in.
        val info = open(run.next(), ActLoginInfo::class.java)
        type(info, R.id.ali_tilName, "Rosa")
        type(info, R.id.ali_tilLastName, "Quispe")
        run.click(info, R.id.ali_btnNext)
        val password = open(run.next(), ActLoginPassword::class.java)
        type(password, R.id.alp_tilPassword, "rosa2026")
        run.click(password, R.id.alp_btnNext)
        assertEquals("rosa@correo.pe", signedIn())
        val client = ServiceLocator.userRepository.currentSession()!!.client!!
        assertEquals("Rosa", client.firstName)
        // The last name comes from the info screen and the phone from the e-mail step's extra, so
        // both passed through to the created account.
        assertEquals("Quispe", client.firstLastName)
        assertEquals("955111222", client.cellPhone)
    }
}
