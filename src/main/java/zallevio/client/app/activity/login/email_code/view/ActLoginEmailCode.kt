/*
 * Runs the email code step of login: it reads a JSON extra and a flow value from the launching
 * intent, sets the title by flow, and wires the resend and next buttons to
 * LoginEmailCodeClickListener. Resend stays locked for a countdown that starts on setup and
 * restarts after each successful resend. HTTP results arrive in subHttpResponse. A send result
 * stores the returned verify id in the shared extra. A verify result closes this screen and opens
 * ActLoginPassword. Any non-OK status is tracked and shown in an error dialog.
 */
package zallevio.client.app.activity.login.email_code.view

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.ApplicationClass
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.login.email_code.interfaces.LoginEmailCodeView
import zallevio.client.app.activity.login.email_code.presenter.LoginEmailCodePresenterImpl
import zallevio.client.app.activity.login.email_code.view.flow.LoginEmailCodeFlow
import zallevio.client.app.activity.login.extras.ObjExtraLoginEmailCode
import zallevio.client.app.activity.login.extras.ObjExtraLoginPassword
import zallevio.client.app.activity.login.password.view.ActLoginPassword
import zallevio.client.app.databinding.ActivityLoginEmailCodeBinding
import zallevio.client.logic.R
import zallevio.client.logic.model.bean.access.common.BeanCode
import zallevio.client.logic.net.util.ProcessHTTP

class ActLoginEmailCode : BaseActivity(), LoginEmailCodeView {

    companion object {
        /**
         * Mode for the resend button; the next button passes 1, which the listener handles as
         * verification.
         */
        const val SEND_CODE_ACTION = 0
    }

    //  Con esto podemos acceder a todas las vistas a traves de la variable binding
    lateinit var binding: ActivityLoginEmailCodeBinding
    val presenter: LoginEmailCodePresenterImpl by lazy { LoginEmailCodePresenterImpl(this, this, this) }
    /**
     * Parsed lazily with BeanMapper from the "ObjExtraLoginEmailCode" string extra, and null when
     * that extra is absent. The same instance is later given the verify id, so the listener reads
     * the updated code from it.
     */
    val extra: ObjExtraLoginEmailCode? by lazy {
        val stringData = intent?.getStringExtra("ObjExtraLoginEmailCode")
        val extra = stringData?.let { BeanMapper.fromJson(stringData, ObjExtraLoginEmailCode::class.java) }
        extra
    }
    private val flow: LoginEmailCodeFlow by lazy {
        // Falls back to FORGOT_PASSWORD when the intent is null or the "LoginEmailCodeFlow" int is
        // missing.
        val flowValue = intent?.getIntExtra("LoginEmailCodeFlow", LoginEmailCodeFlow.FORGOT_PASSWORD.value)
        val flow = flowValue?.let { LoginEmailCodeFlow.fromInt(it) } ?: LoginEmailCodeFlow.FORGOT_PASSWORD
        flow
    }
    /**
     * The timer's callbacks read activity.binding, so the timer must only be started after binding
     * is inflated.
     */
    private val countDownTimer: ActLoginEmailCodeCountDownTimer by lazy { ActLoginEmailCodeCountDownTimer(this) }


    /**
     * Binding is assigned first because the title, the listeners and the countdown all read it.
     * The method ends by starting the countdown, so resend begins disabled.
     */
    override fun fnSetControls() {
        // Enlazar la vista con ViewBinding
        binding = ActivityLoginEmailCodeBinding.inflate(layoutInflater, null, false)
        val view = binding.root
        setContentView(view)

        setCompactToolbar(binding.alecToolbar, true)

        when (flow) {
            LoginEmailCodeFlow.FORGOT_PASSWORD -> {
                binding.alecTxvTitle.text = getString(R.string.str_login_email_code_title)
            }
            LoginEmailCodeFlow.NEW_PASS -> {
                binding.alecTxvTitle.text = getString(R.string.str_login_email_code_title_complete)
            }
        }

        //  Tomar extras desde activity anterior y mostrar en pantalla
        binding.alecTxvEmail.text = extra?.password
        // 15 matches the 15000 ms countdown, so the label shows the full count before the first
        // tick replaces it.
        binding.alecTxvCount.text = getString(R.string.str_login_number_code_count_param, 15L)

        //  Configuraciones de clicks para los controles principales
        binding.alecBtnResend.setSafeClickListener(LoginEmailCodeClickListener(this, SEND_CODE_ACTION))
        binding.alecBtnNext.setSafeClickListener(LoginEmailCodeClickListener(this, 1))

        startResendCountDown()
    }

    override fun showMessage(message: String) {
        DialogError(context) {}.show(message, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ApplicationClass.trackScreenViewed(
            when (flow) {
                LoginEmailCodeFlow.FORGOT_PASSWORD -> "email_code_forgot_password"
                LoginEmailCodeFlow.NEW_PASS -> "email_code_new_password"
            },
            "auth",
            false
        )
    }

    /**
     * Cancelling stops later ticks or onFinish from touching this activity's views after it is
     * destroyed.
     */
    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
    }

    /**
     * Maneja la respuesta de una solicitud HTTP.
     *
     * @param conObj El objeto de conexión que contiene la respuesta HTTP.
     */
    override suspend fun subHttpResponse(conObj: ConnectionObject) {
        if (conObj.resultID == ConnectionStatus.SERVER_OK) {
            // The process id tells the send-code response from the verify response; other ids with
            // an OK status do nothing.
            if (conObj.processID == ProcessHTTP.AccessHTTP.PROCESS_LOGIN_MAIL) {
                val beanCode = conObj.objectResponse as BeanCode
                // Keeps the new verify id in the extra so the next verify click sends it instead
                // of the earlier one.
                extra?.code = beanCode.verifyId
                startResendCountDown()

            } else if (conObj.processID == ProcessHTTP.AccessHTTP.PROCESS_LOGIN_MAIL_VERIFY) {
                conObj.objectResponse
                val passExtra = ObjExtraLoginPassword().apply {
                    this.email = extra?.email;
                    this.authType = extra?.code
                }
                // Finishing before the password screen starts means back navigation from there
                // does not return to this code screen.
                finish()
                val intent = Intent(context, ActLoginPassword::class.java).apply {
                    putExtra("ObjExtraLoginPassword", BeanMapper.toJson(passExtra))
                    putExtra("LoginPasswordFlow", 2)
                }
                startActivity(intent)
            }

        } else {
            ApplicationClass.trackAppError(conObj)
            DialogError(context) {}.show(conObj.message, false)
        }
    }

    /**
     * Cancelling first makes a running countdown restart from the full 15 s. The button stays
     * disabled until the timer's onFinish enables it again.
     */
    private fun startResendCountDown() {
        countDownTimer.cancel()
        binding.alecTxvCount.isVisible = true
        binding.alecBtnResend.isEnabled = false
        countDownTimer.start()
    }
}
