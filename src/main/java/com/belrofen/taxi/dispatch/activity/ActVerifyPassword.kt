/*
 * Runs the password step of a sign-in screen in one of three flows, chosen from an int intent
 * extra: log in, register a private user, or register a corporate user. The Next button checks the
 * password length and sends the request for the current flow. Each reply comes back through
 * subAccDesMensaje, which routes on the request code, saves the user and its master queries
 * locally, and then moves on. If the "MasterMerge" preference is "1" and PAR_NEW_FLOW_APP is
 * active, it first refreshes the push-token device record and downloads master data, then opens
 * ActMain; otherwise it opens the main activity class at once. While viewLoad is visible, taps on
 * Next and Forgot are ignored, so that view works as the busy flag.
 */
package com.belrofen.taxi.dispatch.activity

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.MenuItem
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogBack
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginPassword
import com.belrofen.taxi.apocalypse.activity.login.password.view.flow.LoginPasswordFlow
import com.belrofen.taxi.apocalypse.activity.main.ActMain
import com.belrofen.taxi.common.RetrofitCustom
import com.belrofen.taxi.databinding.ActVerifyPasswordBinding
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom
import com.belrofen.taxi.dispatch.util.UtilOneSignal
import dev.tornelor.common.misc.isActivityFinished
import java.util.UUID
import nexus.client.logic.model.bean.access.BeanDeviceRequest
import nexus.client.logic.model.bean.access.BeanDeviceResponse
import nexus.client.logic.model.bean.access.BeanDeviceUpdateRequest
import nexus.client.logic.model.bean.access.BeanMasterRequest
import nexus.client.logic.model.bean.access.BeanMasterResponse
import nexus.client.logic.model.bean.access.common.BeanClient
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.utils.device.NXDevice
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.setSafeClickListener
import pe.com.selnelia.util.ConfiguracionLib
import pe.com.selnelia.util.SDPreference
import pe.com.selnelia.util.device.SDPhone
import pe.com.selnelia.view.SDToast
import pe.com.selnelia.view.dialog.SDDialog
import pe.com.renlerel.Configuracion
import pe.com.renlerel.bean.BeanClienteUsuario
import pe.com.renlerel.bean.BeanConfig
import pe.com.renlerel.bean.BeanResSuscriptor
import pe.com.renlerel.bean.BeanResetearClave
import pe.com.renlerel.dao.DaoMaestros
import pe.com.renlerel.http.HttpRegistrarUsuario
import pe.com.renlerel.http.HttpValidarUsuario
import pe.com.renlerel.http.WSServiciosCliente
import pe.com.renlerel.util.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The base class calls subSetControles to build the screen. Server replies for the HTTP helpers
 * started here arrive later through subAccDesMensaje.
 */
class ActVerifyPassword: SDCompactActivityCustom(), View.OnClickListener {

    private lateinit var binding: ActVerifyPasswordBinding

    /**
     * Set from Util.hasCamposDinamicos only after a login reply is saved. subGoToValidate reads it
     * to pick the next screen.
     */
    private var ibCamposDinamicos: Boolean = false
    /**
     * Request codes given to the HTTP helpers and read back through
     * getHttpConexion(idProceso).requestCode. They must stay distinct, because subAccDesMensaje
     * and subVolverConsultar route on them.
     */
    private val PROCESS_RECUPERAR_CONTRASENA = 4
    private val PROCESS_VALIDAR_USUARIO_WITH_MAESTROS = 6
    private val PROCESS_DESCARGAR_REGISTROPART = 7
    private val PROCESS_REGISTRO_CORPORATIVO = 8
    /**
     * The user carried between building a request and saving its reply. subGuardarUsuario writes
     * the server-issued ids into this same object before storing it. It must therefore still hold
     * the registration bean when the reply arrives.
     */
    private var ioClienteUsuario = BeanClienteUsuario()
    /**
     * Parsed once, on first access, from a JSON string extra. A missing extra reaches BeanMapper
     * as the String default from getExtras. Its countryCode is sent as the email in the login,
     * reset and private-registration requests.
     */
    private val objExtraLoginPassword: ObjExtraLoginPassword? by lazy {
        BeanMapper.fromJson(getExtras(EXTRA_LOGIN_PASSWORD, String::class.java), ObjExtraLoginPassword::class.java)
    }

    /**
     * Parsed the same way from EXTRA_LOGIN_CORPO. Only the corporate registration reads it.
     */
    private val objExtraCorpo: BeanClienteUsuario? by lazy {
        BeanMapper.fromJson(getExtras(EXTRA_LOGIN_CORPO, String::class.java), BeanClienteUsuario::class.java)
    }

