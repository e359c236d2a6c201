/*
 * Runs the sign-in screen that takes an email address or starts a Google or Facebook sign-in, and
 * moves the user to whichever screen the server's answer calls for. A typed email is checked
 * against a pattern, then sent to the presenter together with the email and code fields of the
 * incoming JSON extra; a social sign-in goes through SocialManager, whose callback stores the
 * returned SocialData and asks the presenter to log in with its token. Every server reply comes
 * back through subHttpResponse, which dispatches by process ID to handlers that open the code,
 * password, info or main screen. When a failure carries code 5001, the stored SocialData fills a
 * sign-up dialog whose confirmation calls registerClient. The binding is lateinit and assigned
 * only in fnSetControls, so nothing may read it before that runs; the dialogs, presenter, adapter,
 * social manager and extra are built lazily on first use.
 */
package com.belrofen.taxi.apocalypse.activity.login.email.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogBack
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.login.email.interfaces.LoginEmailView
import com.belrofen.taxi.apocalypse.activity.login.email.presenter.LoginEmailPresenterImpl
import com.belrofen.taxi.apocalypse.activity.login.email.view.adapter.AdapterEmail
import com.belrofen.taxi.apocalypse.activity.login.email.view.dialog.DialogEmail
import com.belrofen.taxi.apocalypse.activity.login.email.view.dialog.DialogSocial
import com.belrofen.taxi.apocalypse.activity.login.email_code.view.ActLoginEmailCode
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginEmail
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginEmailCode
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginInfo
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginPassword
import com.belrofen.taxi.apocalypse.activity.login.info.view.ActLoginInfo
import com.belrofen.taxi.apocalypse.activity.login.password.view.ActLoginPassword
import com.belrofen.taxi.apocalypse.activity.main.ActMain
import com.belrofen.taxi.databinding.ActivityLoginEmailBinding
import dev.tornelor.common.misc.isActivityFinished
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import nexus.client.logic.R
import nexus.client.logic.model.bean.access.BeanEmailResponse
import nexus.client.logic.model.bean.access.BeanEmailResponseSuggestions
import nexus.client.logic.model.bean.access.BeanValidateSocialResponse
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.Parameters
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.social.SocialManager
import pe.com.dorravio.social.data.SocialData
import pe.com.dorravio.social.enums.SocialNetwork
import pe.com.dorravio.social.interfaces.SocialResult
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.setSafeClickListener

/**
 * Implements LoginEmailView so the presenter can call back into viewError and onClientFound.
 */
class ActLoginEmail : NXActivity(), LoginEmailView {

    companion object {
    }

    private lateinit var binding: ActivityLoginEmailBinding

    /**
     * The presenter gets this activity in all three constructor slots; it is first built in
     * fnSetControls, when suggestEmails is called.
     */
    private val presenterLazy = lazy { createPresenter(this) }
    private val presenter by presenterLazy

    private val dialogBackLazy = lazy { createDialogBack(this) }
    private val dialogBack by dialogBackLazy

    private val dialogEmailLazy = lazy { createDialogEmail(this) }
    private val dialogEmail by dialogEmailLazy

    private val adapterLazy = lazy { createAdapter() }
    private val adapter by adapterLazy

    /**
     * Built on the first Google or Facebook tap; every result it reports is routed to
     * handleSocialResult.
     */
    private val coreLazy = lazy { createSocialManager(this) }
    private val core by coreLazy

    /**
     * Null until a social sign-in succeeds; read by submitSocialLogin and by the 5001 branch of
     * subHttpResponse, where each missing field becomes an empty string.
     */
    private var socialData: SocialData? = null

    private fun createPresenter(email: ActLoginEmail): LoginEmailPresenterImpl {
        return LoginEmailPresenterImpl(email, email, email)
    }

    private fun createAdapter(): AdapterEmail {
        return AdapterEmail()
    }

    private fun createSocialManager(email: ActLoginEmail): SocialManager {
        return SocialManager(email) { result -> handleSocialResult(email, result) }
    }

