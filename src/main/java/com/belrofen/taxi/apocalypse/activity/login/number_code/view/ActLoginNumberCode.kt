/*
 * Screen where the user enters the code sent to their phone, asks for a new one by SMS or call,
 * and moves on once the server accepts it. The activity acts as its own view and connection: taps
 * go through the presenter to HTTP requests, and subHttpResponse routes each result by its process
 * ID. A resend answer stores the returned verifyId in the parsed extra and restarts a 15-second
 * countdown that keeps resend disabled. A verify answer closes this screen and opens the next one.
 * The binding created in fnSetControls must exist before the countdown or the response handlers
 * touch the views.
 */
package com.belrofen.taxi.apocalypse.activity.login.number_code.view

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.login.email.view.ActLoginEmail
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginEmail
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginNumberCode
import com.belrofen.taxi.apocalypse.activity.login.number_code.interfaces.LoginNumberCodeView
import com.belrofen.taxi.apocalypse.activity.login.number_code.presenter.LoginNumberCodePresenterImpl
import com.belrofen.taxi.apocalypse.activity.login.number_code.view.dialog.DialogResendCode
import com.belrofen.taxi.databinding.ActivityLoginNumberCodeBinding
import com.belrofen.taxi.dispatch.activity.ActVerifyEmail
import dev.tornelor.common.misc.isActivityFinished
import nexus.client.logic.R
import nexus.client.logic.model.bean.access.common.BeanCode
import nexus.client.logic.net.util.ProcessHTTP.AccessHTTP
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.views.setSafeClickListener
import pe.com.selnelia.util.SDPreference

class ActLoginNumberCode : NXActivity(), LoginNumberCodeView {
    override fun viewError(message: String) {
        // No dialog is opened once the activity is finishing.
        if (!isActivityFinished(activity)) {
            DialogError(context) {}
                .showMessage(message, false)
        }
    }

    private lateinit var binding: ActivityLoginNumberCodeBinding

    private val presenter : LoginNumberCodePresenterImpl by lazy {
        // The activity serves as the context, the view and the IConnection handed on to every
        // request.
        LoginNumberCodePresenterImpl(this, this, this)
    }

    private val countDownTimer: CountDownTimer by lazy {
        // Runs for 15 s with a tick each second. onTick shows whole seconds left, so 14999 ms
        // shows as 14, and onFinish hides the counter and enables resend.
        object : CountDownTimer(15000, 1000) {
            override fun onFinish() {
                binding.txvCount.visibility = View.GONE
                binding.alncBtnResend.isEnabled = true
            }
            override fun onTick(millisUntilFinished: Long) {
                binding.txvCount.text = getString(R.string.str_login_number_code_count_param_v2, millisUntilFinished / 1000)
            }
        }
    }

    private val objExtraLoginNumber : ObjExtraLoginNumberCode? by lazy {
        // Parsed once from the JSON string extra and nullable, so later code uses safe calls on
        // it; a resend writes verifyId back into this same object.
        BeanMapper.fromJson(getExtras("ObjExtraLoginNumberCode", String::class.java), ObjExtraLoginNumberCode::class.java)
    }

    private val dialog : DialogResendCode by lazy {
        DialogResendCode(context) { which, code, phone ->
            when (which.toInt()) {
                0 -> presenter.requestSmsCode(code, phone)
                1 -> presenter.requestCallCode(code, phone)
            }
        }
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        // On success, either resend type updates verifyId and restarts the countdown, while a
        // verified code moves on to the next screen.
        if (nxConnectionObject.resultID == NXConnectionUtil.SERVER_OK) {
            when (nxConnectionObject.processID) {
                AccessHTTP.PROCESS_SMS_CODE, AccessHTTP.PROCESS_CALL_CODE -> handleSmsCodeResponse(nxConnectionObject.objectResponse)
                AccessHTTP.PROCESS_CODE_VERIFY -> navigateAfterVerify(nxConnectionObject.objectResponse)
            }
        } else {
            // A failed verify also clears the pin field so the whole code is typed again. Every
            // failure is logged, and its message, or an empty one, is shown.
            if(nxConnectionObject.processID == AccessHTTP.PROCESS_CODE_VERIFY ) {
                binding.pinCode.setText("")
                ApplicationClass.instance.logConnectionError(nxConnectionObject)
                showError(nxConnectionObject.message ?: "")
                return
            }
            ApplicationClass.instance.logConnectionError(nxConnectionObject)
            showError(nxConnectionObject.message ?: "")
        }
    }

