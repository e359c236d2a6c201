/*
 * Shows a screen where the user types a code sent by email, with a resend button that is locked
 * during a 15-second countdown. fnSetControls builds the layout, picks the title by flow, wires
 * the resend and next buttons to the presenter and starts the countdown. Server replies come back
 * through subHttpResponse and are routed by process ID: a code-sent reply stores the new verifyId
 * and restarts the countdown, and a verified reply closes this screen and opens the password
 * screen. Failed results are logged and shown in an error dialog.
 */
package com.belrofen.taxi.apocalypse.activity.login.email_code.view

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.login.email_code.interfaces.LoginEmailCodeView
import com.belrofen.taxi.apocalypse.activity.login.email_code.presenter.LoginEmailCodePresenterImpl
import com.belrofen.taxi.apocalypse.activity.login.email_code.view.flow.LoginEmailCodeFlow
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginEmailCode
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginPassword
import com.belrofen.taxi.apocalypse.activity.login.password.view.ActLoginPassword
import com.belrofen.taxi.databinding.ActivityLoginEmailCodeBinding
import dev.tornelor.common.misc.isActivityFinished
import nexus.client.logic.R
import nexus.client.logic.model.bean.access.common.BeanCode
import nexus.client.logic.net.util.ProcessHTTP
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.views.setSafeClickListener

class ActLoginEmailCode
    : NXActivity(), LoginEmailCodeView {

    companion object

    private lateinit var binding: ActivityLoginEmailCodeBinding
    // Built on first use, so no presenter exists until a button is tapped.
    private val presenter by lazy { LoginEmailCodePresenterImpl(this, this, this) }
    private val objExtraLoginEmailCode by lazy {
        // Parsed once from the JSON string extra and may be null, which is why every read below
        // uses a safe call.
        BeanMapper.fromJson(getExtras("ObjExtraLoginEmailCode", String::class.java), ObjExtraLoginEmailCode::class.java)
    }

    // Extra value 1 selects the new-password flow; anything else is forgot-password
    private val flow by lazy {
        if (intent.getIntExtra("LoginEmailCodeFlow", 0) == 1) LoginEmailCodeFlow.NEW_PASSWORD
        else LoginEmailCodeFlow.FORGOT_PASSWORD
    }

    // Runs 15 seconds in 1-second steps; onTick shows whole seconds left, so 9,400 ms remaining
    // displays as 9.
    private val countDownTimer: CountDownTimer by lazy {
        object : CountDownTimer(15000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.txvCount.text = getString(R.string.str_login_number_code_count_param_v2, millisUntilFinished / 1000)
            }

            /**
             * When time runs out the counter is hidden and resend becomes available again.
             */
            override fun onFinish() {
                with(binding) {
                    txvCount.visibility = View.GONE
                    alecBtnResend.isEnabled = true
                }
            }
        }
    }

    private fun showErrorDialog(message: String) {
        // Skips the dialog once the activity is finishing, so nothing is shown over a closing
        // window.
        if (isActivityFinished(activity)) return
        DialogError(context, ::onErrorDialogDismiss).showMessage(
            message,
            false
        )
    }

    private fun onErrorDialogDismiss() {
    }

    private fun handleMailCodeSent(responseObject: Any?) {
        // Expects the reply to a mail-code request to be a BeanCode; any other type makes this
        // cast throw.
        val beanCode = responseObject as BeanCode
        // Each resend replaces the previous verifyId held in the extras object.
        objExtraLoginEmailCode?.verifyId = beanCode.verifyId
        initCount()
    }

    private fun handleMailCodeVerified(responseObject: Any?) {
        val intent = ObjExtraLoginPassword().apply {
            userId = objExtraLoginEmailCode?.userId
            token = objExtraLoginEmailCode?.token
        }
        // Finishing first keeps this screen off the back stack, so Back from the password screen
        // does not return here.
        finish()
        Intent(context, ActLoginPassword::class.java).apply {
            putExtra("ObjExtraLoginPassword", BeanMapper.toJson(intent))
            // Flow value 2 is what the password screen receives from this screen.
            putExtra("LoginPasswordFlow", 2)
        }.also(::startActivity)
    }

    private fun initCount() {
        // Cancelling before each start keeps repeated resends from running two timers that update
        // the same views.
        countDownTimer.cancel()
        binding.txvCount.visibility = View.VISIBLE
        binding.alecBtnResend.isEnabled = false

        countDownTimer.start()
    }

    private fun setupView() {
        when (flow) {
            LoginEmailCodeFlow.NEW_PASSWORD -> {
                binding.txvTitle.text = getString(R.string.str_login_email_code_title_complete_v2)
            }

            LoginEmailCodeFlow.FORGOT_PASSWORD -> {
                binding.txvTitle.text = getString(com.belrofen.taxi.R.string.str_login_email_code_title_v2)
            }
        }
    }

    override fun fnSetControls() {
        binding = ActivityLoginEmailCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.alecToolbar, true)

        setupView()

        binding.txvEmail.text = objExtraLoginEmailCode?.email
        // Shows 15 before the first tick, which matches the timer length.
        binding.txvCount.text = getString(R.string.str_login_number_code_count_param_v2, 15L)

        binding.alecBtnResend.setSafeClickListener {
            // With no user id the request goes out with an empty string.
            presenter.requestCode(objExtraLoginEmailCode?.userId ?: "")
        }

        binding.alecBtnNext.setSafeClickListener {
            // Drops surrounding spaces and newlines from the entered digits.
            val code: String = binding.pinCode.text.toString().trim().replace("\n", "")
            val verifyId: String = objExtraLoginEmailCode?.token ?: ""

            binding.pinCode.text?.let {
                // Only a fully filled pin, one character per slot, is sent for validation; any
                // shorter entry falls through to the error dialog below.
                if (it.length == binding.pinCode.itemCount) {
                    presenter.validateCode(code, verifyId)
                    return@setSafeClickListener
                }
            }
            viewError(context.getString(R.string.str_login_email_code_error_v2))
        }

        // Starting here keeps resend locked for the first 15 seconds after the screen opens.
        initCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each flow is logged under its own screen name in the auth group.
        val screenName = when (flow) {
            LoginEmailCodeFlow.NEW_PASSWORD -> "email_code_new_password"
            LoginEmailCodeFlow.FORGOT_PASSWORD -> "email_code_forgot_password"
        }
        ApplicationClass.getInstance2().logScreenView(screenName, "auth", false)
    }

    override fun onDestroy() {
        // Stopping the timer keeps onTick and onFinish from touching the views after the screen is
        // gone.
        countDownTimer.cancel()
        super.onDestroy()
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        // A successful result with any other process ID is ignored.
        when (nxConnectionObject.resultID) {
            NXConnectionUtil.SERVER_OK -> {
                when (nxConnectionObject.processID) {
                    ProcessHTTP.AccessHTTP.PROCESS_LOGIN_MAIL ->
                        handleMailCodeSent(nxConnectionObject.objectResponse)

                    ProcessHTTP.AccessHTTP.PROCESS_LOGIN_MAIL_VERIFY ->
                        handleMailCodeVerified(nxConnectionObject.objectResponse)
                }
            }

            else -> {
                ApplicationClass.getInstance2().logConnectionError(nxConnectionObject)
                showErrorDialog(nxConnectionObject.message)
            }
        }
    }

    override fun viewError(message: String) {
        if (isActivityFinished(activity)) return
        // The empty callback means nothing happens when this dialog closes.
        DialogError(context, {}).showMessage(
            message,
            false
        )
    }
}
