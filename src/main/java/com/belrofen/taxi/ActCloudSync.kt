/*
 * Runs the app's startup. It resets stored service state, waits for the required permissions and
 * copies Remote Config values into connection preferences. It then takes either the cloud path
 * (the _CLOUD flag) or the HttpDescMaestClienteData path before opening the next screen. On the
 * cloud path, an FCM token drives device registration or update; master data is then downloaded
 * with Retrofit, and the stored client picks ActMain or ActLoginNumber. The other path reports
 * back through subAccDesMensaje, matched by request codes 3 and 4, and can still switch to the
 * cloud path. Remote Config and Retrofit failures offer a retry dialog whose other button finishes
 * the activity.
 */
package com.belrofen.taxi

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.login.number.view.ActLoginNumber
import com.belrofen.taxi.apocalypse.activity.main.ActMain
import com.belrofen.taxi.apocalypse.util.AnalyticsTracker
import com.belrofen.taxi.common.RetrofitCustom
import com.belrofen.taxi.dispatch.activity.ActServiceResume
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom
import com.belrofen.taxi.dispatch.util.UtilOneSignal
import nexus.client.logic.model.bean.access.BeanDeviceRequest
import nexus.client.logic.model.bean.access.BeanDeviceResponse
import nexus.client.logic.model.bean.access.BeanDeviceUpdateRequest
import nexus.client.logic.model.bean.access.BeanMasterRequest
import nexus.client.logic.model.bean.access.BeanMasterResponse
import nexus.client.logic.model.bean.access.common.BeanClient
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.model.room.entity.device.RoomDevice
import nexus.client.logic.util.ClientPreferences
import nexus.client.logic.util.analytics.AnalyticsEvents
import org.json.JSONObject
import pe.com.dorravio.utils.device.NXDevice
import pe.com.selnelia.bean.BeanMapper
import pe.com.selnelia.dao.DaoConfiguracion
import pe.com.selnelia.util.ConfiguracionLib
import pe.com.selnelia.util.SDPreference
import pe.com.selnelia.util.device.SDPhone
import pe.com.selnelia.view.SDToast
import pe.com.selnelia.view.dialog.SDDialog
import pe.com.selnelia.view.dialog.SDDialogBottomSheet
import pe.com.renlerel.bean.BeanClienteUsuario
import pe.com.renlerel.bean.BeanConfig
import pe.com.renlerel.bean.BeanServicioDet
import pe.com.renlerel.bean.BeanServicioEnCurso
import pe.com.renlerel.bean.BeanVerificarTerminoServicio
import pe.com.renlerel.bean.oferta.BeanOfertaConsultarResponse
import pe.com.renlerel.dao.DaoMaestros
import pe.com.renlerel.http.HttpDescMaestClienteData
import pe.com.renlerel.http.WSServiciosCliente
import pe.com.renlerel.http.oferta.HttpOfertaConsultar
import pe.com.renlerel.util.Client
import pe.com.renlerel.util.Enums
import retrofit2.Call
import retrofit2.Response
import java.util.UUID

/**
 * Each move to a next app screen is paired with finish(), and back presses are ignored, so this
 * activity is left through those moves or through a dialog's finish button.
 */
class ActCloudSync : SDCompactActivityCustom(), ActivityCompat.OnRequestPermissionsResultCallback {

