/*
 * Runs the e-mail step of login: it takes the phone number handed over as JSON extras, asks for
 * e-mail suggestions for that phone at setup, submits the typed e-mail and routes on the reply.
 * All server replies arrive in subHttpResponse, which dispatches by processID. A known user goes
 * to the password screen, or to the code screen when a new password must be set. An unknown e-mail
 * goes to registration when no suggestions exist, and to a contact-help dialog otherwise. Google
 * or Facebook sign-in, and client registration after error code 5001, end in the same sequence:
 * post the client, download master data, then presenter.checkSession.
 */
package zallevio.client.app.activity.login.email.view

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.utils.showDialogSafely
import com.zallevio.core.views.setSafeClickListener
import com.zallevio.social.SocialManager
import com.zallevio.social.enums.SocialNetwork
import zallevio.client.app.ApplicationClass
import zallevio.client.app.R
import zallevio.client.app.activity.base.dialog.DialogBack
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.login.email.interfaces.LoginEmailView
import zallevio.client.app.activity.login.email.presenter.LoginEmailPresenterImpl
import zallevio.client.app.activity.login.email.view.adapter.AdapterEmail
import zallevio.client.app.activity.login.email.view.dialog.DialogEmail
import zallevio.client.app.activity.login.email.view.dialog.DialogSocial
import zallevio.client.app.activity.login.email_code.view.ActLoginEmailCode
import zallevio.client.app.activity.login.extras.ObjExtraLoginEmail
import zallevio.client.app.activity.login.extras.ObjExtraLoginEmailCode
import zallevio.client.app.activity.login.extras.ObjExtraLoginInfo
import zallevio.client.app.activity.login.extras.ObjExtraLoginPassword
import zallevio.client.app.activity.login.info.view.ActLoginInfo
import zallevio.client.app.activity.login.password.view.ActLoginPassword
import zallevio.client.app.activity.main.ActMain
import zallevio.client.app.databinding.ActivityLoginEmailBinding
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.access.BeanEmailResponse
import zallevio.client.logic.model.bean.access.BeanEmailResponseSuggestions
import zallevio.client.logic.model.bean.access.BeanValidateSocialResponse
import zallevio.client.logic.net.util.ProcessHTTP
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class ActLoginEmail : BaseActivity(), LoginEmailView {

    /**
     * Assigned only in fnSetControls; subHttpResponse and the click handlers read it, so they
     * depend on that method having run first.
     */
    internal lateinit var binding: ActivityLoginEmailBinding

    /**
     * Built on first access; every network call on this screen goes through presenter.interactor.
     */
    internal val presenter: LoginEmailPresenterImpl by lazy {
        LoginEmailPresenterImpl(this, this, this)
    }

    /**
     * Asks before leaving; confirming ends the activity, both with its exit transition and with a
     * plain finish.
     */
    private val dialogBack: DialogBack by lazy {
        DialogBack(context) {
            finishAfterTransition()
            this@ActLoginEmail.finish()
        }
    }

    private val dialogEmail: DialogEmail by lazy {
        // Contact opens an e-mail app addressed to the help mailbox, asking to update the e-mail.
        DialogEmail(context) {
            val intent = Intent(Intent.ACTION_SENDTO)
            // Uri.encode escapes the spaces and accented letter of the subject so the mailto query
            // stays valid.
            intent.data = Uri.parse("mailto:" + ServiceLocator.configRepository.getConfig().mailHelp +
                    "?subject=" + Uri.encode("Solicitud de actualizaci\u00f3n de email"))
            startActivity(Intent.createChooser(intent, "Enviar email"))
        }
    }

    /**
     * Holds the e-mail suggestions; whether its currentList is empty later decides between
     * registration and the help dialog for an unknown e-mail.
     */
    internal val adapter by lazy {
        AdapterEmail(AdapterEmail.EmailDiffCallback())
    }

    /**
     * Parsed from a JSON string extra; it is null when the extra is absent, and then callers fall
     * back to "" or pass null.
     */
    internal val extraLoginEmail: ObjExtraLoginEmail? by lazy {
        getExtras("ObjExtraLoginEmail", String::class.java)?.let { BeanMapper.fromJson(it, ObjExtraLoginEmail::class.java) }
    }

    private val socialManager by lazy { SocialManager(this, SocialResultCallback(this)) }

    /**
     * Shown on error code 5001; its action registers a new client using the phone from the extras,
     * in lifecycleScope.
     */
    private val dialogSocial: DialogSocial by lazy {
        DialogSocial(context) {
            lifecycleScope.launch {
                ActLoginEmailRegisterClient(this@ActLoginEmail)()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ApplicationClass.trackScreenViewed("email", "auth", false)
    }

    /**
     * Inflates the layout, sets up the suggestion list, shows social buttons per config, wires the
     * clicks, and finally requests suggestions once.
     */
    override fun fnSetControls() {
        binding = ActivityLoginEmailBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        setCompactToolbar(binding.aleToolbar, true)

        binding.aceRvEmail.layoutManager = LinearLayoutManager(context)
        // Tells the RecyclerView its own size does not change with the adapter contents.
        binding.aceRvEmail.setHasFixedSize(true)
        binding.aceRvEmail.adapter = adapter

        // Each social button is removed from layout (GONE) unless its config flag is true.
        binding.aleBtnGoogle.visibility =
            if (ServiceLocator.configRepository.getConfig().mobileLoginGoogle) View.VISIBLE else View.GONE
        binding.aleBtnFacebook.visibility =
            if (ServiceLocator.configRepository.getConfig().mobileLoginFacebook) View.VISIBLE else View.GONE

        KeyboardVisibilityEvent.setEventListener(this, KeyboardVisibilityHandler(this))

        // Prefix and phone come from the extras, defaulting to "", and the e-mail is read at click
        // time; the coroutine is tied to the activity lifecycle.
        binding.aleBtnNext.setSafeClickListener {
            val prefix = extraLoginEmail?.countryCode ?: ""
            val phone = extraLoginEmail?.cellPhone ?: ""
            val email = binding.aleTilEmail.editText?.text.toString()
            lifecycleScope.launch {
                ActLoginEmailSubmit(this@ActLoginEmail, prefix, phone, email)()
            }
        }

        // The result reaches SocialResultCallback, which logs in with the network's token.
        binding.aleBtnGoogle.setSafeClickListener { socialManager.signIn(SocialNetwork.GOOGLE) }

        binding.aleBtnFacebook.setSafeClickListener { socialManager.signIn(SocialNetwork.FACEBOOK) }

        lifecycleScope.launch {
            ActLoginEmailMailSuggestion(this@ActLoginEmail)()
        }
    }

    /**
     * The toolbar home button opens the back dialog unless it is already showing, and returns true
     * so the event goes no further; other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            if (!dialogBack.dialog.isShowing) {
                dialogBack.dialog.showDialogSafely(context)
            }
            true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun showError(text: String) {
        DialogError(context) { }.show(text, false)
    }

    /**
     * NEW_TASK with CLEAR_TASK starts the main screen on a fresh task, so back cannot return to
     * any login screen.
     */
    override fun navigateNext() {
        finish()
        val intent = Intent(context, ActMain::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * Expects a BeanValidateSocialResponse; it posts the client and then downloads master data,
     * the same two calls the register path makes.
     */
    private suspend fun postLoginSocial(objectResponse: Any?) {
        val response = objectResponse as BeanValidateSocialResponse
        presenter.interactor.subHttpDownloadMasterClientPost(response.client)
        presenter.interactor.subHttpDownloadMaster(true)
    }

    override suspend fun subHttpResponse(objectResponse: ConnectionObject) {
        if (objectResponse.resultID == ConnectionStatus.SERVER_OK) {

            if (objectResponse.processID == ProcessHTTP.AccessHTTP.PROCESS_MAIL_SUGGESTION) {
                // The cast is unchecked for element type, so filterIsInstance drops any element of
                // another type; a null reply, or one with nothing left, hides the suggestion view.
                val response = objectResponse.objectResponse as? List<BeanEmailResponseSuggestions>

                response?.filterIsInstance<BeanEmailResponseSuggestions>()?.let {
                    if (it.isEmpty()) {
                        binding.aceViewEmail.visibility = View.GONE
                        return
                    } else {
                        // Two suggestions, for example, are submitted as a new list and the view
                        // is shown; the early returns skip the fallback hide below.
                        adapter.submitList(it.toMutableList())
                        binding.aceViewEmail.visibility = View.VISIBLE
                        return
                    }
                }
                binding.aceViewEmail.visibility = View.GONE
                return
            }

            if (objectResponse.processID == ProcessHTTP.AccessHTTP.PROCESS_LOGIN_EMAIL) {

                val response = objectResponse.objectResponse as BeanEmailResponse
                // The e-mail is re-read from the field here, so it is whatever the field holds
                // when the reply arrives.
                val email = binding.aleTilEmail.editText?.text.toString()

                // El correo existe
                if (response.isExistsUser == true) {

                    // Debe generar clave
                    if (response.isSetNewPassword == true) {
                        // ActLoginEmailCode sends email as the client id, code as the verify id,
                        // and shows password as the e-mail.
                        val extra = ObjExtraLoginEmailCode().apply {
                            this.email = response.clientId
                            code = response.verifyId
                            password = email
                        }

                        // The field is cleared before each navigation, so coming back shows it
                        // empty.
                        binding.aleTilEmail.editText?.setText("")
                        val intent = Intent(this, ActLoginEmailCode::class.java)
                        intent.putExtra(
                            "ObjExtraLoginEmailCode",
                            BeanMapper.toJson(extra)
                        )
                        intent.putExtra("LoginEmailCodeFlow", 1)
                        startActivity(intent)
                        return

                    } else { // Ya tiene clave
                        val extra = ObjExtraLoginPassword().apply {
                            clientId = response.clientId
                            this.email = email
                        }

                        binding.aleTilEmail.editText?.setText("")
                        val intent = Intent(this, ActLoginPassword::class.java)
                        intent.putExtra(
                            "ObjExtraLoginPassword",
                            BeanMapper.toJson(extra)
                        )
                        intent.putExtra("LoginPasswordFlow", 0)
                        startActivity(intent)
                        return
                    }
                }

                // The user does not exist: with no suggestions for this phone, it opens
                // registration carrying the phone and typed e-mail.
                if (adapter.currentList.isEmpty()) {
                    val info = ObjExtraLoginInfo().apply {
                        countryCode = extraLoginEmail?.countryCode
                        cellPhone = extraLoginEmail?.cellPhone
                        this.email = binding.aleTilEmail.editText?.text.toString()
                    }

                    binding.aleTilEmail.editText?.setText("")

                    val intent = Intent(this, ActLoginInfo::class.java)
                    intent.putExtra(
                        "ObjExtraLoginInfo",
                        BeanMapper.toJson(info)
                    )
                    startActivity(intent)
                    return
                } else {
                    // El correo no existe
                    keyboardHide()

                    dialogEmail.dialog.setTitle("Cuenta no asociada")
                    dialogEmail.binding.drBtnContinue.text = "Contactar"

                    // Only the help address is bold; INCLUSIVE_EXCLUSIVE applies the span to just
                    // the appended address text.
                    val message = SpannableStringBuilder()
                        .append("El mail no esta asociado al n\u00famero ingresado, por favor comun\u00edquese a ")
                        .append(
                            ServiceLocator.configRepository.getConfig().mailHelp,
                            StyleSpan(Typeface.BOLD),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        .append(", para poder actualizar su cuenta")

                    dialogEmail.binding.tvMessage.text = message

                    dialogEmail.dialog.showDialogSafely(dialogEmail.context)
                }
                return
            }

            // Both social logins share one handler, since their replies are processed identically.
            if (objectResponse.processID == ProcessHTTP.AccessHTTP.PROCESS_LOGIN_GOOGLE || objectResponse.processID == ProcessHTTP.AccessHTTP.PROCESS_LOGIN_FACEBOOK) {
                postLoginSocial(objectResponse.objectResponse)
                return
            }

            if (objectResponse.processID == ProcessHTTP.AccessHTTP.PROCESS_REGISTER_CLIENT) {
                presenter.interactor.subHttpDownloadMasterClientPost(objectResponse.objectResponse)

                presenter.interactor.subHttpDownloadMaster(true)
                return
            }

            // Last link of the login chain: master data is stored and the presenter then checks
            // the session.
            if (objectResponse.processID == ProcessHTTP.AccessHTTP.PROCESS_DOWNLOAD_MASTER) {
                presenter.interactor.subHttpDownloadMasterPost(objectResponse.objectResponse)

                presenter.checkSession()
            }
        } else {
            // Failure with a body: the body is treated as a BeanConnection and its code picks the
            // handling.
            objectResponse.objectResponse?.let {
                val response = it as BeanConnection

                // Code 5001 skips the generic error; it shows the social dialog with the phone
                // formatted as "+prefix number", blank parts when the extras are missing.
                if (response.code == 5001) {
                    ApplicationClass.trackAppError(objectResponse, response)
                    dialogSocial.showPhone("+${extraLoginEmail?.countryCode ?: ""} ${extraLoginEmail?.cellPhone ?: ""}")
                    dialogSocial.dialog.showDialogSafely(dialogSocial.context)
                    return
                }

                ApplicationClass.trackAppError(objectResponse, response)
                showError(objectResponse.message)
            } ?: run {

                // Failure without a body: a failed suggestion request stays silent and leaves the
                // view as it was, while any other process is tracked and reported.
                if (objectResponse.processID != ProcessHTTP.AccessHTTP.PROCESS_MAIL_SUGGESTION) {
                    ApplicationClass.trackAppError(objectResponse)
                    showError(objectResponse.message)
                }
            }
        }
    }

    companion object
}
