/*
 * Lets a user enter a password and then log in, register a new account or set a new password,
 * depending on an integer intent extra. The extras JSON supplies the user id, phone, name and
 * token fields. The chosen flow sets the screen text, decides which presenter call the Next button
 * makes, and records an auth type string. Server replies come back through subHttpResponse, which
 * routes them by process ID: a password-reset reply opens the email-code screen, auth replies go
 * to the presenter, and a master-download reply leads to a client check. When onClientFound is
 * called, analytics is logged and the task is replaced by the main screen.
 */
package com.belrofen.taxi.apocalypse.activity.login.password.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogBack
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.login.email_code.view.ActLoginEmailCode
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginEmailCode
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginPassword
import com.belrofen.taxi.apocalypse.activity.login.password.interfaces.LoginPasswordView
import com.belrofen.taxi.apocalypse.activity.login.password.presenter.LoginPasswordPresenterImpl
import com.belrofen.taxi.apocalypse.activity.login.password.view.flow.LoginPasswordFlow
import com.belrofen.taxi.apocalypse.activity.main.ActMain
import com.belrofen.taxi.apocalypse.util.AnalyticsTracker
import com.belrofen.taxi.databinding.ActivityLoginPasswordBinding
import dev.tornelor.common.misc.isActivityFinished
import nexus.client.logic.R
import nexus.client.logic.model.bean.access.common.BeanCode
import nexus.client.logic.net.util.ProcessHTTP.AccessHTTP
import nexus.client.logic.util.analytics.AnalyticsEvents
import org.json.JSONObject
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.setSafeClickListener

class ActLoginPassword: NXActivity(), LoginPasswordView {

    companion object

    private val presenter by lazy {
        LoginPasswordPresenterImpl(this, this, this)
    }

    /**
     * Parsed once from the JSON string extra; every read uses a safe call, so fields fall back to
     * an empty string through orEmpty, or to null where orEmpty is not applied.
     */
    private val objExtraLoginPassword by lazy {
        BeanMapper.fromJson(
            getExtras("ObjExtraLoginPassword", String::class.java),
            ObjExtraLoginPassword::class.java
        )
    }

    /**
     * The integer extra picks the flow: 1 is register and 2 is new password, while 0, a missing
     * extra or any other value such as 5 gives login.
     */
    private val flow by lazy {
        when (intent.getIntExtra("LoginPasswordFlow", 0)) {
            1 -> LoginPasswordFlow.REGISTER
            2 -> LoginPasswordFlow.NEW_PASSWORD
            else -> LoginPasswordFlow.LOGIN
        }
    }

    /**
     * Asks before leaving; its callback finishes the activity.
     */
    private val dialogBack by lazy {
        DialogBack(context) {
            finish()
        }
    }

    private lateinit var binding: ActivityLoginPasswordBinding
    /**
     * Set just before each presenter call in the Next handler and read in onClientFound, so the
     * success event reports the last flow submitted, or an empty string if nothing was submitted.
     */
    private var authType: String = ""

    override fun fnSetControls() {

        // The binding must be set before setupView and the click listeners below, because they all
        // read this lateinit property.
        binding = ActivityLoginPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.alpToolbar, true)

        setupView()

        // The forgot button is only visible in the login flow; it sends the user id, or an empty
        // string when the extras lack one.
        binding.alpBtnForgot.setSafeClickListener {
            presenter.requestPasswordReset(objExtraLoginPassword?.userId.orEmpty())
        }

