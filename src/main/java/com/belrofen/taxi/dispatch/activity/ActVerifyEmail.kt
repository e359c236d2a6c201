/*
 * Runs the email step of login: it loads suggested emails for the phone number passed in, checks
 * the email the user types, or signs in through Facebook. Requests made through the Http* classes
 * report back through subAccDesMensaje, which picks the branch by the request code given at
 * launch. For a typed email, the server's flujo value chooses the next screen. For Facebook, the
 * reply is saved to the local database, and the code then either opens the main activity class or
 * runs a chain: Firebase token, then device register or update, then master download, then
 * presValidateClient. The visibility of binding.viewLoad is the shared busy flag: both buttons
 * ignore taps while it is visible, and the failure paths hide it again.
 */
package com.belrofen.taxi.dispatch.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogBack
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.login.email.view.adapter.AdapterEmail
import com.belrofen.taxi.apocalypse.activity.login.email.view.dialog.DialogEmail
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginEmail
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginEmailCode
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginInfo
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginPassword
import com.belrofen.taxi.apocalypse.activity.main.ActMain
import com.belrofen.taxi.common.RetrofitCustom
import com.belrofen.taxi.databinding.ActVerifyEmailBinding
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom
import com.belrofen.taxi.dispatch.util.UtilOneSignal
import dev.tornelor.common.misc.isActivityFinished
import java.util.UUID
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import nexus.client.logic.model.bean.access.BeanDeviceRequest
import nexus.client.logic.model.bean.access.BeanDeviceResponse
import nexus.client.logic.model.bean.access.BeanDeviceUpdateRequest
import nexus.client.logic.model.bean.access.BeanEmailResponseSuggestions
import nexus.client.logic.model.bean.access.BeanMasterRequest
import nexus.client.logic.model.bean.access.BeanMasterResponse
import nexus.client.logic.model.bean.access.common.BeanClient
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.util.ClientPreferences
import nexus.client.logic.util.Parameters
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.social.SocialManager
import pe.com.dorravio.social.enums.SocialNetwork
import pe.com.dorravio.social.interfaces.SocialResult
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.utils.isValidEmail
import pe.com.dorravio.utils.device.NXDevice
import pe.com.dorravio.views.setSafeClickListener
import pe.com.selnelia.util.ConfiguracionLib
import pe.com.selnelia.util.SDPreference
import pe.com.selnelia.util.device.SDPhone
import pe.com.selnelia.view.SDToast
import pe.com.selnelia.view.dialog.SDDialog
import pe.com.renlerel.bean.BeanClienteUsuario
import pe.com.renlerel.bean.BeanConfig
import pe.com.renlerel.bean.BeanGeneric
import pe.com.renlerel.dao.DaoMaestros
import pe.com.renlerel.http.HttpEmailDispatch
import pe.com.renlerel.http.HttpRestore
import pe.com.renlerel.http.servicio.HttpValidarRedSocial
import pe.com.renlerel.http.servicio.HttpValidarUsuarioCorreo
import pe.com.renlerel.util.Util
import pe.com.renlerel.util.Parameters as TaxiParameters
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActVerifyEmail : SDCompactActivityCustom() {

    companion object {

        /**
         * Intent key of a JSON string extra, which objExtraLoginEmail parses into an
         * ObjExtraLoginEmail.
         */
        const val EXTRA_LOGIN_EMAIL = "ObjExtraLoginEmail"

    }

    //<editor-fold desc="GENRAL">
    private lateinit var binding: ActVerifyEmailBinding

    /**
     * Set only after a successful local save; subGoToValidate reads it to pick the destination.
     */
    private var ibCamposDinamicos: Boolean = false

    /**
     * Request codes passed to each Http* call and compared against
     * getHttpConexion(process).requestCode in subAccDesMensaje to route each reply.
     */
    private val PROCESS_VALIDAR_USUARIO_CORREO: Int = 5

    private val PROCESS_VALIDAR_USUARIO_RED_SOCIAL: Int = 7

    private val PROCESS_VALIDAR_EMAIL: Int = 6

    private val PROCESS_VALIDAR_RESTORE: Int = 6
    //</editor-fold>

    //<editor-fold desc="BEAN">
    private var ioClienteUsuario: BeanClienteUsuario = BeanClienteUsuario()

    /**
     * Created on the first Up press; its callback finishes the activity, so leaving this screen
     * goes through a confirmation.
     */
    private val dialogBack: DialogBack by lazy {
        DialogBack(context) {
            finish()
        }
    }

    /**
     * Shown for flujo 3 when suggestions exist; its action opens an email composer addressed to
     * Parameters.getMailHelp().
     */
    private val dialogEmail: DialogEmail by lazy {
        DialogEmail(context) {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                /** Datos del destinatario **/
                val to = Parameters.getMailHelp()
                /** Asunto del mensaje **/
                val subject = Uri.encode("Actualizar mi email para la app Taxi Central")

                // ACTION_SENDTO with mailto data limits the chooser to apps that handle email.
                data = Uri.parse("mailto:$to?subject=$subject")
            }
            startActivity(Intent.createChooser(intent, "Enviar email"))
        }
    }

    /**
     * Holds the suggested emails; whether its list is empty decides the flujo 3 branch and whether
     * the suggestion panel may be shown.
     */
    private val adapter: AdapterEmail by lazy {
        AdapterEmail()
    }

    /**
     * Created lazily on first signIn; this callback receives every social sign-in result.
     */
    private val core by lazy {
        SocialManager(this) { result ->
            when (result) {
                is SocialResult.Success -> {
                    when (result.socialNetwork) {
                        SocialNetwork.FACEBOOK -> {
                            // The full name is built by joining first and last name with a space,
                            // e.g. "Ana" and "Ruiz" give "Ana Ruiz"; idToken travels as the token
                            // for server validation.
                            subHttpValidarNewUsuarioRedSocial(
                                result.data.email,
                                result.data.socialNetwork.toString(),
                                result.data.firstName,
                                result.data.firstName + " " + result.data.lastName,
                                result.data.lastName,
                                result.data.idToken)
                        }
                        // A Google success is received but starts no request.
                        SocialNetwork.GOOGLE -> {}
                        else -> {}
                    }
                }
                is SocialResult.Error -> {
                    val message = result.message
                    // An error with a null or empty message shows nothing.
                    if (!message.isNullOrEmpty()) {
                        viewError(message)
                    }
                }
            }
        }
    }

    /**
     * If the extra is missing, getExtras returns an empty string for String, and that is what
     * BeanMapper parses. Readers use safe calls, so null fields reach the requests as null.
     */
    private val objExtraLoginEmail: ObjExtraLoginEmail? by lazy {
        BeanMapper.fromJson(getExtras(EXTRA_LOGIN_EMAIL, String::class.java), ObjExtraLoginEmail::class.java)
    }
    //</editor-fold>

    //<editor-fold desc="CUSTOM">
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow asks for confirmation through dialogBack instead of going back directly;
        // the event is consumed even when the activity is already finishing.
        return when(item.itemId){
            android.R.id.home -> {
                if (isActivityFinished(activity).not()) {
                    dialogBack.show()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Inflates the binding first; every other member that touches binding depends on this having
     * run.
     */
    override fun subSetControles() {
        // Inflate the layout for this activity
        binding = ActVerifyEmailBinding.inflate(layoutInflater).also { view ->
            setContentView(view.root)
        }

        setCompactToolbar(binding.toolbar, true)

        binding.aleRvSuggestions.apply {
            // The context is taken from the activity explicitly because inside apply `this` is the
            // RecyclerView.
            layoutManager = LinearLayoutManager(this@ActVerifyEmail.context)
            setHasFixedSize(true)
            adapter = this@ActVerifyEmail.adapter
        }

        // The initial state only; the keyboard listener below re-evaluates the same parameter on
        // every keyboard change.
        binding.aleBtnFacebook.visibility = if (TaxiParameters.isFacebookShown(context)) {
            View.VISIBLE
        } else {
            View.GONE
        }


        // While the keyboard is open, both the Facebook button and the suggestions are hidden.
        // When it closes, each comes back only if allowed, e.g. suggestions return only when the
        // adapter has at least one item.
        KeyboardVisibilityEvent.setEventListener(this) { isOpen ->
            binding.aleBtnFacebook.visibility = if (isOpen || !TaxiParameters.isFacebookShown(this@ActVerifyEmail)) View.GONE else View.VISIBLE
            binding.aleLlSuggestions.visibility = if (isOpen) View.GONE else if (adapter.items.isEmpty().not()) View.VISIBLE else View.GONE
        }

        binding.aleBtnNext.setSafeClickListener {
            keyboardHide()
            // A visible loader means a request chain is running, so repeated taps are dropped.
            if (binding.viewLoad.visibility == View.VISIBLE) return@setSafeClickListener

            // check email
            val text = binding.aleTilEmail.editText?.text
            // Only a text that passes isValidEmail starts the server check; a null edit text or an
            // invalid format shows the error dialog.
            if (text != null && text.isValidEmail()) {
                subHttpValidarUsuarioWithMaestrosCorreo()
            } else {
                val message = context.getString(nexus.client.logic.R.string.str_login_email_error_v2)
                viewError(message)
            }
        }

        binding.aleBtnFacebook.setSafeClickListener {
            keyboardHide()
            if (binding.viewLoad.visibility == View.VISIBLE) return@setSafeClickListener

            core.signIn(SocialNetwork.FACEBOOK)
        }

        // Suggestions are requested at setup so the list can be filled while the user is still
        // typing.
        subHttpEmail()
    }
    //</editor-fold>

    //<editor-fold desc="LOGIC">
    fun presValidateClient() {
        // Hides the loader first. It navigates only when a client has been stored, normally by
        // subHttpDownloadMasterPost; otherwise the screen stays as it is.
        binding.viewLoad.visibility = View.GONE
        val client = NexusDao.getClient()
        if(client != null) {
            ClientPreferences.setApocalypse(true)
            finish()
            val intent = Intent(context, ActMain::class.java)
            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from ActMain
            // cannot return to the login screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    /**
     * Entry point for every finished Http* request of this screen. A null result makes most
     * branches return silently; the social branch also hides the loader, because only that flow
     * shows it.
     */
    override fun subAccDesMensaje(process: Long) {
        var idHttpResultado: ConfiguracionLib.EnumServerResponse? = null
        if (getHttpConexion(process).requestCode == PROCESS_VALIDAR_USUARIO_CORREO) {
            idHttpResultado = getIdHttpResultado(process)
            if (idHttpResultado == null) return
            when (idHttpResultado) {
                ConfiguracionLib.EnumServerResponse.OK_MSG, ConfiguracionLib.EnumServerResponse.OK_NOMSG -> {

                }
                ConfiguracionLib.EnumServerResponse.ERROR_NOMSG -> {

                }
                ConfiguracionLib.EnumServerResponse.ERROR_MSG -> {

                }
                else -> {}
            }
            if (idHttpResultado == ConfiguracionLib.EnumServerResponse.OK_MSG || idHttpResultado == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                // For this request the tag carries the server reply as a BeanClienteUsuario.
                val ioResultado = getHttpConexion(process).tag as BeanClienteUsuario
                // flujo picks the next step: 1 opens the password screen, 2 the email code screen,
                // 3 the info screen or a dialog. A null value or any other number does nothing.
                if (ioResultado.values.flujo != null) {
                    if (ioResultado.values.flujo.toInt() == 1) {
                        val objExtraLoginPassword = ObjExtraLoginPassword().apply {
                            // The trimmed email text is stored in the extra's countryCode field,
                            // as that class defines it.
                            countryCode = binding.aleTilEmail.getTextOrEmpty().trim().toString()
                        }
                        val intent =
                            Intent(this@ActVerifyEmail, ActVerifyPassword::class.java).apply {
                                putExtra(
                                    "ObjExtraLoginPassword",
                                    BeanMapper.toJson(objExtraLoginPassword))
                                putExtra("LoginPasswordFlow", 0)
                            }
                        // The field is cleared before leaving, so coming back shows an empty email
                        // box.
                        binding.aleTilEmail.editText?.setText("")
                        startActivity(intent)
                    } else if (ioResultado.values.flujo.toInt() == 2) {
                        val objExtraLoginEmailCode = ObjExtraLoginEmailCode().apply {
                            // The activation code from the server reply is carried to the code
                            // screen together with the email.
                            setActivationCode(ioResultado.values.codigoActivacion)
                            email = binding.aleTilEmail.getTextOrEmpty().trim().toString()
                        }
                        val intent =
                            Intent(this@ActVerifyEmail, ActVerifyEmailCode::class.java).apply {
                                putExtra(
                                    "ObjExtraLoginEmailCode",
                                    BeanMapper.toJson(objExtraLoginEmailCode))
                                putExtra("LoginEmailCodeFlow", 1)
                            }
                        binding.aleTilEmail.editText?.setText("")
                        startActivity(intent)
                    } else if (ioResultado.values.flujo.toInt() == 3) {
                        // With no suggestions, the email goes on to ActVerifyInfo. If the phone
                        // already has suggested emails, the typed one is reported as not linked,
                        // and the dialog offers the mail contact instead.
                        if(adapter.items.isEmpty()) {
                            val objExtraLoginInfo = ObjExtraLoginInfo().apply {
                                email = binding.aleTilEmail.getTextOrEmpty().trim().toString()
                            }
                            val intent = Intent(this, ActVerifyInfo::class.java).apply {
                                putExtra(
                                    "ObjExtraLoginInfo",
                                    BeanMapper.toJson(objExtraLoginInfo)
                                )
                            }
                            binding.aleTilEmail.editText?.setText("")
                            startActivity(intent)
                        } else {
                            keyboardHide()
                            dialogEmail.setErrorMessage("Cuenta no asociada")
                            dialogEmail.setContactLabel()
                            dialogEmail.showEmailNotAssociated()
                            dialogEmail.show()
                        }
                    }
                }
            }
        } else if(getHttpConexion(process).requestCode == PROCESS_VALIDAR_EMAIL) {
            idHttpResultado = getIdHttpResultado(process)
            if (idHttpResultado == null) return
            when (idHttpResultado) {
                ConfiguracionLib.EnumServerResponse.OK_MSG, ConfiguracionLib.EnumServerResponse.OK_NOMSG -> {
                }
                ConfiguracionLib.EnumServerResponse.ERROR_NOMSG -> {
                }
                ConfiguracionLib.EnumServerResponse.ERROR_MSG -> {
                }
                else -> {}
            }
            if (idHttpResultado == ConfiguracionLib.EnumServerResponse.OK_MSG || idHttpResultado == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                // For this request the tag is a BeanGeneric whose list holds the suggestions; a
                // conversion failure only hides the panel.
                val ioResultado = getHttpConexion(process).tag as BeanGeneric
                try {
                    val list = Util.convertList(ioResultado.list,BeanEmailResponseSuggestions::class.java)
                    if (list.isEmpty()) {
                        binding.aleLlSuggestions.visibility = View.GONE
                    } else {
                        // The converted list is copied into a mutable list that the adapter owns.
                        adapter.items = list.toMutableList()
                        binding.aleLlSuggestions.visibility = View.VISIBLE
                    }
                } catch (e: Exception){
                    binding.aleLlSuggestions.visibility = View.GONE
                }
            }
        } else if(getHttpConexion(process).requestCode == PROCESS_VALIDAR_RESTORE) {
            idHttpResultado = getIdHttpResultado(process)
            if (idHttpResultado == null) return
            when (idHttpResultado) {
                ConfiguracionLib.EnumServerResponse.OK_MSG, ConfiguracionLib.EnumServerResponse.OK_NOMSG -> {

                }
                ConfiguracionLib.EnumServerResponse.ERROR_NOMSG -> {

                }
                ConfiguracionLib.EnumServerResponse.ERROR_MSG -> {

                }
                else -> {}
            }
        } else if(getHttpConexion(process).requestCode == PROCESS_VALIDAR_USUARIO_RED_SOCIAL) {
            // The loader was shown when this request started, so every exit that does not continue
            // the flow hides it.
            idHttpResultado = getIdHttpResultado(process)
            if (idHttpResultado == null) {
                binding.viewLoad.visibility = View.GONE
                return
            }
            when (idHttpResultado) {
                ConfiguracionLib.EnumServerResponse.OK_MSG, ConfiguracionLib.EnumServerResponse.OK_NOMSG -> {

                }
                ConfiguracionLib.EnumServerResponse.ERROR_NOMSG -> {

                }
                ConfiguracionLib.EnumServerResponse.ERROR_MSG -> {

                }
                else -> {}
            }
            if (idHttpResultado == ConfiguracionLib.EnumServerResponse.OK_MSG || idHttpResultado == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
                // Only OK results reach the save step, which reads the same process tag.
                subValidarGuardarUsuarioWithMaestros(process)
            } else {
                binding.viewLoad.visibility = View.GONE
            }
        }
    }

    /**
     * An idResultado of -1 means the server refused the user, and its resultado text is shown as a
     * toast. A failed local save shows a generic toast. On success the loader stays visible and is
     * handed on to subResponseDescargaMaestra.
     */
    private fun subValidarGuardarUsuarioWithMaestros(process: Long) {
        val ioResultado = getHttpConexion(process).tag as BeanClienteUsuario
        if (ioResultado.idResultado != -1) {
            if (subGuardarUsuarioWithMaestros(process)) {
                // Evaluated after the save succeeds and before any navigation, so subGoToValidate
                // sees the current value.
                ibCamposDinamicos = Util.hasCamposDinamicos(this)
                subResponseDescargaMaestra()
            } else {
                binding.viewLoad.visibility = View.GONE
                SDToast.show(this, getString(pe.com.renlerel.R.string.msg_no_guarda_datos_equipo))
            }
        } else {
            binding.viewLoad.visibility = View.GONE
            SDToast.show(this, ioResultado.resultado)
        }
    }

    /**
     * Only the pair MasterMerge equal to "1" and an active PAR_NEW_FLOW_APP parameter starts the
     * device and master chain, which keeps the loader visible. Every other combination, including
     * a missing preference, hides the loader and navigates at once.
     */
    private fun subResponseDescargaMaestra() {
        if (SDPreference.getMultiProcessString(this, "MasterMerge") == "1") {
            if (DaoMaestros(context).isParametroActivo("PAR_NEW_FLOW_APP")) {
                subFirebase()
                return
            }
            binding.viewLoad.visibility = View.GONE
            subGoToValidate()
        } else {
            binding.viewLoad.visibility = View.GONE
            subGoToValidate()
        }
    }

    private fun subGoToValidate() {
        // ibCamposDinamicos selects between the two navigation methods below.
        if (ibCamposDinamicos) {
            subGoToCamposDinamicos()
            return
        }
        subGoToMapsActivity()
    }

    fun subGoToMapsActivity() {
        // CLEAR_TOP removes the activities above an existing instance of the main class, and
        // finish() drops this screen.
        val intent = Intent(this@ActVerifyEmail, ApplicationClass.getInstance2().getMainActivityClass()).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
        finish()
    }

    fun subGoToCamposDinamicos() {
        // Builds the same intent as subGoToMapsActivity: the main activity class with CLEAR_TOP.
        val intent = Intent(this@ActVerifyEmail, ApplicationClass.getInstance2().getMainActivityClass()).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Returns true only when both DAO calls succeed; the && short-circuits, so the master queries
     * are skipped if saving the user fails. Any exception hides the loader, is reported, and turns
     * into false.
     */
    fun subGuardarUsuarioWithMaestros(process: Long): Boolean {
        try {
            ioClienteUsuario = getHttpConexion(process).tag as BeanClienteUsuario
            // The second argument tells logLogin whether the name came from social sign-in.
            if (getHttpConexion(process).requestCode == PROCESS_VALIDAR_USUARIO_RED_SOCIAL) {
                ApplicationClass.logLogin(ioClienteUsuario.nombreCompleto, true)
            } else {
                ApplicationClass.logLogin(ioClienteUsuario.nombreCompleto, false)
            }
            // Before saving, codigoIMEI is overwritten with the OneSignal id and
            // flagRealizandoPago is reset to 0.
            ioClienteUsuario.codigoIMEI = UtilOneSignal.fnOneSignalID()
            ioClienteUsuario.flagRealizandoPago = 0
            val daoMaestros = DaoMaestros(this@ActVerifyEmail)
            val procesado = (daoMaestros.guardarClienteUsuario(ioClienteUsuario) { error ->
                try {
                    // Reporting is wrapped in its own try, so a failure of Crashlytics does not
                    // escape from the DAO callback.
                    FirebaseCrashlytics.getInstance().recordException(error)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }) && (daoMaestros.ejecutarQueryMaestros(ioClienteUsuario.lstQueryMaestro) { error ->
                try {
                    FirebaseCrashlytics.getInstance().recordException(error)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            })
            return procesado
        } catch (e: Exception) {
            binding.viewLoad.visibility = View.GONE
            try {
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            Log.e(ActVerifyEmail::class.java.simpleName,
                "Error <subGuardarUsuario>: " + e.message)
            return false
        }
    }

    /** Descarga Maestros APO **/
    private fun subDownloadMasterApo() {
        // Builds the request from the stored client, the refreshed user and the stored device. Any
        // of these may be null, and then its id is sent as null.
        try {
            val client = NexusDao.getClient()
            val usuario = ApplicationClass.getInstance2().refreshUsuario()
            val device = NexusDao.getDevice()
            val request = BeanMasterRequest(
                client?.id,
                usuario?.getIdCliente(),
                device?.deviceId,
            )

            // An unset access URL falls back to an empty base URL. Retrofit delivers these
            // callbacks on the Android main thread, which is why they touch binding directly.
            RetrofitCustom(ClientPreferences.accessUrl ?: "").createService().downloadMaster(
                request).enqueue(object: Callback<BeanMasterResponse> {
                override fun onFailure(call: Call<BeanMasterResponse>, t: Throwable) {
                    binding.viewLoad.visibility = View.GONE
                }

                override fun onResponse(call: Call<BeanMasterResponse>, response: Response<BeanMasterResponse>) {
                    if (response.body() != null) {
                        // subHttpDownloadMasterPost returns true whenever it does not throw, so
                        // any non-null body leads to presValidateClient.
                        if (subHttpDownloadMasterPost(response.body())) {
                            presValidateClient()
                        }
                    }
                }
            })
        } catch (ex: Exception) {
            binding.viewLoad.visibility = View.GONE
        }
    }

    private fun subFirebase() {
        // On success the token decides the path: no stored device leads to registration; a stored
        // device with the same token and stored version code 4575 goes straight to the master
        // download; any other case updates the device. For example, stored token "A" and new token
        // "B" trigger an update.
        FirebaseMessaging.getInstance().token.addOnCompleteListener{ task ->
            if (task.isSuccessful) {
                // The when has only an else branch, so it just binds the token for the code below.
                when(val token = task.result) {
                    else -> {
                        val device = NexusDao.getDevice()
                        if (device != null) {
                            if (device.notificationToken == token && (ClientPreferences.versionCode)?.let { it == 4575 } == true) {
                                subDownloadMasterApo()
                            } else {
                                // The new token is stored only after the update request succeeds,
                                // so a failed update is tried again on the next launch.
                                ClientPreferences.setVersionCode(4575)
                                subHttpUpdateDevice(token, device.deviceId)
                            }
                        } else {
                            // The version is stored before registering, so a failed registration
                            // is retried only while NexusDao.getDevice() stays null.
                            ClientPreferences.setVersionCode(4575)
                            subRegisterDevice(token)
                        }
                    }
                }
            } else {
                // If fetching the token fails, the loader is hidden and the chain stops there.
                binding.viewLoad.visibility = View.GONE
            }
        }
    }

    /** Http Registrar dispositivo **/
    private fun subRegisterDevice(idToken: String) {
        try {

            // A new random UUID is generated on every call, so each registration sends a different
            // identifier.
            val request = BeanDeviceRequest(
                Build.BRAND,
                Build.MODEL,
                UUID.randomUUID().toString(),
                false,
                false,
                Build.PRODUCT,
                idToken,
                "ANDROID",
                NXDevice.getOSName(),
                Build.VERSION.RELEASE,
                4575,
                "99.7.6.8.0"
            )

            RetrofitCustom(ClientPreferences.accessUrl ?: "").createService().registerDevice(
                request).enqueue(object: Callback<BeanDeviceResponse> {
                override fun onFailure(call: Call<BeanDeviceResponse>, t: Throwable) {
                    binding.viewLoad.visibility = View.GONE
                }

                override fun onResponse(call: Call<BeanDeviceResponse>, response: Response<BeanDeviceResponse>) {
                    if (response.body() != null) {
                        // The device response is saved before the master download because
                        // subDownloadMasterApo reads NexusDao.getDevice() for the deviceId. Swapping
                        // these two lines would send a missing or stale id.
                        subHttpRegisterDevicePost(response.body())
                        subDownloadMasterApo()
                    } else {
                        // A reply without a body ends the chain and hides the loader.
                        binding.viewLoad.visibility = View.GONE
                    }
                }
            })
        } catch (ex: Exception) {
            binding.viewLoad.visibility = View.GONE
        }
    }

    /** Http Actualizar dispositivo **/
    fun subHttpUpdateDevice(
        idToken: String,
        deviceId: String) {
        try {

            // Sends the stored deviceId together with the new token; the second argument is sent
            // as null.
            val request = BeanDeviceUpdateRequest(
                deviceId,
                null,
                false,
                idToken,
                "ANDROID",
                NXDevice.getOSName(),
                Build.VERSION.RELEASE,
                4575,
                "99.7.6.8.0"
            )

            RetrofitCustom(ClientPreferences.accessUrl ?: "").createService().updateDevice(
                request).enqueue(object: Callback<Unit> {
                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    binding.viewLoad.visibility = View.GONE
                }

                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    // isSuccessful means an HTTP 2xx status. Only then is the new token written
                    // onto the stored device, before the master download reads it.
                    if (response.isSuccessful) {
                        NexusDao.getDevice()?.let { NexusDao.setDevice(it, idToken) }
                        subDownloadMasterApo()
                    } else {
                        binding.viewLoad.visibility = View.GONE
                    }
                }
            })
        } catch (ex: Exception) {
            binding.viewLoad.visibility = View.GONE
        }
    }

    /** Método que guarda el registro de dispositivo **/
    fun subHttpRegisterDevicePost(responseObject: Any?) {
        // The unchecked cast throws ClassCastException for any other type; the only caller passes
        // a Retrofit BeanDeviceResponse body.
        val response = responseObject as BeanDeviceResponse

        NexusDao.setDevice(response)
    }

    /** Método que guarda el cliente descargado **/
    fun subHttpDownloadMasterClientPost(responseObject: Any?): Boolean {
        // Stores the client that presValidateClient later reads back through NexusDao.getClient().
        val response = responseObject as BeanClient

        NexusDao.setClient(response)

        return true
    }

    /** Método que obtiene la descarga de maestros **/
    fun subHttpDownloadMasterPost(responseObject: Any?): Boolean {
        // Configuration is stored first, then the client if the response includes one. The method
        // returns true whenever it does not throw.
        val response = responseObject as BeanMasterResponse

        NexusDao.setConfiguration(response)

        val downloadRequestClient = response.client
        if (downloadRequestClient != null) {
            subHttpDownloadMasterClientPost(downloadRequestClient)
        }

        return true
    }

    //<editor-fold desc="UTILITY">
    fun viewError(message: String) {
        // The dialog is skipped when the activity is finishing; its empty callback means closing
        // it only dismisses it.
        if (isActivityFinished(activity).not()) {
            DialogError(context) {

            }.showMessage(message, false)
        }
    }

    /**
     * Reads the raw extra and, when it is absent, substitutes a default by the requested class:
     * false for boolean, "" for String or char, an empty ArrayList for lists, 0 for numeric
     * primitives. For Any and other classes a missing value gives null. The final cast is
     * unchecked because of type erasure, so a mismatch only shows up where the caller uses the
     * value.
     */
    fun <T> getExtras(key: String?, classAtr: Class<T>): T? {
        var objRetorno: Any? = null

        val intent: Intent? = intent
        if (intent != null) {
            val bundle: Bundle? = intent.extras
            if (bundle != null) {
                if (bundle.containsKey(key)) {
                    objRetorno = bundle[key]
                }
            }
        }

        if (classAtr == Any::class.java) {
            if (objRetorno == null) {
                return null
            }
            return objRetorno as T
        } else if (classAtr == Boolean::class.javaPrimitiveType) {
            if (objRetorno == null) {
                objRetorno = false
            }
        } else if (classAtr == String::class.java || classAtr == Char::class.javaPrimitiveType) {
            if (objRetorno == null) {
                objRetorno = ""
            }
        } else if (classAtr == ArrayList::class.java || classAtr == List::class.java) {
            if (objRetorno == null) {
                objRetorno = ArrayList<Any>()
            }
        } else if (classAtr == Byte::class.javaPrimitiveType || classAtr == Short::class.javaPrimitiveType || classAtr == Int::class.javaPrimitiveType || classAtr == Long::class.javaPrimitiveType || classAtr == Float::class.javaPrimitiveType || classAtr == Double::class.javaPrimitiveType) {
            if (objRetorno == null) {
                objRetorno = 0
            }
        }
        if (objRetorno == null) {
            return null
        }
        return objRetorno as T
    }
    //</editor-fold>

    //<editor-fold desc="HTTP">
    private fun subHttpValidarUsuarioWithMaestrosCorreo() {
        // trim with `it <= ' '` strips leading and trailing spaces and control characters.
        val email = binding.aleTilEmail.editText?.text.toString().trim { it <= ' ' }

        if (email.isEmpty()) {
            val titulo = getString(pe.com.renlerel.R.string.mp_login_ingrese_datos)
            SDDialog.showAlert(this@ActVerifyEmail, titulo)
            return
        }

        if(email == "root@host.example") return

        try {
            // The request carries the email and the extra's code as celular; the reply is handled
            // by the PROCESS_VALIDAR_USUARIO_CORREO branch.
            val beanClienteUsuario = BeanClienteUsuario().apply {
                setEmail(email)
                celular = objExtraLoginEmail?.code
            }

            HttpValidarUsuarioCorreo(this@ActVerifyEmail,
                beanClienteUsuario,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_VALIDAR_USUARIO_CORREO).execute()
        } catch (e: Exception) {
            // Failures are only printed, so the user sees no message from this path.
            e.printStackTrace()
        }
    }

    /** Solicita al servidor los correos sugeridos para el celular ingresado **/
    private fun subHttpEmail() {
        try {
            /** Inicializo variables **/
            val beanClienteUsuario = BeanClienteUsuario().apply {
                celular = objExtraLoginEmail?.code
                countryCode = objExtraLoginEmail?.email
            }
            /** Http Email **/
            HttpEmailDispatch(
                this,
                beanClienteUsuario,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_VALIDAR_EMAIL).execute()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sends the hashed form of the first suggestion. If the list is empty, the index access
     * throws, and the catch below prints it.
     */
    private fun subHttpRestore() {
        try {
            /** Inicializo variables **/
            val beanClienteUsuario = BeanClienteUsuario().apply {
                celular = objExtraLoginEmail?.code
                countryCode = objExtraLoginEmail?.email
                emailHasheado = (adapter.items[0] as BeanEmailResponseSuggestions).emailHasheado
            }
            /** Http Restore **/
            HttpRestore(
                this,
                beanClienteUsuario,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_VALIDAR_RESTORE).execute()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun subHttpValidarNewUsuarioRedSocial(
        email: String?,
        redSocial: String?,
        nombres: String?,
        nombresCompletos: String?,
        apellidos: String?,
        tokenId: String?) {
        try {
            // The usuario@ label lets the nested BeanConfig apply read the outer bean's
            // tipoCliente and idCliente, because inside the inner apply `this` is the BeanConfig.
            val beanClienteUsuario = BeanClienteUsuario().apply usuario@{
                setEmail(email)
                setRedSocial(redSocial)
                setNombres(nombres)
                setNombreCompleto(nombresCompletos)
                setApellidos(apellidos)
                setTokenId(tokenId)
                // The phone number comes from the multi-process preference "VerificarTelefono",
                // not from the login extra.
                celular = SDPreference.getMultiProcessString(this@ActVerifyEmail, "VerificarTelefono")
                /** set config **/
                clientConfig = BeanConfig().apply {
                    codApp = "A"
                    // These values are read from the new bean, so they hold whatever a fresh
                    // BeanClienteUsuario contains at this point.
                    setCodTipoCliente(this@usuario.tipoCliente)
                    idCliente = this@usuario.idCliente
                    versionName = "99.7.6.8.0"
                    versionCode = 4575
                    deviceName = SDPhone.getDeviceName()
                    versionSDK = Build.VERSION.SDK_INT
                    imei = UtilOneSignal.fnOneSignalID()
                    setUpdateImei(true)
                }
            }
            // The loader is shown before the request so further taps are ignored; the social
            // branch of subAccDesMensaje hides it on failure.
            binding.viewLoad.visibility = View.VISIBLE

            HttpValidarRedSocial(this@ActVerifyEmail,
                beanClienteUsuario,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_VALIDAR_USUARIO_RED_SOCIAL
            ).execute()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //</editor-fold>
    //</editor-fold>
}