    /**
     * Decides the flow from the LOGIN_PASSWORD_FLOW int: 1 gives REGISTER and 2 gives
     * NEW_PASSWORD. Any other value gives LOGIN, including 0, which is what a missing extra reads
     * as.
     */
    private val flow: LoginPasswordFlow by lazy {
        return@lazy when (intent.getIntExtra(LOGIN_PASSWORD_FLOW, 0)) {
            1 -> LoginPasswordFlow.REGISTER
            2 -> LoginPasswordFlow.NEW_PASSWORD
            else -> LoginPasswordFlow.LOGIN
        }
    }

    /**
     * Built on first use. Confirming the dialog finishes the activity.
     */
    private val dialogBack: DialogBack by lazy {
        DialogBack(context) {
            finish()
        }
    }

    /**
     * The binding must be inflated and set as content before setupView and the listeners run. Both
     * touch the lateinit binding, which throws if read before assignment.
     */
    override fun subSetControles() {

        binding = ActVerifyPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.toolbar, true)

        setupView()


        // Ignores taps while a request is in flight. The reset request itself does not show
        // viewLoad.
        binding.alpBtnForgot.setSafeClickListener { _ ->
            if(binding.viewLoad.visibility == View.VISIBLE) {
                return@setSafeClickListener
            }
            subHttpRecuperarContrasena()
        }

        // Reverses the layout swap that subAccDesMensaje makes after a successful password reset.
        binding.btnRegresarLoginUser.setSafeClickListener {
            binding.layoutPassword.visibility = View.VISIBLE
            binding.layoutRecovery.visibility = View.GONE
        }