        binding.alpBtnNext.setSafeClickListener {
            // Requires at least six characters in the password as submitted; a missing edit text or
            // empty text counts as zero.
            val password = binding.alpTilPassword.getTextOrEmpty().trim().replace("\n", "").length
            // Only leading and trailing whitespace is trimmed, so inner spaces count: " abc12 "
            // becomes "abc12", 5 characters, and is rejected with no request sent, while "abc 123"
            // has 7 and passes.
            if (password < 6) {
                viewError("Ingrese una contraseña válida")
                return@setSafeClickListener
            }

            // Each branch sets authType before calling the presenter, so a later success is logged
            // with the matching type.
            when(flow) {
                LoginPasswordFlow.REGISTER -> {
                    val phone = objExtraLoginPassword?.phone.orEmpty()
                    val prefix = objExtraLoginPassword?.prefix.orEmpty()
                    val phoneCode = objExtraLoginPassword?.countryCode.orEmpty()
                    val name = objExtraLoginPassword?.name.orEmpty()
                    val lastname = objExtraLoginPassword?.lastName.orEmpty()
                    // The submitted password is trimmed and stripped of line breaks, the same
                    // text the length check above counted.
                    val newPassword = binding.alpTilPassword.getTextOrEmpty().trim().replace("\n", "")

                    authType = "register"
                    presenter. registerAccount(phone, prefix, phoneCode, name, lastname, newPassword)
                }
                LoginPasswordFlow.NEW_PASSWORD -> {
                    val userId = objExtraLoginPassword?.userId.orEmpty()
                    val token = objExtraLoginPassword?.token.orEmpty()
                    val newPassword = binding.alpTilPassword.getTextOrEmpty().trim().replace("\n", "")

                    authType = "new_password"
                    presenter.submitNewPassword(userId, token, newPassword)
                }
                LoginPasswordFlow.LOGIN -> {
                    val userId = objExtraLoginPassword?.userId.orEmpty()
                    val password = binding.alpTilPassword.getTextOrEmpty().trim().replace("\n", "")

                    authType = "login"
                    presenter.loginWithPassword(userId, password)
                }

            }

        }

    }

    /**
     * Register and new password share the same title and detail and hide the forgot button; only
     * login shows it.
     */
    private fun setupView() {
        when(flow) {
            LoginPasswordFlow.REGISTER -> {
                binding.alpBtnForgot.visibility = View.GONE
                binding.txvTitle.text = getString(R.string.str_login_password_title_new_password_v2)
                binding.txvDetail.text = getString(R.string.str_login_password_detail_new_password_v2)
            }
            LoginPasswordFlow.NEW_PASSWORD -> {
                binding.alpBtnForgot.visibility = View.GONE
                binding.txvTitle.text = getString(R.string.str_login_password_title_new_password_v2)
                binding.txvDetail.text = getString(R.string.str_login_password_detail_new_password_v2)
            }
            LoginPasswordFlow.LOGIN -> {
                binding.alpBtnForgot.visibility = View.VISIBLE
                binding.txvTitle.text = getString(R.string.str_login_password_title_v2)
                binding.txvDetail.text = getString(R.string.str_login_password_detail_v2)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen name logged for analytics follows the same flow mapping as the intent extra.
        val screenName = when(flow) {
            LoginPasswordFlow.REGISTER -> "password_register"
            LoginPasswordFlow.NEW_PASSWORD -> "password_new"
            LoginPasswordFlow.LOGIN -> "password_login"
        }
        ApplicationClass.getInstance2().logScreenView(screenName, "auth", false)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                // The dialog is only shown while the activity is not finishing; returning true
                // consumes the home press, so it does not also fall through to the default up
                // handling.
                if (!isActivityFinished(activity)) {
                    dialogBack.show()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Clearing the task with NEW_TASK and CLEAR_TASK leaves the main screen as the only activity,
     * so back cannot return to the login screens.
     */
    override fun onClientFound() {
        AnalyticsTracker.run {
            updateUserProperties()
            logEvent(AnalyticsEvents.AUTH_SUCCESS, JSONObject().apply {
                put("auth_type", authType)
            })
        }
        finish()
        val it = Intent(context, ActMain::class.java)
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(it)
    }

    /**
     * Only replies with SERVER_OK are routed by process ID, and OK replies for unlisted processes
     * are ignored; any other result logs the connection error and shows its message.
     */
    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        nxConnectionObject.let {
            if (it. resultID == NXConnectionUtil.SERVER_OK) {
                when(it.processID) {
                    AccessHTTP.PROCESS_LOGIN_PASSWORD_RESET -> {
                        // The reply for this process is taken as a BeanCode; the cast throws if it
                        // is another type.
                        val beanCode = nxConnectionObject.objectResponse as BeanCode
                        val objExtraLoginEmailCode = ObjExtraLoginEmailCode()
                        val userID = objExtraLoginPassword?.userId
                        val countryCode = objExtraLoginPassword?.countryCode
                        objExtraLoginEmailCode.userId = userID
                        objExtraLoginEmailCode.verifyId = beanCode.verifyId
                        objExtraLoginEmailCode.countryCode = countryCode
                        // The email-code screen receives the user id, verify id and country code
                        // as JSON, plus flow 0; this activity stays open beneath it.
                        val intent = Intent(this@ActLoginPassword, ActLoginEmailCode::class.java)
                        intent.putExtra(
                            "ObjExtraLoginEmailCode",
                            BeanMapper.toJson(objExtraLoginEmailCode)
                        )
                        intent.putExtra(
                            "LoginEmailCodeFlow",
                            0
                        )
                        startActivity(intent)
                    }
                    AccessHTTP.PROCESS_LOGIN_PASSWORD,
                    AccessHTTP.PROCESS_LOGIN_REGISTER,
                    AccessHTTP.PROCESS_LOGIN_NEW_PASSWORD-> {
                        // All three auth processes share this path: the presenter handles the
                        // reply first, then progress is shown.
                        presenter.handleResponse(it.objectResponse)
                        presenter.showProgress(true)
                    }
                    // After master data downloads, the presenter checks that reply and then
                    // whether a client exists.
                    AccessHTTP.PROCESS_DOWNLOAD_MASTER-> {
                        presenter.checkResponse(it.objectResponse)
                        presenter.checkClientExists()
                    }
                }
            } else {
                ApplicationClass.getInstance2().logConnectionError(it)
                showErrorDialog(it.message)
            }
        }
    }

    /**
     * Used for server errors; the empty callback means dismissing the dialog triggers nothing
     * else.
     */
    private fun showErrorDialog(message: String) {
        if (!isActivityFinished(activity)) {
            DialogError(context) { }.showMessage(message, false)
        }
    }

    /**
     * Shows validation and presenter messages the same way as server errors, skipped while the
     * activity is finishing.
     */
    override fun viewError(message: String) {
        if (!isActivityFinished(activity)) {
            DialogError(context) { }.showMessage(message, false)
        }
    }

}
