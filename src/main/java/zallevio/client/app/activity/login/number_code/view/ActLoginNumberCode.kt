/*
 * Runs the phone-code login screen: it shows the number, starts a 15-second countdown that keeps
 * the resend button disabled, and sends the typed code for verification. The resend dialog asks
 * the presenter for a new code by SMS or call. Every server answer comes back through
 * subHttpResponse. A new code stores its verifyId in the shared extra object and restarts the
 * countdown, while a successful verification moves on to email login. The extra object is shared
 * with the dialog and changed in place, so later verify clicks read the newest verifyId.
 */
package zallevio.client.app.activity.login.number_code.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.views.setSafeClickListener

import zallevio.client.app.ApplicationClass
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.login.email.view.ActLoginEmail
import zallevio.client.app.activity.login.extras.ObjExtraLoginEmail
import zallevio.client.app.activity.login.extras.ObjExtraLoginNumberCode
import zallevio.client.app.activity.login.number_code.interfaces.LoginNumberCodeView
import zallevio.client.app.activity.login.number_code.presenter.LoginNumberCodePresenterImpl
import zallevio.client.app.activity.login.number_code.view.dialog.DialogResendCode
import zallevio.client.app.databinding.ActivityLoginNumberCodeBinding
import zallevio.client.logic.R
import zallevio.client.logic.model.bean.access.common.BeanCode
import zallevio.client.logic.net.util.ProcessHTTP

import kotlinx.coroutines.launch

class ActLoginNumberCode : BaseActivity(), LoginNumberCodeView {

    /**
     * Built on first use, from a button or dialog callback, so no presenter exists until the user
     * acts.
     */
    private val presenter: Lazy<LoginNumberCodePresenterImpl> = lazy { LoginNumberCodePresenterImpl(this, this, this) }
    /**
     * Parsed once from the JSON intent extra and null when the extra is missing. The same instance
     * is later changed in place, so the next verify click sees updates.
     */
    val extra: ObjExtraLoginNumberCode? by lazy { intent.getStringExtra("ObjExtraLoginNumberCode")?.let { BeanMapper.fromJson(it, ObjExtraLoginNumberCode::class.java) } }
    /**
     * Runs 15 × 1000 = 15000 ms with one tick per second. onTick shows whole seconds by integer
     * division, so 14600 ms shows as 14.
     */
    private val countDownTimer = lazy {
        object : CountDownTimer(COUNT_DOWN_SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.alncTxvCount.text = getString(R.string.str_login_number_code_count_param, millisUntilFinished / 1000)
            }

            /**
             * Reached only when the countdown runs out uncancelled. It is the one place that
             * enables resend again.
             */
            override fun onFinish() {
                binding.alncTxvCount.visibility = View.GONE
                binding.alncBtnResend.isEnabled = true
            }
        }
    }
    /**
     * The callback picks SMS when isCall is false and a phone call otherwise. Each request runs in
     * lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    private val dialog: Lazy<DialogResendCode> = lazy {
        DialogResendCode(this) { isCall: Boolean, phoneCode: String, number: String ->
            if (!isCall) {
                lifecycleScope.launch {
                    presenter.value.subHttpSmsCode(phoneCode, number)
                }
            } else {
                lifecycleScope.launch {
                    presenter.value.subHttpCallCode(phoneCode, number)
                }
            }
        }
    }

    /**
     * Assigned in fnSetControls. The timer callbacks write to it, so the countdown must not start
     * before this is set.
     */
    lateinit var binding: ActivityLoginNumberCodeBinding

    companion object {
        // Seconds before a new code can be requested
        private const val COUNT_DOWN_SECONDS = 15L
    }


    ///////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApplicationClass.trackScreenViewed("number_code", "auth", false)
    }

    override fun onDestroy() {
        // The isInitialized check avoids creating a timer just to cancel it. Cancelling stops
        // ticks from touching views after destroy.
        if (countDownTimer.isInitialized()) countDownTimer.value.cancel()
        super.onDestroy()
    }


    ///////////////////////////////////////////////////////////////////////////////////////////
    // Control Binding
    ///////////////////////////////////////////////////////////////////////////////////
    @SuppressLint("MissingInflatedId")
    override fun fnSetControls() {


        binding = ActivityLoginNumberCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.alncToolbar, true)

        binding.alncTxvNumber.text = String.format("+%s %s", extra?.phoneNumber, extra?.code)
        // Fills the label before the first tick arrives.
        binding.alncTxvCount.text = getString(R.string.str_login_number_code_count_param, COUNT_DOWN_SECONDS)

        binding.alncBtnResend.setSafeClickListener {
            dialog.value.dialog.show()
        }

        binding.alncBtnNext.setSafeClickListener {
            val verifyCode = binding.alncPinCode.text.toString()
                        // ActLoginNumber keeps the verifyId of the SMS answer in countryCode.
            val verifyId = extra?.countryCode ?: ""
            lifecycleScope.launch {
                presenter.value.subHttpCodeVerify(verifyId, verifyCode)
            }
        }

        // Hands the dialog the same extra instance this screen changes.
        dialog.value.extras = extra

        restartCountDown()
    }


    ///////////////////////////////////////////////////////////////////////////////////////////
    // Functions
    ///////////////////////////////////////////////////////////////////////////////////////////
    // Restart CountDown
    internal fun restartCountDown() {
        // Cancelling first means a restart during a running countdown starts again from 15
        // seconds.
        countDownTimer.value.cancel()
        binding.alncTxvCount.visibility = View.VISIBLE
        binding.alncBtnResend.isEnabled = false
        countDownTimer.value.start()
    }

    // Go To Login Email
    internal fun goToLoginEmail() {

        val email = ObjExtraLoginEmail().also {
            it.countryCode = extra?.phoneNumber
            it.cellPhone = extra?.code
        }

        // finish runs before startActivity, so this screen is not left on the back stack.
        finish()
        Intent(context, ActLoginEmail::class.java).also {
            it.putExtra("ObjExtraLoginEmail", BeanMapper.toJson(email))
            startActivity(it)
        }

    }

    // Show Message
    override fun showMessage(message: String) {
        DialogError(context) {}.show(message, false)
    }


    ///////////////////////////////////////////////////////////////////////////////////////////
    // Network
    ///////////////////////////////////////////////////////////////////////////////////
    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {

        if (connectionObject.resultID == ConnectionStatus.SERVER_OK) {

            when (connectionObject.processID) {

                ProcessHTTP.AccessHTTP.PROCESS_SMS_CODE, ProcessHTTP.AccessHTTP.PROCESS_CALL_CODE -> {
                    // The cast relies on SMS and call responses carrying a BeanCode.
                    val beanCode = connectionObject.objectResponse as BeanCode
                    // Replaces the verifyId read by the next verify click, so codes from older
                    // requests are not checked against it.
                    extra?.countryCode = beanCode.verifyId
                    restartCountDown()
                }

                ProcessHTTP.AccessHTTP.PROCESS_CODE_VERIFY -> {
                    goToLoginEmail()
                }

            }

        } else {

            when (connectionObject.processID) {

                // Verification Fail
                ProcessHTTP.AccessHTTP.PROCESS_CODE_VERIFY -> {
                    // Clears the entered code so the user types it again after a failed check.
                    binding.alncPinCode.setText("")
                    ApplicationClass.trackAppError(connectionObject)
                    DialogError(context) {}.show(connectionObject.message, false)
                }
                else -> {
                    ApplicationClass.trackAppError(connectionObject)
                    DialogError(context) {}.show(connectionObject.message, false)
                }

            }

        }

    }
}