        // The keyboard is hidden before the busy check, so a tap made during loading still closes
        // it.
        binding.alpBtnNext.setSafeClickListener { _ ->
            keyboardHide()
            if(binding.viewLoad.visibility == View.VISIBLE) {
                return@setSafeClickListener
            }

            // The length is measured on the text as it is sent, after the same trimming and newline
            // removal done when the request is built.
            val length = binding.alpTilPassword.getTextOrEmpty().trim().replace("\n","").length

            // For example, "abc12\n" trims to "abc12", length 5, and is rejected. "abc\n123"
            // becomes "abc123", length 6, and passes.
            if(length < 6) {
                viewError("Ingrese una contraseña válida")
                return@setSafeClickListener
            }

            // Each branch shows viewLoad before its request starts, so Next stays blocked until
            // some reply path hides it.
            when (flow) {
                LoginPasswordFlow.LOGIN -> {
                    subHttpValidarUsuarioWithMaestros()
                }
                LoginPasswordFlow.REGISTER -> {
                    subHttpRegistrarUsuarioParticular()
                }
                LoginPasswordFlow.NEW_PASSWORD -> {
                    subHttpRegistrarUsuarioCorporativo()
                }
            }

        }

    }

    /**
     * Only LOGIN shows the Forgot link. REGISTER and NEW_PASSWORD share the same title and detail
     * strings.
     */
    private fun setupView() {

        when(flow) {
            LoginPasswordFlow.LOGIN -> {
                binding.alpBtnForgot.visibility = View.VISIBLE
                binding.tvTitle.text = getString(nexus.client.logic.R.string.str_login_password_title_v2)
                binding.tvDetail.text = getString(nexus.client.logic.R.string.str_login_password_detail_v2)
            }
            LoginPasswordFlow.REGISTER -> {
                binding.alpBtnForgot.visibility = View.GONE
                binding.tvTitle.text = getString(nexus.client.logic.R.string.str_login_password_title_new_password_v2)
                binding.tvDetail.text = getString(nexus.client.logic.R.string.str_login_password_detail_new_password_v2)
            }
            LoginPasswordFlow.NEW_PASSWORD -> {
                binding.alpBtnForgot.visibility = View.GONE
                binding.tvTitle.text = getString(nexus.client.logic.R.string.str_login_password_title_new_password_v2)
                binding.tvDetail.text = getString(nexus.client.logic.R.string.str_login_password_detail_new_password_v2)
            }
        }

    }

    /**
     * The device is refreshed before the master download. A missing device is registered, and a
     * stored device is updated when its push token differs or the stored versionCode is not 4575.
     * Otherwise the download runs directly. If the token task fails, nothing further runs and the
     * loading view is hidden.
     */
    private fun subFirebase() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val idToken: String? = task.result
                val device = NexusDao.getDevice()
                if (device != null) {
                    if (device.notificationToken != idToken) {
                        // The version code is stored before the update request is sent, whatever
                        // that request's outcome.
                        ClientPreferences.setVersionCode(4575)
                        subHttpUpdateDevice(idToken!!, device.deviceId)
                    } else if (ClientPreferences.versionCode == null || 4575 != ClientPreferences.versionCode) {
                        ClientPreferences.setVersionCode(4575)
                        subHttpUpdateDevice(idToken!!, device.deviceId)
                    } else {
                        subDownloadMasterApo()
                    }
                } else {
                    ClientPreferences.setVersionCode(4575)
                    subRegisterDevice(idToken!!)
                }
            } else {
                binding.viewLoad.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the master request from the stored client id, the refreshed user's idCliente and the
     * stored device id; any of these may be null. The request goes to the access URL, or to an
     * empty base when none is stored. Only a non-null body moves on to saving and navigation.
     */
    private fun subDownloadMasterApo() {
        try {
            val clientBase = NexusDao.getClient()
            val beanUsuario = ApplicationClass.getInstance2().refreshUsuario()
            val device = NexusDao.getDevice()
            val request = BeanMasterRequest(
                clientBase?.id,
                beanUsuario?.idCliente,
                device?.deviceId
            )

            RetrofitCustom(ClientPreferences.accessUrl ?: "").createService().downloadMaster(request)
                .enqueue(object : Callback<BeanMasterResponse> {
                    override fun onFailure(call: Call<BeanMasterResponse>, t: Throwable) {
                        binding.viewLoad.visibility = View.GONE
                    }

                    override fun onResponse(
                        call: Call<BeanMasterResponse>,
                        response: Response<BeanMasterResponse>
                    ) {
                        val body = response.body()
                        if (body != null) {
                            // subHttpDownloadMasterPost returns true on every path, so any
                            // non-null body leads to presValidateClient.
                            if (subHttpDownloadMasterPost(body)) {
                                presValidateClient()
                            }
                        }
                    }
                })
        } catch (ex: Exception) {
            binding.viewLoad.visibility = View.GONE
        }
    }

    /**
     * Hides the loader in all cases, but only leaves the screen when a client was stored. In that
     * case it sets the apocalypse flag, finishes, and starts ActMain with the task cleared, so
     * back does not return here. With no client stored, the user stays on this screen.
     */
    fun presValidateClient() {
        binding.viewLoad.visibility = View.GONE
        if (NexusDao.getClient() != null) {
            ClientPreferences.setApocalypse(true)
            finish()
            val starter = Intent(context, ActMain::class.java)
            starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(starter)
        }
    }

    /**
     * The cast throws if the argument is not a BeanMasterResponse. The configuration is always
     * stored; the client only when the response carries one.
     */
    fun subHttpDownloadMasterPost(responseObject: Any?): Boolean {
        val data = (responseObject as BeanMasterResponse)

        NexusDao.setConfiguration(data)

        val client = data.client

        if (client != null) {
            subHttpDownloadMasterClientPost(client)
        }

        return true
    }

    /**
     * Stores the client that ActMain navigation later checks for in presValidateClient.
     */
    fun subHttpDownloadMasterClientPost(responseObject: Any?): Boolean {
        val data = (responseObject as BeanClient)

        NexusDao.setClient(data)

        return true
    }

    /**
     * Called once the user is saved and the push-token/master step is skipped.
     */
    private fun subGoToValidate() {
        if (ibCamposDinamicos) {
            subGoToCamposDinamicos()
        } else {
            subGoToMapsActivity()
        }
    }

    /**
     * Sends countryCode from the login extra as the email of the reset request. Failures before
     * sending are only logged. The reply is handled under PROCESS_RECUPERAR_CONTRASENA.
     */
    private fun subHttpRecuperarContrasena() {
        try {
            val ioResetearClave = BeanResetearClave()
            ioResetearClave.setEmail(objExtraLoginPassword?.countryCode)
            WSServiciosCliente(this, PROCESS_RECUPERAR_CONTRASENA)
                .resetearClave(
                    pe.com.selnelia.bean.BeanMapper.toJson(ioResetearClave),
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY
                )
        } catch (ex: Exception) {
            Log.e(
                ActVerifyPassword::class.java.simpleName,
                "Error <subHttpValidarUsuario>: " + ex.message
            )
        }
    }

    /**
     * The local bean shadows the field, so the field changes only when
     * subGuardarUsuarioWithMaestros saves the reply. The password goes through the same trim and
     * newline removal as the length check.
     */
    private fun subHttpValidarUsuarioWithMaestros() {
        try {
            val ioClienteUsuario = BeanClienteUsuario()
            ioClienteUsuario.email = objExtraLoginPassword?.countryCode
            ioClienteUsuario.clave = binding.alpTilPassword.getTextOrEmpty().trim().replace("\n","")
            ioClienteUsuario.codigoIMEI = UtilOneSignal.fnOneSignalID()
            // Reads the phone number stored under "VerificarTelefono" in the multi-process
            // preferences.
            ioClienteUsuario.celular = SDPreference.getMultiProcessString(context, "VerificarTelefono")

            // REGISTRO VERSION APP AL LOGUEARSE
            val beanConfig = BeanConfig()
            beanConfig.codApp = "A"
            beanConfig.codTipoCliente = this.ioClienteUsuario.tipoCliente
            beanConfig.idCliente = this.ioClienteUsuario.idCliente
            beanConfig.versionName = "99.7.6.8.0"
            beanConfig.versionCode = 4575
            beanConfig.deviceName = SDPhone.getDeviceName()
            beanConfig.versionSDK = Build.VERSION.SDK_INT
            beanConfig.imei = UtilOneSignal.fnOneSignalID()
            beanConfig.isUpdateImei = true
            ioClienteUsuario.clientConfig = beanConfig

            // Shown just before execute, so the busy check blocks repeat taps until a reply
            // handler hides it.
            binding.viewLoad.visibility = View.VISIBLE
            HttpValidarUsuario(
                this,
                ioClienteUsuario,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_VALIDAR_USUARIO_WITH_MAESTROS
            ).execute()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds a private-user registration from the login extra and the typed password, then sends
     * it under PROCESS_DESCARGAR_REGISTROPART. Any exception is swallowed, so no request is sent
     * and no message is shown.
     */
    private fun subHttpRegistrarUsuarioParticular() {

        try {

            // The last name is split on single spaces, and trailing empty parts are dropped.
            // "Perez Gomez" gives paterno "Perez" and materno "Gomez". "De La Cruz" gives "De" and
            // "La", and the rest is not sent.
            val nombreSplitLimit =
                Regex(" ").split(objExtraLoginPassword?.lastName.orEmpty(), 0)
            // An empty last name leaves no parts, so [0] throws. The outer catch then ends the
            // whole method.
            val apellidopaterno = nombreSplitLimit.dropLastWhile { it.isEmpty() }.toTypedArray()[0]

            Log.v("pellidopaterno", "valor " + apellidopaterno)

            var apellidomaterno = ""
            // With one word, [1] throws, is caught here, and materno stays "". "Perez  Gomez",
            // with two spaces, gives an empty middle part, so materno is also "".
            try {
                val nombreSplitLimit = Regex(" ").split(
                    objExtraLoginPassword?.lastName.orEmpty(),
                    0
                )
                apellidomaterno = nombreSplitLimit.dropLastWhile {
                    it.isEmpty()
                }.toTypedArray()[1]

                Log.v("pellidomaterno", "valor " + apellidomaterno)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }


            // Replaces the field rather than using a local, because subGuardarUsuario later adds
            // the server ids to this object and stores it.
            ioClienteUsuario = BeanClienteUsuario()
            ioClienteUsuario.idCliente = 0
            ioClienteUsuario.idEmpresa = Configuracion.defaultMode
            // A missing name or last name becomes an empty string. The separating space is always
            // present, so a missing name gives " Perez".
            ioClienteUsuario.nombreCompleto = (objExtraLoginPassword?.name ?: "") + " " + (objExtraLoginPassword?.lastName ?: "")
            ioClienteUsuario.dtfechaNacimiento = ""
            ioClienteUsuario.nombres = objExtraLoginPassword?.name.orEmpty()
            ioClienteUsuario.email = objExtraLoginPassword?.countryCode.orEmpty()
            ioClienteUsuario.clave = binding.alpTilPassword.getTextOrEmpty().trim().replace("\n","")
            ioClienteUsuario.codigoActivacion = ""

            if (apellidomaterno.isEmpty() || apellidomaterno == null) {
                ioClienteUsuario.materno = ""
            } else
                ioClienteUsuario.materno = apellidomaterno

            ioClienteUsuario.paterno = apellidopaterno
            ioClienteUsuario.celular = SDPreference.getMultiProcessString(context, "VerificarTelefono")
            ioClienteUsuario.dni = ""
            ioClienteUsuario.codCentroCosto = ""
            ioClienteUsuario.codigoIMEI = UtilOneSignal.fnOneSignalID()
            // "P" marks a private client here; the corporate flow sends "C". The same value is
            // copied into the config's codTipoCliente below.
            ioClienteUsuario.tipoCliente = "P"

            // REGISTRO VERSION APP AL LOGUEARSE
            val beanConfig = BeanConfig()
            beanConfig.codApp = "A"
            beanConfig.codTipoCliente = ioClienteUsuario.tipoCliente
            beanConfig.idCliente = ioClienteUsuario.idCliente
            beanConfig.versionName = "99.7.6.8.0"
            beanConfig.versionCode = 4575
            beanConfig.deviceName = SDPhone.getDeviceName()
            beanConfig.versionSDK = Build.VERSION.SDK_INT
            beanConfig.imei = UtilOneSignal.fnOneSignalID()
            beanConfig.isUpdateImei = true
            ioClienteUsuario.clientConfig = beanConfig

            binding.viewLoad.visibility = View.VISIBLE

            HttpRegistrarUsuario(
                this,
                ioClienteUsuario,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_DESCARGAR_REGISTROPART
            )
                .execute()



        } catch (ex: Exception) {

        }
    }

    /**
     * Builds the corporate registration on top of the corporate extra and sends it under
     * PROCESS_REGISTRO_CORPORATIVO. Exceptions are logged and no request is sent.
     */
    private fun subHttpRegistrarUsuarioCorporativo() {

        try {

            // Without the extra, the field keeps whatever it already held, and the fields below
            // are written into that object.
            objExtraCorpo?.let {
                ioClienteUsuario = it
            }


            ioClienteUsuario.email = objExtraCorpo?.email
            ioClienteUsuario.clave = binding.alpTilPassword.getTextOrEmpty().trim().replace("\n","")
            ioClienteUsuario.dni = objExtraCorpo?.dni
            ioClienteUsuario.codigoIMEI = UtilOneSignal.fnOneSignalID()
            // Unlike the other flows, celular comes from Util.getPhoneId rather than the
            // "VerificarTelefono" preference.
            ioClienteUsuario.celular = Util.getPhoneId(this)
            ioClienteUsuario.tipoCliente = "C"
            ioClienteUsuario.nombres = objExtraCorpo?.nombreCompleto

            val beanConfig = BeanConfig()
            beanConfig.codApp = "A"
            beanConfig.codTipoCliente = ioClienteUsuario.tipoCliente
            beanConfig.idCliente = ioClienteUsuario.idCliente
            beanConfig.versionName = "99.7.6.8.0"
            beanConfig.versionCode = 4575
            beanConfig.deviceName = SDPhone.getDeviceName()
            beanConfig.versionSDK = Build.VERSION.SDK_INT

            // A null ID makes this throw. The outer catch logs it, and no request is sent.
            val imei: String = UtilOneSignal.fnOneSignalID()!!

            // An empty ID sends isUpdateImei false and leaves the config's imei unset.
            if (imei.isEmpty()) {
                beanConfig.isUpdateImei = false
            } else {
                beanConfig.isUpdateImei = true
                beanConfig.imei = imei
            }

            ioClienteUsuario.codigoIMEI = imei

            ioClienteUsuario.clientConfig = beanConfig

            binding.viewLoad.visibility = View.VISIBLE

            HttpRegistrarUsuario(
                this,
                ioClienteUsuario,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_REGISTRO_CORPORATIVO
            ).execute()

        } catch (ex: Exception) {
            Log.e(
                ActVerifyPassword::class.java.simpleName,
                "Error <subValidarCodigoActivacion>: " + ex.message
            )
        }
    }

    /**
     * The reply tag here is the returned BeanClienteUsuario. An idResultado of -1 is a server
     * rejection, and its resultado text is shown. Otherwise the user is saved, and only a
     * successful save reads ibCamposDinamicos and continues.
     */
    private fun subValidarGuardarUsuarioWithMaestros(idProceso: Long) {
        val ioClienteUsuario =
            getHttpConexion(idProceso).tag as BeanClienteUsuario
        val idResultado = ioClienteUsuario.idResultado
        if (idResultado != -1) {
            Log.v("XXX", "Entro al subValidarGuardarUsuarioWithMaestros")
            if (subGuardarUsuarioWithMaestros(idProceso)) {
                ibCamposDinamicos = Util.hasCamposDinamicos(this)
                subResponseDescargaMaestra()
            } else {
                binding.viewLoad.visibility = View.GONE
                SDToast.show(
                    this,
                    getString(pe.com.renlerel.R.string.msg_no_guarda_datos_equipo)
                )
            }
        } else {
            binding.viewLoad.visibility = View.GONE
            SDToast.show(this, ioClienteUsuario.resultado)
        }
    }

    /**
     * The registration counterpart of the method above. The tag is a BeanResSuscriptor, and saving
     * goes through subGuardarUsuario, which merges the reply into the field.
     */
    private fun subValidarGuardarUsuario(idProceso: Long) {
        val beanResSuscriptor =
            getHttpConexion(idProceso).tag as BeanResSuscriptor
        val idResultado = beanResSuscriptor.idResultado
        if (idResultado != -1) {
            if (subGuardarUsuario(idProceso)) {
                subResponseDescargaMaestra()
            } else {
                binding.viewLoad.visibility = View.GONE
                SDToast.show(
                    this,
                    getString(pe.com.renlerel.R.string.msg_no_guarda_datos_equipo)
                )
            }
        } else {
            binding.viewLoad.visibility = View.GONE
            SDToast.show(this, beanResSuscriptor.resultado)
        }
    }

    /**
     * The loader stays visible only when the push-token and master steps follow; both other
     * branches hide it before navigating. Both the "MasterMerge" preference equal to "1" and the
     * PAR_NEW_FLOW_APP parameter are needed for that path.
     */
    private fun subResponseDescargaMaestra() {
        val bMasterMerge =
            SDPreference.getMultiProcessString(this, "MasterMerge") == "1"
        if (bMasterMerge) {
            val daoMaestros = DaoMaestros(context)
            val param = daoMaestros.isParametroActivo("PAR_NEW_FLOW_APP")
            if (param) {
                subFirebase()
            } else {
                binding.viewLoad.visibility = View.GONE
                subGoToValidate()
            }
        } else {
            binding.viewLoad.visibility = View.GONE
            subGoToValidate()
        }
    }

    /**
     * Opens the main activity class supplied by the application with CLEAR_TOP, then finishes this
     * screen.
     */
    fun subGoToMapsActivity() {
        val starter = Intent(this, ApplicationClass.getInstance2().getMainActivityClass())
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(starter)
        finish()
    }

    /**
     * Performs the same start as subGoToMapsActivity.
     */
    fun subGoToCamposDinamicos() {
        val starter = Intent(this, ApplicationClass.getInstance2().getMainActivityClass())
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(starter)
        finish()
    }

    /**
     * Copies idCliente, idEmpresa and userTokenId from the reply into the field and clears the
     * payment flag, then stores it. Any exception is reported to Crashlytics, logged, and returns
     * false.
     */
    fun subGuardarUsuario(idProceso: Long): Boolean {
        val usuarioGuardado: Boolean
        return try {
            val tag = getHttpConexion(idProceso).tag
            val beanResSuscriptor = tag as BeanResSuscriptor
            ioClienteUsuario.idCliente = beanResSuscriptor.idCliente
            ioClienteUsuario.idEmpresa = beanResSuscriptor.idEmpresa
            ioClienteUsuario.userTokenId = beanResSuscriptor.userTokenId
            ioClienteUsuario.flagRealizandoPago = 0
            val daoMaestros = DaoMaestros(this)
            // Errors caught inside the DAO are reported through this callback; they are not
            // thrown, so the call's boolean result is what decides success.
            usuarioGuardado = daoMaestros.guardarClienteUsuario(ioClienteUsuario, object : DaoMaestros.INotifyError {
                override fun sendError(ex: Exception) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    } catch (ex0: Exception) {
                        ex0.printStackTrace()
                    }
                }
            })
            // The && short-circuits, so master queries run only after the user row is saved. The
            // result is true only if both steps succeed.
            usuarioGuardado && daoMaestros.ejecutarQueryMaestros(beanResSuscriptor.lstQueryMaestro,
                object : DaoMaestros.INotifyError {
                    override fun sendError(ex: Exception) {
                        try {
                            FirebaseCrashlytics.getInstance().recordException(ex)
                        } catch (ex0: Exception) {
                            ex0.printStackTrace()
                        }
                    }
                })
        } catch (ex: Exception) {
            try {
                FirebaseCrashlytics.getInstance().recordException(ex)
            } catch (ex0: Exception) {
                ex0.printStackTrace()
            }
            Log.e(
                ActVerifyPassword::class.java.simpleName,
                "Error <subGuardarUsuario>: " + ex.message
            )
            false
        }
    }

    /**
     * Casts and stores the registered device. A body of another type throws ClassCastException.
     */
    fun subHttpRegisterDevicePost(responseObject: Any?) {
        val data = (responseObject as BeanDeviceResponse)
        NexusDao.setDevice(data)
    }

    /**
     * Sends the new token for an existing device. Each failure path, whether a thrown exception, a
     * transport failure or a non-success status, hides the loader.
     */
    fun subHttpUpdateDevice(idToken: String, deviceId: String) {

        try {

            val request = BeanDeviceUpdateRequest(
                deviceId,
                isEncrypted = false,
                notificationToken = idToken,
                os = "ANDROID",
                osName = NXDevice.getOSName(),
                osVersion = Build.VERSION.RELEASE,
                versionCode = 4575,
                versionName = "99.7.6.8.0"
            )

            RetrofitCustom(ClientPreferences.accessUrl ?: "").createService().updateDevice(request)
                .enqueue(object : Callback<Unit> {
                    override fun onFailure(call: Call<Unit>, t: Throwable) {
                        binding.viewLoad.visibility = View.GONE
                    }

                    override fun onResponse(
                        call: Call<Unit>,
                        response: Response<Unit>
                    ) {

                        // Only a successful status stores the token and continues to the master
                        // download. Any other status hides the loading view.
                        if (response.isSuccessful) {
                            // Writes the token only if a device is still stored.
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

    /**
     * Registers a device that was not stored yet. The imei field gets a new random UUID on every
     * call, so each registration sends a different value.
     */
    private fun subRegisterDevice(idToken: String) {

        try {

            val request = BeanDeviceRequest(
                brand = Build.BRAND,
                comercialModel = Build.MODEL,
                model = Build.PRODUCT,
                imei = UUID.randomUUID().toString(),
                isDebug = false,
                isEncrypted = false,
                osName = NXDevice.getOSName(),
                notificationToken = idToken,
                os = "ANDROID",
                osVersion = Build.VERSION.RELEASE,
                versionCode = 4575,
                versionName = "99.7.6.8.0"
            )

            RetrofitCustom(ClientPreferences.accessUrl ?: "").createService().registerDevice(request)
                .enqueue(object : Callback<BeanDeviceResponse> {
                    override fun onFailure(call: Call<BeanDeviceResponse>, t: Throwable) {
                        binding.viewLoad.visibility = View.GONE
                    }

                    override fun onResponse(
                        call: Call<BeanDeviceResponse>,
                        response: Response<BeanDeviceResponse>
                    ) {

                        // A null body, including any response without one, stops the chain here
                        // and hides the loader.
                        val body = response.body()
                        if (body != null) {
                            subHttpRegisterDevicePost(body)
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

    /**
     * Used for login replies. The returned bean replaces the field, gets the current IMEI and a
     * cleared payment flag, and is saved. Its own lstQueryMaestro runs only if the save succeeds.
     * Exceptions hide the loader, are reported, and return false.
     */
    fun subGuardarUsuarioWithMaestros(idProceso: Long): Boolean {
        val usuarioGuardado: Boolean
        return try {


            val ioClienteUsuario = getHttpConexion(idProceso).tag as BeanClienteUsuario

            // 7 is the value of PROCESS_DESCARGAR_REGISTROPART, so the flag passed to
            // logLogin depends on which request produced this reply. Keep the literal and
            // the constant in step.
            if (getHttpConexion(idProceso).requestCode == 7) {
                ApplicationClass.logLogin(ioClienteUsuario.nombreCompleto, true)
            } else {
                ApplicationClass.logLogin(ioClienteUsuario.nombreCompleto, false)
            }
            // Later steps, such as presValidateClient and the master request, then see the
            // logged-in user.
            this.ioClienteUsuario = ioClienteUsuario

            ioClienteUsuario.codigoIMEI = UtilOneSignal.fnOneSignalID()
            ioClienteUsuario.flagRealizandoPago = 0

            Log.i(
                ActVerifyPassword::class.java.simpleName,
                "info <subGuardarUsuario>: " + ioClienteUsuario.idCliente
            )

            val daoMaestros = DaoMaestros(this)

            usuarioGuardado = daoMaestros.guardarClienteUsuario(ioClienteUsuario, object : DaoMaestros.INotifyError {
                override fun sendError(ex: Exception) {
                    try {
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    } catch (ex0: Exception) {
                        ex0.printStackTrace()
                    }
                }
            })


            usuarioGuardado && daoMaestros.ejecutarQueryMaestros(ioClienteUsuario.lstQueryMaestro,
                object : DaoMaestros.INotifyError {
                    override fun sendError(ex: Exception) {
                        try {
                            FirebaseCrashlytics.getInstance().recordException(ex)
                        } catch (ex0: Exception) {
                            ex0.printStackTrace()
                        }
                    }
                })
        } catch (ex: Exception) {

            binding.viewLoad.visibility = View.GONE

            try {
                FirebaseCrashlytics.getInstance().recordException(ex)
            } catch (ex0: Exception) {
                ex0.printStackTrace()
            }
            Log.e(
                ActVerifyPassword::class.java.simpleName,
                "Error <subGuardarUsuario>: " + ex.message
            )
            false
        }
    }

    /**
     * Routes first on the request code, then on the server result. A successful reset swaps to the
     * recovery layout, and reset errors show resultado. Login errors only hide the loader.
     * Registration errors offer a retry through subVolverConsultar. Any other result is ignored.
     */
    override fun subAccDesMensaje(idProceso: Long) {
        when (getHttpConexion(idProceso).requestCode) {
            PROCESS_RECUPERAR_CONTRASENA -> when (
                getIdHttpResultado(idProceso)
            ) {
                ConfiguracionLib.EnumServerResponse.OK_MSG,
                ConfiguracionLib.EnumServerResponse.OK_NOMSG -> {
                    binding.layoutRecovery.visibility = View.VISIBLE
                    binding.layoutPassword.visibility = View.GONE
                }
                ConfiguracionLib.EnumServerResponse.ERROR_NOMSG -> {
                    val beanResResetearClave =
                        getHttpConexion(idProceso).tag as BeanResetearClave
                    SDToast.show(this, beanResResetearClave.resultado)
                }
                ConfiguracionLib.EnumServerResponse.ERROR_MSG -> {
                    val beanResResetearClave0 =
                        getHttpConexion(idProceso).tag as BeanResetearClave
                    SDToast.show(this, beanResResetearClave0.resultado)
                }
                else -> {}
            }
            PROCESS_VALIDAR_USUARIO_WITH_MAESTROS -> when (getIdHttpResultado(idProceso)) {
                ConfiguracionLib.EnumServerResponse.OK_MSG -> subValidarGuardarUsuarioWithMaestros(
                    idProceso
                )
                ConfiguracionLib.EnumServerResponse.OK_NOMSG -> subValidarGuardarUsuarioWithMaestros(
                    idProceso
                )
                ConfiguracionLib.EnumServerResponse.ERROR_NOMSG -> {
                    binding.viewLoad.visibility = View.GONE
                }
                ConfiguracionLib.EnumServerResponse.ERROR_MSG -> {
                    binding.viewLoad.visibility = View.GONE
                }
                else -> {}
            }

            PROCESS_DESCARGAR_REGISTROPART -> when (getIdHttpResultado(idProceso)) {
                ConfiguracionLib.EnumServerResponse.OK_MSG -> subValidarGuardarUsuario(idProceso)
                ConfiguracionLib.EnumServerResponse.OK_NOMSG -> subValidarGuardarUsuario(idProceso)
                ConfiguracionLib.EnumServerResponse.ERROR_NOMSG -> subVolverConsultar(idProceso)
                ConfiguracionLib.EnumServerResponse.ERROR_MSG -> subVolverConsultar(idProceso)
                else -> {}
            }
            PROCESS_REGISTRO_CORPORATIVO-> when (getIdHttpResultado(idProceso)) {
                ConfiguracionLib.EnumServerResponse.OK_MSG -> subValidarGuardarUsuario(idProceso)
                ConfiguracionLib.EnumServerResponse.OK_NOMSG -> subValidarGuardarUsuario(idProceso)
                ConfiguracionLib.EnumServerResponse.ERROR_NOMSG -> subVolverConsultar(idProceso)
                ConfiguracionLib.EnumServerResponse.ERROR_MSG -> subVolverConsultar(idProceso)
                else -> {}
            }
        }
    }

    /**
     * The request code is read before the sheet opens, so the listener resends the matching
     * registration. Login and reset codes have no retry branch, so confirming does nothing for
     * them.
     */
    private fun subVolverConsultar(idProceso: Long) {
        val requestCode = getHttpConexion(idProceso).requestCode
        binding.viewLoad.visibility = View.GONE
        SDDialog.showBottomSheetWithListener(
            context,
            getString(pe.com.renlerel.R.string.msg_lo_sentimos_no_se_envio_data)
        ) { _ ->
            when (requestCode) {
                PROCESS_DESCARGAR_REGISTROPART -> {
                    subHttpRegistrarUsuarioParticular()
                }
                PROCESS_REGISTRO_CORPORATIVO -> {
                    subHttpRegistrarUsuarioCorporativo()
                }

            }
        }
    }

    /**
     * Reads an intent extra and returns a default when it is missing. The defaults are false for
     * primitive boolean, "" for String or char, an empty ArrayList for lists, and Int 0 for
     * numeric primitives. A boxed class such as Boolean::class.java falls to else and yields null.
     */
    fun <T> getExtras(key: String?, classAtr: Class<T>): T? {

        var objReturn: T? = null

        var objectExtra: Any? = null
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey(key)) {
                objectExtra = bundle[key]
            }
        }

        // Branches are picked by Class equality, so the primitive and boxed forms of one type land
        // in different branches.
        when (classAtr) {
            Any::class.java -> objReturn = objectExtra as T?
            Boolean::class.javaPrimitiveType -> objReturn =
                (if (objectExtra == null) false else objectExtra) as T?
            String::class.java, Char::class.javaPrimitiveType -> objReturn =
                (if (objectExtra == null) "" else objectExtra) as T?
            ArrayList::class.java, List::class.java -> objReturn =
                (if (objectExtra == null) ArrayList<Any>() else objectExtra) as T?
            Byte::class.javaPrimitiveType, Short::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Float::class.javaPrimitiveType, Double::class.javaPrimitiveType -> objReturn =
                (if (objectExtra == null) 0 else objectExtra) as T?
            else -> objReturn = objectExtra as T?
        }

        return objReturn
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    /**
     * The toolbar home button asks for confirmation through dialogBack instead of leaving at once,
     * and consumes the event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (!isActivityFinished(this)) {
                dialogBack.show()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Dismissed on pause, so the dialog is not left showing when the user returns.
     */
    override fun onPause() {
        super.onPause()

        if (!isActivityFinished(this)) {
            dialogBack.dismiss()
        }

    }

    /**
     * Shown only while the activity is not finishing. Closing the dialog does nothing further.
     */
    fun viewError(message: String) {
        if (!isActivityFinished(this)) {
            DialogError(context) {

            }.showMessage(message, false)
        }
    }

    //region constants

    companion object {
        /**
         * Intent keys a caller must use for the two JSON extras and the int flow value read above.
         */
        const val EXTRA_LOGIN_PASSWORD = "ObjExtraLoginPassword"
        const val EXTRA_LOGIN_CORPO = "ObjExtraLoginCorpo"
        const val LOGIN_PASSWORD_FLOW = "LoginPasswordFlow"
    }

    //endregion

}
