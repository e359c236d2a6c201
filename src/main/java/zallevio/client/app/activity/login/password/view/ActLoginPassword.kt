/*
 * Runs the password step of sign-in, of creating a password and of resetting one. An index in the
 * intent picks the flow, and the flow sets which texts show and which presenter request the Next
 * button sends. Form values come from a JSON extra. Requests run on lifecycleScope, and their
 * replies come back through subHttpResponse, which chains them: a login, new-password or register
 * reply stores the client and then asks for master data, and the master reply is stored before the
 * session is checked. showLoading records analytics under the authType set by the last Next press,
 * then replaces the task with ActMain.
 */
package zallevio.client.app.activity.login.password.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope

import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.analitycs.AnalyticsTracker
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.utils.showDialogSafely
import com.zallevio.core.views.setSafeClickListener

import zallevio.client.app.ApplicationClass
import zallevio.client.app.activity.base.dialog.DialogBack
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.login.email_code.view.ActLoginEmailCode
import zallevio.client.app.activity.login.extras.ObjExtraLoginEmailCode
import zallevio.client.app.activity.login.extras.ObjExtraLoginPassword
import zallevio.client.app.activity.login.password.interfaces.LoginPasswordView
import zallevio.client.app.activity.login.password.presenter.LoginPasswordPresenterImpl
import zallevio.client.app.activity.login.password.view.flow.LoginPasswordFlow
import zallevio.client.app.activity.main.ActMain
import zallevio.client.app.databinding.ActivityLoginPasswordBinding
import zallevio.client.logic.R
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.common.BeanCode
import zallevio.client.logic.net.util.ProcessHTTP.AccessHTTP.PROCESS_DOWNLOAD_MASTER
import zallevio.client.logic.net.util.ProcessHTTP.AccessHTTP.PROCESS_LOGIN_NEW_PASSWORD
import zallevio.client.logic.net.util.ProcessHTTP.AccessHTTP.PROCESS_LOGIN_PASSWORD
import zallevio.client.logic.net.util.ProcessHTTP.AccessHTTP.PROCESS_LOGIN_PASSWORD_RESET
import zallevio.client.logic.net.util.ProcessHTTP.AccessHTTP.PROCESS_LOGIN_REGISTER
import zallevio.client.logic.util.analytics.AnalyticsEvents
import zallevio.client.logic.util.analytics.RideIntentManager

import kotlinx.coroutines.launch

class ActLoginPassword : BaseActivity(), LoginPasswordView {
    /**
     * Built on first use, so the presenter is only created after the activity exists.
     */
    private val presenter by lazy { LoginPasswordPresenterImpl(this, this, this) }
    /**
     * Parsed on first access; every read goes through ?. and falls back to an empty string, so
     * requests still go out when a field is absent.
     */
    private val extra by lazy {
        BeanMapper.fromJson(intent.getStringExtra("ObjExtraLoginPassword"), ObjExtraLoginPassword::class.java)
    }
    /**
     * With three entries, a stored index of 5 falls back to LOGIN; a missing extra gives 0, which
     * is whichever entry is declared first.
     */
    private val flow by lazy {
        LoginPasswordFlow.entries.getOrElse(
            intent.getIntExtra("LoginPasswordFlow", 0)
        ) { LoginPasswordFlow.LOGIN }
    }
    /**
     * Kept as one instance so onOptionsItemSelected can check whether it is already showing; its
     * callback finishes this activity.
     */
    private val dialog by lazy {
        DialogBack(context = this) {
            finish()
        }
    }

    /**
     * Stays empty until Next is pressed, and each press overwrites it, so the auth_type sent by
     * showLoading names the flow of the latest request.
     */
    private var authType: String = ""