    companion object {
        /**
         * Built once when the class loads. POST_NOTIFICATIONS is added only on API 33 (TIRAMISU)
         * and later, where it exists as a runtime permission. The same array is used both to check
         * the permissions and to request them with code 100.
         */
        private val requiredPermissions = buildList<String> {
            add(Manifest.permission.ACCESS_COARSE_LOCATION)
            add(Manifest.permission.ACCESS_FINE_LOCATION)
            add(Manifest.permission.READ_PHONE_STATE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }.toTypedArray()
    }

    /**
     * Set in onCreate. fetchRemoteConfig calls it through a safe call, so nothing is fetched while
     * it is null. Values are then read through Firebase.remoteConfig, which is the same default
     * instance.
     */
    private var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Sent as BeanConfig.codApp with the master download request.
     */
    private val codApp = "A"
    /**
     * Request code that tags the HttpDescMaestClienteData call; subAccDesMensaje routes its result
     * to subValidarGuardarUsuarioWithMaestros.
     */
    private val maestrosProcessCode = 3
    /**
     * Request code that tags the service-verification call; subAccDesMensaje routes its result to
     * subValidarRespBeanVerifServ.
     */
    private val verifyServiceProcessCode = 4
    private val initialFlag = 1

    /**
     * Filled from the "ServicioCurso" preference in subValidarEstadoServicio() before the
     * verification request is sent. subGotoActiviyCorrespondiente reads it with !!, so that order
     * must hold.
     */
    private var servicioEnCurso: BeanServicioEnCurso? = null
    /**
     * Counts automatic Remote Config retries. Trace: the first failure raises it 0→1 and
     * refetches, the next failures raise it to 2 and 3, and a fourth failure finds 3, resets it to
     * 0 and asks the user. Fetch failures and validation failures share this counter.
     */
    private var retryCount = 0

    /**
     * Built on first use, when permissions are denied. Its button reruns validatePermission, which
     * asks again or proceeds if the permissions were granted meanwhile.
     */
    private val errorDialog by lazy {
        DialogError(context) {
            validatePermission()
        }
    }


    /**
     * The order matters: stored state is reset and Remote Config settings are applied before
     * validatePermission starts the chain that reads and writes them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_could_sync)

        setStatusBarDark(true)
        if (Client.isOwnBrand(context) || Client.isPartnerBrand(context)) {
            setNavigationColor(getColor(context, R.color.colorSplash))
        } else {
            // genérico
            setNavigationColor(Color.parseColor("#A40000"))
        }

        // Clears the stored notification user on every start.
        SDPreference.putMultiProcessString(this, "key_NotificationUser", "")
        // Together with clearServiceData and setAppStarted below, this makes each launch begin
        // with no leftover startup or service state.
        ClientPreferences.resetStartupState()

        this.remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // A fetch within 60 seconds of the last successful fetch is served from the cached
            // values instead of the server.
            minimumFetchIntervalInSeconds = 60
        }
        this.remoteConfig?.setConfigSettingsAsync(configSettings)

        // Drops the service in Room and the one in ClientPreferences, so nothing from an earlier
        // run is shown as current.
        clearServiceData()
        ClientPreferences.setAppStarted(true)

        DaoConfiguracion(this).saveConfig(this.packageName)
        ApplicationClass.instance.requestMapStyle()
        ApplicationClass.logEvent3("Inicio del Aplicativo")

        // Entry point of the permission → Remote Config → device/master chain.
        validatePermission()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Left empty so back presses can't leave the splash while the async chain is running.
     */
    override fun onBackPressed() {
        // sin acción
    }

    /**
     * Any returning activity, whatever its requestCode or resultCode, restarts the master download
     * through HttpDescMaestClienteData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        this.subHttpDescMaestCliente()
    }

    fun clearServiceData() {
        NexusDao.deleteService()
        ClientPreferences.clearService()
    }

    /**
     * Called from onCreate, from the error dialog and from ActCloudSyncCountDownTimer. If any
     * permission is missing, the answer to code 100 arrives in requestPermissions below.
     */
    internal fun validatePermission() {
        if (checkPermission(requiredPermissions)) {
            fetchRemoteConfig()
        } else {
            askPermission(requiredPermissions, 100)
        }
    }

    /**
     * The listener is bound to this activity, so the Tasks API removes it when the activity stops.
     * Each key is built as "<client code>_<SUFFIX>", with the code taken from COD_NEXUS_CLIENT.
     */
    private fun fetchRemoteConfig() {
        val task = this.remoteConfig?.fetchAndActivate()
        task?.addOnCompleteListener(this) { completedTask ->
            if (completedTask.isSuccessful) {
                val codProperty = Enums.ParamProperties.COD_NEXUS_CLIENT.getProperty(this)
                val serviceName = Firebase.remoteConfig.getString("${codProperty}_SERVICE_NAME_PROD")
                val serviceUrl = Firebase.remoteConfig.getString("${codProperty}_URL_SERVER_PROD")
                val server = Firebase.remoteConfig.getString("${codProperty}_SERVER")
                val mqttHost = Firebase.remoteConfig.getString("${codProperty}_MQTT_HOST")
                val masterMerge = Firebase.remoteConfig.getBoolean("${codProperty}_MERGE_DISPATCH_APO")
                val isNexus = Firebase.remoteConfig.getBoolean("${codProperty}_CLOUD")
                val accessUrl = Firebase.remoteConfig.getString("${codProperty}_APO_ACCESS_URL_PROD")
                val clientUrl = Firebase.remoteConfig.getString("${codProperty}_APO_CLIENT_URL_PROD")
                val isOnlineImage = Firebase.remoteConfig.getBoolean("${codProperty}_ONLINE_IMAGE")
                val onlineMarkerImage = Firebase.remoteConfig.getString("${codProperty}_ONLINE_MARKER_IMAGE")
                val onlineServiceImage = Firebase.remoteConfig.getString("${codProperty}_ONLINE_SERVICE_IMAGE")
                val forceUpdate = Firebase.remoteConfig.getBoolean("${codProperty}_FORCE_UPDATE")
                val appVersion = Firebase.remoteConfig.getLong("${codProperty}_APP_VERSION")
                val updateMessage = Firebase.remoteConfig.getString("${codProperty}_UPDATE_MESSAGE")

                // These five ClientPreferences values are written before validation, so they are
                // stored even when validateStoredParams fails.
                ClientPreferences.setAccessUrl(accessUrl)
                ClientPreferences.setClientUrl(clientUrl)
                ClientPreferences.setOnlineImage(isOnlineImage)
                ClientPreferences.setOnlineMarkerImage(onlineMarkerImage)
                ClientPreferences.setOnlineServiceImage(onlineServiceImage)

                // Written before and again after saveConnectionParams, so the connection source is
                // set whichever branch follows.
                SDPreference.putMultiProcessString(this.applicationContext, "key_ParameterConnection", "key_pcCompany")
                // MasterMerge is turned into "1" or "0", so it is never empty and never fails
                // validation. subResponseDescargaMaestra reads it back later.
                val params = hashMapOf(
                    "key_ServiceName" to serviceName,
                    "key_UrlName" to serviceUrl,
                    "key_Server" to server,
                    "key_MqttHost" to mqttHost,
                    "MasterMerge" to if (masterMerge) "1" else "0"
                )

                // Passes when each value is present either in the new config or in what was stored
                // earlier; an empty core value with none stored is a failed attempt (retryCount).
                // Only non-empty new values overwrite the stored ones.
                if (validateStoredParams(params)) {
                    saveConnectionParams(params)
                    SDPreference.putMultiProcessString(this.applicationContext, "key_ParameterConnection", "key_pcCompany")

                    // The update sheet appears only when forceUpdate is on and the remote
                    // appVersion is above the code built into this app. For example, 4576 shows
                    // the sheet, while 4575 or lower goes on to the chosen path. While the sheet
                    // is shown, neither path starts; its close button finishes the activity.
                    if (forceUpdate) {
                        if (appVersion > 4575L) {
                            val bottomSheetDialog = SDDialogBottomSheet(this.context, updateMessage).apply {
                                showImage(R.drawable.png_company_logo)
                                setPositiveButton(getString(nexus.client.logic.R.string.str_splash_update_title)) {
                                    try {
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=${this@ActCloudSync.packageName}")
                                            )
                                        )
                                    } catch (e: ActivityNotFoundException) {
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=${this@ActCloudSync.packageName}")
                                            )
                                        )
                                    }
                                }
                                setNegativeButton(getString(nexus.client.logic.R.string.str_splash_close)) {
                                    finish()
                                }
                            }
                            bottomSheetDialog.show()
                        } else {
                            // The _CLOUD flag selects the cloud path (apocalypse flag plus FCM)
                            // instead of the HttpDescMaestClienteData download.
                            if (isNexus) {
                                ClientPreferences.setApocalypse(true)
                                subFirebase()
                            } else {
                                this.subHttpDescMaestCliente()
                            }
                        }
                    } else {
                        if (isNexus) {
                            ClientPreferences.setApocalypse(true)
                            subFirebase()
                        } else {
                            this.subHttpDescMaestCliente()
                        }
                    }
                } else {
                    // An empty core value with nothing stored counts as a failed attempt, like a
                    // failed fetch. The dialog's retry starts a new round of automatic retries.
                    if (retryCount == 3) {
                        retryCount = 0
                        SDDialog.showAlertWithButtons(
                            context,
                            getString(nexus.client.logic.R.string.str_splash_try_again),
                            { fetchRemoteConfig() },
                            { finish() }
                        )
                    } else {
                        retryCount++
                        fetchRemoteConfig()
                    }
                }

            } else {
                // The fetch itself failed; the same retry rule applies as for invalid parameters.
                if (retryCount == 3) {
                    retryCount = 0
                    SDDialog.showAlertWithButtons(
                        context,
                        getString(nexus.client.logic.R.string.str_splash_try_again),
                        { fetchRemoteConfig() },
                        { finish() }
                    )
                } else {
                    retryCount++
                    fetchRemoteConfig()
                }
            }
        }
    }

    /**
     * Gets the FCM token. If Room has a device, an update is sent when the token, the app version
     * code or the OS release differs from what was stored; otherwise the master download starts
     * directly. If Room has no device, a new one is registered. A failed token task offers a
     * retry.
     */
    private fun subFirebase() {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val idToken = task.result as String
                    val device = NexusDao.getDevice()
                    if (device != null) {
                        // For example, after an app update the stored versionCode no longer equals
                        // 4575, so the device is updated even if the token is unchanged.
                        if (device.notificationToken != idToken || 4575 != ClientPreferences.versionCode || Build.VERSION.RELEASE != ClientPreferences.osVersion) {
                            subHttpUpdateDevice(idToken, device.deviceId, device)
                        } else {
                            subDownloadMasterApo()
                        }
                    } else {
                        this.subRegisterDevice(idToken)
                    }
                } else {
                    SDDialog.showAlertWithButtons(
                        context,
                        getString(nexus.client.logic.R.string.str_splash_try_again),
                        { subFirebase() },
                        { finish() }
                    )
                }
            }
    }

    /**
     * Builds the request from the Room client id, the refreshed user's idCliente and the Room
     * device id; any of these may be null. A non-null body is stored, then presValidateClient
     * routes. Exceptions thrown while building or enqueuing are only logged, and no dialog is
     * shown for them.
     */
    private fun subDownloadMasterApo() {
        try {
            val client = NexusDao.getClient()

            val user = ApplicationClass.instance.refreshUsuario()
            val device= NexusDao.getDevice()
            val beanMasterRequest = BeanMasterRequest(
                client?.id,
                user?.idCliente,
                device?.deviceId)

            // Taken from the _APO_ACCESS_URL_PROD Remote Config value stored by fetchRemoteConfig.
            // It is empty when nothing was stored.
            val accessUrl = ClientPreferences.accessUrl ?: ""
            RetrofitCustom(accessUrl).createService().downloadMaster(beanMasterRequest).enqueue(
                object : retrofit2.Callback<BeanMasterResponse> {
                    override fun onFailure(call: Call<BeanMasterResponse>, t: Throwable) {
                        ApplicationClass.instance.logError(
                            "retrofit_failure",
                            t.message,
                        )
                        SDDialog.showAlertWithButtons(
                            context,
                            getString(nexus.client.logic.R.string.str_splash_try_again),
                            { subDownloadMasterApo() },
                            { finish() }
                        )
                    }

                    override fun onResponse(call: Call<BeanMasterResponse>, response : Response<BeanMasterResponse>) {
                        // A null body, such as a non-2xx response, offers the retry.
                        response.body()?.let {
                            // subHttpDownloadMasterPost always returns true, so routing always
                            // follows storing.
                            if (subHttpDownloadMasterPost(it)) {
                                this@ActCloudSync.presValidateClient()
                            }
                        } ?: SDDialog.showAlertWithButtons(
                            context,
                            getString(nexus.client.logic.R.string.str_splash_try_again),
                            { subDownloadMasterApo() },
                            { finish() }
                        )

                    }
                }
            )
        }
        catch (ex: Exception) {
            ApplicationClass.instance.logError(
                "exception",
                ex.message,
            )
        }
    }

    /**
     * Routes by whether Room holds a client after the master download: a client opens ActMain, no
     * client opens ActLoginNumber. It also sets the apocalypse flag for callers that skipped
     * fetchRemoteConfig's cloud branch.
     */
    fun presValidateClient() {
        ClientPreferences.setApocalypse(true)
        val nexusClient = NexusDao.getClient()
        if (nexusClient != null) {
            finish()
            startActivity(Intent(context, ActMain::class.java))
        } else {
            finish()
            startActivity(Intent(context, ActLoginNumber::class.java))
        }
    }

    /**
     * Stores the master configuration and, when present, the nested client. Passing any object
     * that is not a BeanMasterResponse throws ClassCastException.
     */
    fun subHttpDownloadMasterPost(responseObject: Any) : Boolean{
        val master = responseObject as BeanMasterResponse
        NexusDao.setConfiguration(master)

        master.client?.let {
            subHttpDownloadMasterClientPost(it)
        }

        return true
    }

    /**
     * Replaces the Room client with the downloaded one.
     */
    fun subHttpDownloadMasterClientPost(responseObject: Any) : Boolean{
        val responseBean = responseObject as BeanClient
        NexusDao.setClient(responseBean)
        return true
    }

    // Fails only when a parameter is empty both in the new values and in the stored preferences
    private fun validateStoredParams(params: HashMap<String, String>): Boolean {
        // For example, if key_MqttHost is empty in the new config but a value was stored earlier,
        // the check passes, and saveConnectionParams leaves the stored value in place.
        params.forEach { (key, value) ->
            val storedValue = SDPreference.getMultiProcessString(this.applicationContext, key)
            if (value == "" && storedValue == "") {
                return false
            }
        }
        return true
    }

    private fun saveConnectionParams(params: HashMap<String, String>) {
        params.forEach { (key, value) ->
            if (value != "") {
                SDPreference.putMultiProcessString(this.applicationContext, key, value)
            }
        }
    }

    /**
     * This override of the base activity's helper receives one combined grant result. Only code
     * 100, used by validatePermission, is handled: a grant continues to Remote Config, and a
     * denial shows errorDialog.
     */
    override fun requestPermissions(requestCode: Int, grantResults: Boolean) {
        if (requestCode == 100) {
            if (grantResults) {
                fetchRemoteConfig()
            } else {
                errorDialog.showMessage(getString(pe.com.renlerel.R.string.mp_act_cloud_no_permisos), true)
            }
        }
    }

    /**
     * Sends the current user, or a new BeanClienteUsuario with idCliente 0 when none exists,
     * together with a BeanConfig describing app, device and OneSignal id. HttpDescMaestClienteData
     * runs asynchronously with code 3, and its result arrives in subAccDesMensaje. Exceptions are
     * only printed.
     */
    private fun subHttpDescMaestCliente() {
        try {
            val config = BeanConfig()
            val usuarioActual = ApplicationClass.instance.refreshUsuario()
            var usrBean = usuarioActual

            if (usrBean == null) {
                usrBean = BeanClienteUsuario()
            }

            usrBean.codigoIMEI = UtilOneSignal.fnOneSignalID()
            config.codApp = codApp
            // With no user, both idCliente 0 and an empty codTipoCliente are sent.
            config.idCliente = usuarioActual?.idCliente ?: 0
            config.versionName = "99.7.6.8.0"
            config.versionCode = 4575
            config.deviceName = SDPhone.getDeviceName()
            config.codTipoCliente = if (usuarioActual == null) "" else usuarioActual.tipoCliente
            config.versionSDK = Build.VERSION.SDK_INT
            val oneSignalId = UtilOneSignal.fnOneSignalID() ?: ""
            // The IMEI field is updated only for a non-empty OneSignal id. Only in that case is
            // the local copy refreshed through actualizarImei, which may receive the new empty
            // bean.
            if (oneSignalId.isEmpty()) {
                config.setUpdateImei(false)
            } else {
                config.setUpdateImei(true)
                config.setImei(oneSignalId)
            }
            if (config.isUpdateImei) {
                DaoMaestros(this).actualizarImei(usrBean)
            }
            usrBean.clientConfig = config
            val httpDescMaestClienteData = HttpDescMaestClienteData(context, usrBean, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, maestrosProcessCode)
            httpDescMaestClienteData.execute()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Callback from the base activity when an HTTP process ends. Only OK_MSG and OK_NOMSG results
     * are handled; the request code chooses the handler, and other results or codes are ignored
     * here.
     */
    override fun subAccDesMensaje(process: Long) {
        val enumServerResponse = getIdHttpResultado(process)
        if (enumServerResponse == ConfiguracionLib.EnumServerResponse.OK_MSG || enumServerResponse == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
            val requestCode = getHttpConexion(process).requestCode
            if (requestCode == maestrosProcessCode) {
                this.subValidarGuardarUsuarioWithMaestros(process)
            } else if (requestCode == verifyServiceProcessCode) {
                this.subValidarRespBeanVerifServ(process)
            }
        }
    }

    /**
     * A failed save only shows a toast and stops the chain on this screen.
     */
    private fun subValidarGuardarUsuarioWithMaestros(process: Long) {
        if (subGuardarUsuarioWithMaestros(process)) {
            subResponseDescargaMaestra()
        } else {
            SDToast.show(
                this,
                getString(pe.com.renlerel.R.string.msg_no_guarda_datos_equipo)
            )
        }
    }

    /**
     * The connection's tag holds the user bean from the response. With idCliente 0, only the
     * master queries run. Otherwise the old client row is deleted before the new one is saved and
     * marked active. The method returns true only when both the save and the queries succeed; any
     * exception gives false.
     */
    private fun subGuardarUsuarioWithMaestros(process: Long): Boolean {
        try {
            val beanGenUsrCli = getHttpConexion(process).tag as BeanClienteUsuario
            if (beanGenUsrCli.idCliente == 0)
                return DaoMaestros(this).ejecutarQueryMaestros(beanGenUsrCli.lstQueryMaestro, null)

            beanGenUsrCli.setDefaults()
            beanGenUsrCli.codigoIMEI = UtilOneSignal.fnOneSignalID()
            beanGenUsrCli.flagRealizandoPago = 0
            val daoMaestros = DaoMaestros(this)
            daoMaestros.deleteCliente(beanGenUsrCli.idCliente)
            val usuarioGuardado = daoMaestros.guardarUsuario(beanGenUsrCli)
            if (usuarioGuardado)
                daoMaestros.actualizarClienteActivo(beanGenUsrCli.idCliente)

            return usuarioGuardado && daoMaestros.ejecutarQueryMaestros(beanGenUsrCli.lstQueryMaestro, null)
        } catch (ex: Exception) {
            return false
        }
    }

    /**
     * The switch to the cloud path happens only when MasterMerge is "1" and the local parameter
     * PAR_NEW_FLOW_APP is active. For example, with MasterMerge "0" the logged-user check always
     * runs.
     */
    private fun subResponseDescargaMaestra() {
        if (SDPreference.getMultiProcessString(this, "MasterMerge") == "1") {
            val web = DaoMaestros(context).isParametroActivo("PAR_NEW_FLOW_APP")
            if (web) {
                subFirebase()
            } else {
                subValidarUsuarioLogeado()
            }
        } else {
            subValidarUsuarioLogeado()
        }
    }

    /**
     * Opens the main activity class supplied by ApplicationClass. For own or partner brands, a
     * stored key_beanServicioEnCurso first has its offer state checked, which decides the screen.
     */
    private fun fnGoToMapsActivity_ex1() {
        val openMapsActIntent = Intent(this, ApplicationClass.instance.getMainActivityClass())
        openMapsActIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        val strBeanServicioEnCurso = SDPreference.getMultiProcessString(context, "key_beanServicioEnCurso")
        if (Client.isOwnBrand(context) && strBeanServicioEnCurso!!.isNotEmpty()) {
            subValidarEstadoServicio(strBeanServicioEnCurso, openMapsActIntent)
        } else if (Client.isPartnerBrand(context) && strBeanServicioEnCurso!!.isNotEmpty()) {
            subValidarEstadoServicio(strBeanServicioEnCurso, openMapsActIntent)
        } else {
            startActivity(openMapsActIntent)
            finish()
        }
    }

    /**
     * Asks the server for the state of the offer stored under prefkey_IdServicio. A null answer
     * opens the given main intent unchanged.
     */
    fun subValidarEstadoServicio(jsonServicio: String, intent: Intent) {
        val servicioActual = BeanMapper.fromJson(jsonServicio, BeanServicioDet::class.java)
        val idServicio = SDPreference.getMultiProcessString(this.context, "prefkey_IdServicio")
        HttpOfertaConsultar(
            {
                if (it == null) {
                    startActivity(intent)
                    finish()
                    return@HttpOfertaConsultar
                }

                val beanEstadoServPedidos = it as BeanOfertaConsultarResponse
                // 1 and 12 pass the current service to the main screen as an extra. 2–7 and 14
                // store the offer's service and open the progress screen. 8–10 clear the stored
                // service, which then opens the main screen. Any other state opens the main
                // screen without extras.
                when (beanEstadoServPedidos.idEstado) {
                    1, 12 -> {
                        intent.putExtra(
                            "EXTRA_KEY_EXISTE_SERVICIO_BUSCANDO",
                            BeanMapper.toJson(servicioActual)
                        )
                        startActivity(intent)
                        finish()
                    }

                    2, 3, 4, 5, 6, 7, 14 -> {
                        // The offer's service is stored under "ServicioCurso", the key
                        // subValidarEstadoServicio() reads.
                        SDPreference.putMultiProcessString(this.context, "key_beanGeneric", "")
                        val json = BeanMapper.toJson(beanEstadoServPedidos.servicio)
                        SDPreference.putMultiProcessString(this.context, "ServicioCurso", json)
                        this.subGoToServicioEnCurso()
                    }

                    8, 9, 10 -> {
                        // subBorrarPrefServicio empties key_beanServicioEnCurso before it calls
                        // fnGoToMapsActivity_ex1, so that call opens the main screen directly
                        // instead of checking the offer again.
                        this.subBorrarPrefServicio()
                    }

                    else -> {
                        startActivity(intent)
                        finish()
                    }
                }
            },
            idServicio
        ).execute()
    }

    /**
     * CLEAR_TOP removes activities above an existing instance of the progress activity before it
     * is shown.
     */
    private fun subGoToServicioEnCurso() {
        val intent = Intent(this, ApplicationClass.instance.getProgressActivityClass())
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * The tag holds the verification response. "1" routes by the stored service's state, "2" goes
     * to the main screen check, and any other result clears the stored service and then opens the
     * main screen.
     */
    private fun subValidarRespBeanVerifServ(process: Long) {
        val beanGeneric = getHttpConexion(process).tag as BeanVerificarTerminoServicio
        when (beanGeneric.resultado) {
            "1" -> subGotoActiviyCorrespondiente()
            "2" -> fnGoToMapsActivity_ex1()
            "3" -> this.subBorrarPrefServicio()
            else -> this.subBorrarPrefServicio()
        }
    }

    /**
     * Empties every stored service key and then opens the main screen.
     */
    private fun subBorrarPrefServicio() {
        SDPreference.putMultiProcessString(context, "ServicioCurso", "")
        SDPreference.putMultiProcessString(context, "key_beanServicioEnCurso","")
        SDPreference.putMultiProcessString(context, "prefkey_IdServicio","")
        SDPreference.putMultiProcessString(context, "key_beanGeneric","")
        SDPreference.putMultiProcessString(context, "ServicioCurso", "")
        this.fnGoToMapsActivity_ex1()
    }

    /**
     * Uses servicioEnCurso as parsed before the verification request: states 2, 4 and 6 open the
     * progress screen, 14 opens the final summary, and other states open the main screen.
     */
    private fun subGotoActiviyCorrespondiente() {
        when (servicioEnCurso!!.flagEstado) {
            2, 4, 6 -> this.subGoToServicioEnCurso()
            14 -> this.subGoToResumenServicioFinal()
            else -> this.fnGoToMapsActivity_ex1()
        }
    }

    private fun subGoToResumenServicioFinal() {
        val intent = Intent(this, ActServiceResume::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        this.finish()
    }

    /**
     * A user in the local database leads to the service check; no user leads to phone login.
     * Exceptions are caught, and the screen then stays as it is.
     */
    private fun subValidarUsuarioLogeado() {
        try {
            val usrBeanDB = DaoMaestros(this).getClienteUsuario()
            if (usrBeanDB != null) {
                subValidarEstadoServicio()
                return
            }
            this.fnGoToTipoRegistro_ex1()
        } catch (_: Exception) {
        }
    }

    /**
     * A stored "ServicioCurso" is parsed into servicioEnCurso and verified with the server (code
     * 4); with none stored, the main screen opens.
     */
    private fun subValidarEstadoServicio() {
        val servGuardado = SDPreference.getMultiProcessString(context, "ServicioCurso")
        if (!servGuardado.isNullOrEmpty()) {
            servicioEnCurso = BeanMapper.fromJson(servGuardado, BeanServicioEnCurso::class.java)
            this.subHttpVerificarEstadoServicio()
            return
        }
        this.fnGoToMapsActivity_ex1()
    }

    /**
     * Each call, including each retry, sends a new random UUID along with brand, model, product,
     * token, OS data and the built-in version pair. The returned device is stored in Room before
     * the master download starts.
     */
    private fun subRegisterDevice(token: String) {
        try {
            val beanDeviceRequest = BeanDeviceRequest(
                android.os.Build.BRAND,
                android.os.Build.MODEL,
                UUID.randomUUID().toString(),
                false,
                false,
                android.os.Build.PRODUCT,
                token,
                "ANDROID",
                NXDevice.getOSName(),
                android.os.Build.VERSION.RELEASE,
                4575,
                "99.7.6.8.0")

            val accessUrl = ClientPreferences.accessUrl ?: ""
            RetrofitCustom(accessUrl).createService().registerDevice(beanDeviceRequest).enqueue(
                object : retrofit2.Callback<BeanDeviceResponse> {
                    override fun onFailure(call: Call<BeanDeviceResponse>, t: Throwable) {
                        ApplicationClass.instance.logError(
                            "retrofit_failure",
                            t.message,
                        )
                        SDDialog.showAlertWithButtons(
                            context,
                            getString(nexus.client.logic.R.string.str_splash_try_again),
                            { subRegisterDevice(token) },
                            { finish() }
                        )
                    }

                    override fun onResponse(call: Call<BeanDeviceResponse>, response : Response<BeanDeviceResponse>) {
                        response.body()?.let {
                            // Storing the version code and OS release makes subFirebase's
                            // comparison match on later starts, unless the token, app version or
                            // OS changes.
                            ClientPreferences.setVersionCode(4575)
                            ClientPreferences.setOsVersion(Build.VERSION.RELEASE)
                            subHttpRegisterDevicePost(it)
                            this@ActCloudSync.subDownloadMasterApo()
                        } ?: SDDialog.showAlertWithButtons(
                            context,
                            getString(nexus.client.logic.R.string.str_splash_try_again),
                            { subRegisterDevice(token) },
                            { finish() }
                        )
                    }
                }
            )
        }
        catch (ex: Exception) {
            ApplicationClass.instance.logError(
                "exception",
                ex.message,
            )
        }
    }

    fun subHttpRegisterDevicePost(responseObject: Any)  {
        val response = responseObject as BeanDeviceResponse
        NexusDao.setDevice(response)
    }

    /**
     * Sends the new token with the stored device id and the Room client id, which may be null. Any
     * HTTP answer, successful or not, continues to the master download. Only a network failure
     * offers a retry.
     */
    fun subHttpUpdateDevice(idToken: String, deviceId: String, device: RoomDevice) {
        try {
            val clientRoom = NexusDao.getClient()
            val clientId = clientRoom?.id

            val beanUpdateRequest = BeanDeviceUpdateRequest(
                deviceId,
                clientId,
                false,
                idToken,
                "ANDROID",
                NXDevice.getOSName(),
                android.os.Build.VERSION.RELEASE,
                4575,
                "99.7.6.8.0"
            )

            val accessUrl = ClientPreferences.accessUrl ?: ""
            RetrofitCustom(accessUrl).createService().updateDevice(beanUpdateRequest).enqueue(
                object : retrofit2.Callback<Unit> {
                    override fun onFailure(call: Call<Unit>, t: Throwable) {
                        ApplicationClass.instance.logError(
                            "retrofit_failure",
                            t.message,
                        )
                        SDDialog.showAlertWithButtons(
                            context,
                            getString(nexus.client.logic.R.string.str_splash_try_again),
                            { subHttpUpdateDevice(idToken, deviceId, device) },
                            { finish() }
                        )
                    }

                    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                        if (response.isSuccessful) {
                            // Only a successful answer updates the Room token and the stored
                            // version/OS, so an error answer leads to a new update attempt on the
                            // next start.
                            NexusDao.setDevice(device, idToken)
                            ClientPreferences.setVersionCode(4575)
                            ClientPreferences.setOsVersion(Build.VERSION.RELEASE)
                            AnalyticsTracker.logEvent(AnalyticsEvents.TOKEN_UPDATE, JSONObject().apply {
                                put("token", idToken)
                                put("version_code", 4575)
                                put("os_version", Build.VERSION.RELEASE)
                            })
                            this@ActCloudSync.subDownloadMasterApo()
                        } else {
                            this@ActCloudSync.subDownloadMasterApo()
                        }
                    }
                }
            )
        }
        catch (ex: Exception) {
            ApplicationClass.instance.logError(
                "exception",
                ex.message,
            )
        }
    }

    /**
     * Only delegates to the phone verification screen.
     */
    private fun fnGoToTipoRegistro_ex1() {
        this.subGoToActVerificarTelefono()
    }

    private fun subGoToActVerificarTelefono() {
        val intent = Intent(this, ActLoginNumber::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Missing service values are sent as 0 and "". The answer comes back through subAccDesMensaje
     * under code 4 and reaches subValidarRespBeanVerifServ. Exceptions are ignored.
     */
    private fun subHttpVerificarEstadoServicio() {
        try {
            val beanVerifServ = BeanVerificarTerminoServicio()
            beanVerifServ.setIdServicio(servicioEnCurso?.idServicio ?: 0)
            beanVerifServ.setIdConductor(servicioEnCurso?.idConductor ?: "")
            val beanCamposStr = BeanMapper.toJson(beanVerifServ)
            val servClient = WSServiciosCliente(this, verifyServiceProcessCode)
            servClient.verificarEstadoServicio(beanCamposStr, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY)
        } catch (_: Exception) {
        }
    }

}