    /**
     * An error with a null or empty message shows nothing. A success from a network other than
     * Google or Facebook is still stored in socialData, but no login request is made.
     */
    private fun handleSocialResult(email: ActLoginEmail, result: SocialResult) {
        when (result) {
            is SocialResult.Error -> {
                val message = result.message
                if (!message.isNullOrEmpty()) {
                    email.viewError(message)
                }
            }

            is SocialResult.Success -> {
                // Kept for the sign-up dialog that an account not linked opens.
                email.socialData = result.data
                when (result.socialNetwork) {
                    SocialNetwork.GOOGLE -> {
                        email.presenter.loginGoogle(result.data.idToken, result.data.email)
                    }

                    SocialNetwork.FACEBOOK -> {
                        email.presenter.loginFacebook(result.data.idToken, result.data.email)
                    }

                    else -> {}
                }
            }
        }
    }

    private fun createDialogBack(email: ActLoginEmail): DialogBack {
        // Finishing the activity is the confirm action of the back dialog, which the toolbar home
        // button opens.
        return DialogBack(email.context) { closeScreen(email) }
    }

    private fun closeScreen(email: ActLoginEmail) {
        email.finish()
    }

    private fun createDialogEmail(email: ActLoginEmail): DialogEmail {
        return DialogEmail(email.context) { openEmailSupport(email) }
    }