    /**
     * Assigned in fnSetControls; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityLoginPasswordBinding

    override fun showError(message: String) {
        // The empty callback means dismissing the dialog leaves the screen as it is.
        return DialogError(context) {}.show(message, false)
    }

    override fun showLoading() {
        // With no stored session, client is null, so the id and every property value below are
        // sent as null.
        val client = ServiceLocator.userRepository.currentSession()?.client
        AnalyticsTracker.setUserProperties(client?.id, mapOf(
            "first_name" to client?.firstName,
            "last_name" to client?.firstLastName,
            "email" to client?.email,
            "phone" to client?.cellPhone,
        ))
        AnalyticsTracker.trackEvent(AnalyticsEvents.AUTH_SUCCESS, mapOf(
            "auth_type" to authType,
        ), RideIntentManager.getValidIntent())
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so Back from ActMain cannot
        // return to any login screen.
        this.finish()
        val act = Intent(context, ActMain::class.java)
        act.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(act)
    }

    override fun fnSetControls() {
        binding = ActivityLoginPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.alpToolbar, true)

        // NEW_PASSWORD and CREATE_PASSWORD show the same texts; only LOGIN shows the
        // forgot-password button.
        when (flow) {
            LoginPasswordFlow.LOGIN -> {
                binding.alpBtnForgot.visibility = View.VISIBLE
                binding.alpTxvTitle.text = getString(R.string.str_login_password_title)
                binding.alpTxvDetail.text = getString(R.string.str_login_password_detail)
            }

            LoginPasswordFlow.NEW_PASSWORD -> {
                binding.alpBtnForgot.visibility = View.GONE
                binding.alpTxvTitle.text = getString(R.string.str_login_password_title_new_password)
                binding.alpTxvDetail.text = getString(R.string.str_login_password_detail_new_password)
            }

            LoginPasswordFlow.CREATE_PASSWORD -> {
                binding.alpBtnForgot.visibility = View.GONE
                binding.alpTxvTitle.text = getString(R.string.str_login_password_title_new_password)
                binding.alpTxvDetail.text = getString(R.string.str_login_password_detail_new_password)
            }
        }

        binding.alpBtnForgot.setSafeClickListener {
            // When extras are missing, the request is sent with an empty client id.
            lifecycleScope.launch { presenter.passwordResetRequest(extra?.clientId ?: "") }
        }
        // The password is read when the button is clicked, not when the screen is set up, so the
        // request carries the text typed at that moment.
        binding.alpBtnNext.setSafeClickListener {
            when (flow) {
                LoginPasswordFlow.LOGIN -> {
                    authType = "login"
                    lifecycleScope.launch {
                        presenter.passwordLoginRequest(
                            extra?.clientId ?: "",
                            binding.alpTilPassword.editText?.text.toString()
                        )
                    }
                }

                // This branch sends email and authType from the extra, where LOGIN sends only the
                // clientId.
                LoginPasswordFlow.NEW_PASSWORD -> {
                    authType = "new_password"
                    lifecycleScope.launch {
                        presenter.newPasswordRequest(
                            extra?.email ?: "",
                            extra?.authType ?: "",
                            binding.alpTilPassword.editText?.text.toString()
                        )
                    }
                }

                LoginPasswordFlow.CREATE_PASSWORD -> {
                    authType = "register"
                    lifecycleScope.launch {
                        // All six values are passed in this fixed order; an empty string goes in
                        // for any field the extra lacks.
                        presenter.registerRequest(
                            extra?.first ?: "",
                            extra?.second ?: "",
                            extra?.email ?: "",
                            extra?.cellPhone ?: "",
                            extra?.countryCode ?: "",
                            binding.alpTilPassword.editText?.text.toString()
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Track screen view
        val screenName = when (flow) {
            LoginPasswordFlow.LOGIN -> "password_login"
            LoginPasswordFlow.CREATE_PASSWORD -> "password_register"
            LoginPasswordFlow.NEW_PASSWORD -> "password_new"
        }
        // flow is first read here or in fnSetControls, and both read the same lazy value, so the
        // screen name always matches the layout chosen.
        ApplicationClass.trackScreenViewed(screenName, "auth")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Checking isShowing keeps repeated Up presses from stacking dialogs.
            if (!dialog.dialog.isShowing)
                dialog.dialog.showDialogSafely(this)

            // Returning true consumes the Up event, so the default navigation does not run as well
            // and only the dialog decides whether to leave.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
        // A status other than SERVER_OK logs the error and shows the server message, and no
        // processID branch below runs.
        if (connectionObject.resultID != ConnectionStatus.SERVER_OK) {
            ApplicationClass.trackAppError(connectionObject)
            return DialogError(context) {}.show(connectionObject.message, false)
        }

        // A processID not listed here is ignored.
        when (connectionObject.processID) {
            PROCESS_DOWNLOAD_MASTER -> {
                val responseObject = connectionObject.objectResponse
                presenter.masterPostRequest(responseObject)
                // Continue only when the stored session holds a client
                presenter.checkClientSession()
            }

            PROCESS_LOGIN_PASSWORD_RESET -> {
                // The cast expects the reset reply to carry a BeanCode; any other type throws
                // ClassCastException.
                val beanCode = connectionObject.objectResponse as BeanCode
                val intent = Intent(this, ActLoginEmailCode::class.java)
                intent.putExtra(
                    "ObjExtraLoginEmailCode", BeanMapper.toJson(
                        ObjExtraLoginEmailCode().apply {
                            // As ActLoginEmail sends it: the client id in email, the verification
                            // id from the response, and the e-mail address in password.
                            email = extra?.clientId
                            code = beanCode.verifyId
                            password = extra?.email
                        }
                    )
                )
                intent.putExtra("LoginEmailCodeFlow", 0)
                // This activity stays open under the code screen, unlike showLoading, which
                // finishes it.
                startActivity(intent)
            }

            // All three password requests end the same way: their reply holds the client to store.
            PROCESS_LOGIN_PASSWORD, PROCESS_LOGIN_NEW_PASSWORD, PROCESS_LOGIN_REGISTER -> {
                val responseObject = connectionObject.objectResponse
                presenter.clientPostRequest(responseObject)
                // Master data is downloaded once the client is stored
                presenter.downloadMasterRequest()
            }
        }
    }

    companion object
}
