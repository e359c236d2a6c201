/*
 * Collects a phone number and acceptance of terms, shows a one-time forced-logout notice, and
 * opens the code-entry screen once an SMS code has been requested. fnSetControls wires the country
 * picker, the terms text and the Next button. onNextClicked checks the full number and then hands
 * off to LoginNumberPresenterImpl, which gets this activity as its context, view and connection. A
 * SERVER_OK reply for the SMS-code process reaches subHttpResponse and starts ActLoginNumberCode.
 * A non-OK result is logged and shown in a DialogError.
 */
package com.belrofen.taxi.apocalypse.activity.login.number.view

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginNumberCode
import com.belrofen.taxi.apocalypse.activity.login.number.interfaces.LoginNumberView
import com.belrofen.taxi.apocalypse.activity.login.number.presenter.LoginNumberPresenterImpl
import com.belrofen.taxi.apocalypse.activity.login.number_code.view.ActLoginNumberCode
import com.belrofen.taxi.databinding.ActivityLoginNumberBinding
import dev.tornelor.common.misc.isActivityFinished
import nexus.client.logic.R
import nexus.client.logic.model.bean.access.common.BeanCode
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.Parameters
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.views.setSafeClickListener
import pe.com.selnelia.util.SDPreference

class ActLoginNumber : NXActivity(), LoginNumberView {
    /**
     * The activity is passed as Context, LoginNumberView and IConnection. The presenter is created
     * lazily, on the first Next click that passes the number check.
     */
    private val presenter by lazy {
        LoginNumberPresenterImpl(this, this, this)
    }
    /**
     * This is assigned in fnSetControls, and every other method that reads it relies on that
     * having run first.
     */
    private lateinit var binding: ActivityLoginNumberBinding

    override fun fnSetControls() {
        binding = ActivityLoginNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registering the edit text lets the picker's numberOnly and isValidFullNumber reflect
        // what the user typed.
        binding.ccpCountry.registerCarrierNumberEditText(binding.tilNumber.editText)
        customTextView(binding.alnTxvTerm)

        binding.alnBtnNext.setSafeClickListener { onNextClicked(it) }

        // The forced-logout check runs each time the controls are set up.
        valorForzarLogout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApplicationClass.getInstance2().logScreenView(
            screen = "number",
            group = "auth",
            once = false
        )
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val resultID = nxConnectionObject.resultID

        // Only SERVER_OK replies for PROCESS_SMS_CODE take action, and successful replies for any
        // other process ID are ignored.
        if (resultID == NXConnectionUtil.SERVER_OK) {
            when (nxConnectionObject.processID) {
                ProcessHTTP.AccessHTTP.PROCESS_SMS_CODE -> {
                    handleSmsResponse(nxConnectionObject.objectResponse)
                }
            }
        } else {
            ApplicationClass.getInstance2().logConnectionError(nxConnectionObject)
            showDialogError(nxConnectionObject.message)
        }
    }

    override fun viewError(message: String) {
        if (!isActivityFinished(this.activity)) {
            DialogError(context, ::onViewErrorDismissed).showMessage(message, false)
        }
    }

    private fun handleSmsResponse(objectResponse: Any?) {
        // The response must be a BeanCode, because a null or any other type makes this cast throw.
        val code = objectResponse as BeanCode
        val objExtraLoginNumberCode = ObjExtraLoginNumberCode()
        objExtraLoginNumberCode.setCountryCode(binding.ccpCountry.selectedCountryCode)
        objExtraLoginNumberCode.setNumber(binding.ccpCountry.numberOnly)
        objExtraLoginNumberCode.setVerifyId(code.verifyId)

        // The number field is cleared before leaving, so it is empty if the user comes back to
        // this screen.
        binding.tilNumber.getEditText()?.setText("")

        val intent = Intent(this.context, ActLoginNumberCode::class.java)
        // The extra is JSON under this key, so ActLoginNumberCode must read the same key.
        intent.putExtra("ObjExtraLoginNumberCode", BeanMapper.toJson(objExtraLoginNumberCode))

        startActivity(intent)
    }

    private fun onViewErrorDismissed() {}

    private fun customTextView(view: TextView) {
        // The URL is read once when the text is built, and both links open it.
        var dynamicUrl = Parameters.getUrlTermsAndConditions()
        val spanTxt =
            SpannableStringBuilder("Continúa para recibir un SMS al numero registrado y aceptar la ")
        spanTxt.append("Política de privacidad")
        // Each span covers the phrase just appended. For example, the prefix has length n, so
        // "Política de privacidad" (22 characters) spans n to n+22.
        spanTxt.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
               try {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW", Uri.parse(dynamicUrl)
                        )
                    )
                } catch (e: Exception) {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://rodamar.example/terminos-y-condiciones/")
                        )
                    )
                }
            }
        }, spanTxt.length - "Política de privacidad".length, spanTxt.length, 0)
        spanTxt.append(" y los ")
        spanTxt.append("Términos de uso")
        spanTxt.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                try {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW", Uri.parse(dynamicUrl)
                        )
                    )
                } catch (e: Exception) {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://rodamar.example/terminos-y-condiciones/")
                        )
                    )
                }
            }
        }, spanTxt.length - "Términos de uso".length, spanTxt.length, 0)
        spanTxt.append(" de Rodamar.")
        // Without LinkMovementMethod, taps on the ClickableSpans would not be dispatched.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setText(spanTxt, TextView.BufferType.SPANNABLE)
    }

    private fun valorForzarLogout() {
        try {
            val data =
                SDPreference.getMultiProcessString(context, "VerificarForzarLogout")

            // Only the exact value "1" triggers the notice; any other value, including null, goes
            // to the else branch.
            if (data == "1") {
                Log.v("XXXX", "Entro a forzar")
                val builder = AlertDialog.Builder(this)
                builder.setMessage("Se ha realizado un cambio en su perfil de usuario, por favor vuelva a iniciar sesión.")
                    .setPositiveButton("ACEPTAR",
                        DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        })
                builder.show()
                // The flag is reset right after the dialog is shown, not when it is dismissed, so
                // the notice appears once even if the user leaves without tapping ACEPTAR.
                SDPreference.putMultiProcessString(
                    context,
                    "VerificarForzarLogout",
                    "0"
                )
            }
            else{
                Log.v("XXXX", "Else entro a forzar")
            }
        } catch (b: Exception) {
            // Any failure while reading or writing the preference or showing the dialog is only
            // printed, and setup continues.
            b.printStackTrace()
        }
    }
    private fun onNextClicked(view: View) {
        val checked = binding.chcTerm.isChecked
        val code = binding.ccpCountry.selectedCountryCode

        // Trimming removes outer whitespace and the replace removes inner newlines. For example, "
        // 12\n3 " becomes "123".
        var number = binding.ccpCountry.numberOnly.trim().toString().replace("\n", "")

        // Full-number validity is checked before the presenter's terms check, so an invalid number
        // is reported even when the box is unchecked.
        if (!binding.ccpCountry.isValidFullNumber()) {
            val message = context.getString(R.string.str_login_number_error_v2)
            viewError(message)
            return
        }

        presenter.validateAndRequestCode(checked, code, number)
    }

    private fun showDialogError(message: String) {
        // No dialog is shown once the activity is finishing, which keeps it from attaching to a
        // dead window.
        if (!isActivityFinished(this.activity)) {
            DialogError(context, ::onDialogErrorDismissed).showMessage(message, false)
        }
    }

    private fun onDialogErrorDismissed() {}
}