    private fun openEmailSupport(email: ActLoginEmail) {
        // ACTION_SENDTO with a mailto URI; the subject goes through Uri.encode so its spaces
        // become %20 and the query stays valid, and createChooser lets the user pick the mail app.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.setData(
                Uri.parse(
                        "mailto:" + Parameters.getMailHelp() +
                                "?subject=" + Uri.encode("Actualizar mi email para la app satelital 355")
                )
        )
        email.startActivity(Intent.createChooser(intent, "Enviar email"))
    }

    private val dialogSocialLazy = lazy { createDialogSocial(this) }
    private val dialogSocial by dialogSocialLazy
    private fun createDialogSocial(email: ActLoginEmail): DialogSocial {
        return DialogSocial(email.context) { submitSocialLogin(email) }
    }

    /**
     * Any of these may be null, including socialData, which the last social sign-in set.
     */
    private fun submitSocialLogin(email: ActLoginEmail) {
        // The extra's email and code fields are passed as they stand, even when null.
        val countryCode = email.objExtraLoginEmail?.email
        val phoneNumber = email.objExtraLoginEmail?.code
        email.presenter.registerClient(countryCode, phoneNumber, email.socialData)
    }

    /**
     * While the keyboard is open, all three views are hidden. Once it closes, each is shown only
     * if its condition holds: for example, with Google enabled, Facebook disabled and no
     * suggestions loaded, only the Google button reappears.
     */
    private fun updateButtonsVisibility(email: ActLoginEmail, visible: Boolean) {
        email.binding.aleBtnGoogle.visibility = if (visible || !Parameters.isLoginGoogleEnabled()) View.GONE else View.VISIBLE
        email.binding.aleBtnFacebook.visibility = if (visible || !Parameters.isMobileLoginFacebook()) View.GONE else View.VISIBLE
        email.binding.viewEmail.visibility = if (visible || email.adapter.items.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun onNextClicked(email: ActLoginEmail, view: View) {
        // A missing extra, or a null field in it, is sent as an empty string.
        val countryCode = email.objExtraLoginEmail?.email ?: ""
        val phoneNumber = email.objExtraLoginEmail?.code ?: ""
        val emailText = email.binding.aleTilEmail.getTextOrEmpty().trim().toString().replace("\n", "")
        val text = email.binding.aleTilEmail.editText?.text
        // Validity is checked on the value sent, trimmed with newlines removed. A null editText
        // falls through to the error dialog.
        if (text != null && Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
            email.presenter.loginEmail(countryCode, phoneNumber, emailText)
            return
        }
        val msg = email.context.getString(R.string.str_login_email_error_v2)
        email.viewError(msg)
    }

    private fun onGoogleClicked(email: ActLoginEmail, view: View) {
        email.core.signIn(SocialNetwork.GOOGLE)
    }

    private fun onFacebookClicked(email: ActLoginEmail, view: View) {
        email.core.signIn(SocialNetwork.FACEBOOK)
    }

    private val objExtraLoginEmailLazy = lazy { loadObjExtraLoginEmail(this) }
    private val objExtraLoginEmail by objExtraLoginEmailLazy

    /**
     * Parsed on first access from the JSON string stored under the "ObjExtraLoginEmail" extra; the
     * result may be null, so every reader uses safe calls.
     */
    private fun loadObjExtraLoginEmail(email: ActLoginEmail): ObjExtraLoginEmail? {
        return BeanMapper.fromJson(
                email.getExtras("ObjExtraLoginEmail", String::class.java),
                ObjExtraLoginEmail::class.java
        )
    }

    /**
     * Skipped when isActivityFinished reports the activity as done, so no dialog is shown over a
     * closing screen.
     */
    override fun viewError(message: String) {
        if (!isActivityFinished(activity)) {
            val dialog = DialogError(context) { }
            dialog.showMessage(message, false)
        }
    }

    /**
     * Builds the view, sets the starting visibility of the social buttons from the configuration
     * flags, wires the listeners and requests email suggestions.
     */
    override fun fnSetControls() {
        binding = ActivityLoginEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.aleToolbar, true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.aleBtnGoogle.isVisible = Parameters.isLoginGoogleEnabled()
        binding.aleBtnFacebook.isVisible = Parameters.isMobileLoginFacebook()
        // Reapplies the visibility rules each time the keyboard opens or closes.
        KeyboardVisibilityEvent.setEventListener(this) { visible -> updateButtonsVisibility(this, visible) }
        binding.aleBtnNext.setSafeClickListener { v -> onNextClicked(this, v) }
        binding.aleBtnGoogle.setSafeClickListener { v -> onGoogleClicked(this, v) }
        binding.aleBtnFacebook.setSafeClickListener { v -> onFacebookClicked(this, v) }
        // The reply comes back through subHttpResponse as PROCESS_MAIL_SUGGESTION and fills the
        // suggestion list.
        presenter.suggestEmails(objExtraLoginEmail?.email ?: "", objExtraLoginEmail?.code ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApplicationClass.instance.logScreenView("email", "auth", false)
    }

    /**
     * The home arrow asks for confirmation through dialogBack instead of leaving at once, and
     * returns true so the default navigation does not also run.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (!isActivityFinished(activity)) dialogBack.show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * On SERVER_OK, the process ID selects the handler, and unlisted IDs are ignored. Otherwise, a
     * BeanConnection response is logged and shown as an error unless its code is 5001, and a null
     * response shows an error for every process except the suggestion request, which fails
     * silently.
     */
    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        if (nxConnectionObject.resultID == NXConnectionUtil.SERVER_OK) {
            when (nxConnectionObject.processID) {
                ProcessHTTP.AccessHTTP.PROCESS_MAIL_SUGGESTION -> {
                    handleSuggestionsResponse(nxConnectionObject.objectResponse)
                }

                ProcessHTTP.AccessHTTP.PROCESS_LOGIN_EMAIL -> {
                    handleEmailResponse(nxConnectionObject.objectResponse)
                }

                ProcessHTTP.AccessHTTP.PROCESS_LOGIN_GOOGLE, ProcessHTTP.AccessHTTP.PROCESS_LOGIN_FACEBOOK -> {
                    handleSocialValidateResponse(nxConnectionObject.objectResponse)
                }

                // A completed registration is handled like a successful login: the response is
                // validated and the progress indicator is shown.
                ProcessHTTP.AccessHTTP.PROCESS_REGISTER_CLIENT -> {
                    presenter.validateLogin(nxConnectionObject.objectResponse)
                    presenter.showProgress(true)
                }

                // Validates the master data response and then asks the presenter to check the
                // client.
                ProcessHTTP.AccessHTTP.PROCESS_DOWNLOAD_MASTER -> {
                    presenter.validateSocialLogin(nxConnectionObject.objectResponse)
                    presenter.verifyClient()
                }
            }
        } else {
            (nxConnectionObject.objectResponse as BeanConnection?)?.let { login ->
                // Code 5001 opens the social sign-up dialog instead of an error dialog
                if (login.code == 5001) {
                    ApplicationClass.instance.logConnectionError(nxConnectionObject, login)
                    if (!isActivityFinished(activity)) {
                        // The name is built as first name, a space, then last name, and missing
                        // parts become empty. The phone is "+", the extra's email field, a space,
                        // then its code field: email "51" and code "999" give "+51 999".
                        dialogSocial.showContactInfo(
                                socialData?.email ?: "",
                                (socialData?.firstName ?: "") + " " + (socialData?.lastName
                                        ?: ""),
                                "+" + (objExtraLoginEmail?.email
                                        ?: "") + " " + (objExtraLoginEmail?.code ?: "")
                        )
                    }
                } else {
                    ApplicationClass.instance.logConnectionError(nxConnectionObject, login)
                    showErrorDialog(nxConnectionObject.message)
                }
            } ?: run {
                when (nxConnectionObject.processID) {
                    ProcessHTTP.AccessHTTP.PROCESS_MAIL_SUGGESTION -> Unit
                    else -> {
                        ApplicationClass.instance.logConnectionError(nxConnectionObject)
                        showErrorDialog(nxConnectionObject.message)
                    }
                }
            }
        }
    }

    /**
     * The main screen starts with NEW_TASK and CLEAR_TASK, so the back stack of sign-in screens is
     * cleared along with this one.
     */
    override fun onClientFound() {
        finish()
        val intent = Intent(context, ActMain::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun showErrorDialog(message: String) {
        if (!isActivityFinished(activity)) {
            val dialog = DialogError(context) { }
            dialog.showMessage(message, false)
        }
    }

    /**
     * Both Boolean flags count as false when null, because they are compared with == true. The
     * email is read again from the field at reply time and trimmed, and each branch that opens
     * another screen clears the field first.
     */
    private fun handleEmailResponse(responseObject: Any?) {
        val response = responseObject as BeanEmailResponse
        val email = binding.aleTilEmail.getTextOrEmpty().trim().toString()
        if (response.isExistsUser == true) {
            // Existing user who must set a new password: open the email code screen with flow 1.
            // Otherwise, open the password screen with flow 0.
            if (response.isSetNewPassword == true) {
                val emailCode = ObjExtraLoginEmailCode()
                emailCode.setClientId(response.clientId)
                emailCode.setVerifyId(response.verifyId)
                emailCode.setEmail(email)
                binding.aleTilEmail.editText?.setText("")
                val intent = Intent(this, ActLoginEmailCode::class.java)
                intent.putExtra("ObjExtraLoginEmailCode", BeanMapper.toJson(emailCode))
                intent.putExtra("LoginEmailCodeFlow", 1)
                startActivity(intent)
            } else {
                val password = ObjExtraLoginPassword()
                password.userId = response.clientId
                password.countryCode = email
                binding.aleTilEmail.editText?.setText("")
                val intent = Intent(this, ActLoginPassword::class.java)
                intent.putExtra("ObjExtraLoginPassword", BeanMapper.toJson(password))
                intent.putExtra("LoginPasswordFlow", 0)
                startActivity(intent)
            }
        } else {
            // No suggestions were loaded, so an unknown email leads to the registration info
            // screen. With suggestions present, the "account not associated" dialog is shown
            // instead, after the keyboard is hidden.
            if (adapter.items.isEmpty()) {
                val info = ObjExtraLoginInfo()
                info.setCountryCode(objExtraLoginEmail?.email)
                info.setPhoneNumber(objExtraLoginEmail?.code)
                info.setEmail(binding.aleTilEmail.getTextOrEmpty().trim().toString())
                binding.aleTilEmail.editText?.setText("")
                val intent = Intent(this, ActLoginInfo::class.java)
                intent.putExtra("ObjExtraLoginInfo", BeanMapper.toJson(info))
                startActivity(intent)
            } else {
                this.keyboardHide()
                dialogEmail.setErrorMessage("Cuenta no asociada")
                dialogEmail.setContactLabel()
                dialogEmail.showEmailNotAssociated()
                dialogEmail.show()
            }
        }
    }

    /**
     * The client inside the social validation reply goes through the same validateLogin path as a
     * registration, and the progress indicator is then shown.
     */
    private fun handleSocialValidateResponse(responseObject: Any?) {
        val response = responseObject as BeanValidateSocialResponse
        presenter.validateLogin(response.client)
        presenter.showProgress(true)
    }

    /**
     * An empty list only hides the suggestion view and leaves the adapter unchanged. A non-empty
     * list replaces the adapter items with a mutable copy, and that non-empty adapter later keeps
     * the view visible when the keyboard closes.
     */
    private fun handleSuggestionsResponse(responseObject: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = responseObject as List<BeanEmailResponseSuggestions>
        if (list.isEmpty()) {
            binding.viewEmail.visibility = View.GONE
            return
        }
        adapter.items = list.toMutableList()
        binding.viewEmail.visibility = View.VISIBLE
    }
}