    private fun handleSmsCodeResponse(responseObject : Any?) {
        // Casts the response to BeanCode; a response of another type throws ClassCastException
        // here.
        val beanCode = responseObject as BeanCode
        objExtraLoginNumber?.apply {
            // Later taps on the next button read this verifyId from the extra.
            verifyId = beanCode.verifyId
        }
        initCount()
    }

    private fun navigateAfterVerify(responseObject : Any?) {
        val objExtraLoginEmail = ObjExtraLoginEmail().apply {
            // Fills the email extra with the country code and the phone taken from this screen's
            // extra.
            email = objExtraLoginNumber?.countryCode
            code = objExtraLoginNumber?.phone
        }

        // Finishing before starting the next screen takes this one off the back stack.
        finish()

        // Only an explicit true opens ActLoginEmail. When apocalypse is false or unset, the phone
        // is saved under VerificarTelefono and ActVerifyEmail opens instead.
        if (ClientPreferences.apocalypse == true) {
            Intent(context, ActLoginEmail::class.java).apply {
                putExtra("ObjExtraLoginEmail", BeanMapper.toJson(objExtraLoginEmail))
                startActivity(this)
            }
            return
        }

        SDPreference.putMultiProcessString(context, "VerificarTelefono", objExtraLoginNumber?.phone)

        Intent(context, ActVerifyEmail::class.java).apply {
            putExtra("ObjExtraLoginEmail", BeanMapper.toJson(objExtraLoginEmail))
            startActivity(this)
        }
    }

    private fun showError(message : String) {
        if (!isActivityFinished(activity)) {
            DialogError(context) {}.showMessage(message, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApplicationClass.instance.logScreenView("number_code", "auth", false)
    }

    override fun onDestroy() {
        // Stops the ticks so their callbacks no longer touch the views after destroy.
        countDownTimer.cancel()
        super.onDestroy()
    }

    override fun fnSetControls() {

        // The timer and the response handlers use this binding, so this must run before them.
        binding = ActivityLoginNumberCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.alncToolbar, true)

        binding.apply {
            val code = objExtraLoginNumber?.countryCode
            val phone = objExtraLoginNumber?.phone
            txvNumber.text = String.format("+%s %s", code, phone)
            // Shows the full 15 until the first tick replaces it.
            txvCount.text = getString(R.string.str_login_number_code_count_param_v2, 15L)
            alncBtnResend.setSafeClickListener { if (!isActivityFinished(activity)) dialog.showDialog() }

            alncBtnNext.setSafeClickListener {
                // Newlines are stripped from the typed code before sending.
                val code = pinCode.text.toString().replace("\n", "")
                val verifyId = objExtraLoginNumber?.verifyId ?: ""
                // Only a pin that fills every box is sent; a shorter one shows the email-code
                // error string instead.
                if (pinCode.text?.length == pinCode.itemCount) {
                    try {
                        // Every code is checked by the server.
                        presenter.verifyCode(code, verifyId)
                    } catch (e : Exception) {
                        // Any exception from the verify call is printed and swallowed, and the
                        // screen stays as it is.
                        e.printStackTrace()
                    }
                } else {
                    val error = context.getString(R.string.str_login_email_code_error_v2)
                    viewError(error)
                }
            }
        }

        // Hands the parsed extra to the resend dialog before it is first shown.
        dialog.bindLoginNumber(objExtraLoginNumber)

        // Starts the first countdown, so resend stays disabled for the first 15 s.
        initCount()
    }

    private fun initCount() {
        // Cancelling first means a restart after a resend always begins from a stopped timer.
        countDownTimer.cancel()
        binding.apply {
            txvCount.visibility = View.VISIBLE
            alncBtnResend.isEnabled = false
        }
        countDownTimer.start()
    }

    companion object
}
