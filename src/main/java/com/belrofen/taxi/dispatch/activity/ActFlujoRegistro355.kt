/*
 * Runs a two-step sign-up screen, then carries the new account through saving, setup downloads and
 * navigation. The first step asks for the names and the second for the password. A timer enables
 * each step's button from the field contents. Registration is posted through HttpRegistrarUsuario.
 * Results return through subAccDesMensaje, keyed by request code, and on success the user is
 * stored locally. After that the flow either moves to the main screen or runs a device chain: get
 * the messaging token, register or update the device, download the master data, then call
 * presValidateClient. ioClienteUsuario carries the user between these steps, and btnload is hidden
 * on every failure path.
 */
package com.belrofen.taxi.dispatch.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.facebook.CallbackManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.R
import com.belrofen.taxi.apocalypse.activity.main.ActMain
import com.belrofen.taxi.common.RetrofitCustom
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom
import com.belrofen.taxi.dispatch.util.UtilOneSignal
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.regex.Pattern
import nexus.client.logic.model.bean.access.BeanDeviceRequest
import nexus.client.logic.model.bean.access.BeanDeviceResponse
import nexus.client.logic.model.bean.access.BeanDeviceUpdateRequest
import nexus.client.logic.model.bean.access.BeanMasterRequest
import nexus.client.logic.model.bean.access.BeanMasterResponse
import nexus.client.logic.model.bean.access.common.BeanClient
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.util.ClientPreferences
import pe.com.dorravio.utils.device.NXDevice
import pe.com.selnelia.bean.BeanMapper
import pe.com.selnelia.util.ConfiguracionLib
import pe.com.selnelia.util.SDPreference
import pe.com.selnelia.util.device.SDPhone
import pe.com.selnelia.view.SDToast
import pe.com.selnelia.view.dialog.SDDialog
import pe.com.selnelia.view.dialog.SDDialogBuilder
import pe.com.renlerel.Configuracion
import pe.com.renlerel.bean.BeanClienteUsuario
import pe.com.renlerel.bean.BeanConfig
import pe.com.renlerel.bean.BeanDescMaestros
import pe.com.renlerel.bean.BeanResSuscriptor
import pe.com.renlerel.dao.DaoMaestros
import pe.com.renlerel.dao.DaoTipoServicio
import pe.com.renlerel.http.HttpRegistrarUsuario
import pe.com.renlerel.http.WSServiciosCliente
import pe.com.renlerel.util.Util
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Views are looked up in subSetControles, not in onCreate, so every view field stays null until
 * that override has run. onClick tells the four buttons apart by comparing the clicked view with
 * the stored fields.
 */
class ActFlujoRegistro355 : SDCompactActivityCustom(), View.OnClickListener {

    /**
     * These four containers are swapped as pairs: the form containers show the name step and the
     * pass containers show the password step.
     */
    var containertextformu: LinearLayout? = null
    var containertextpassword: LinearLayout? = null
    var linearcontainerform: LinearLayout? = null
    var linercontaierpass: LinearLayout? = null
    /**
     * Loading overlay. It is made visible only in subFirebase and is hidden again on each failure
     * path and before subGoToMapsActivity leaves the screen.
     */
    var btnload: View? = null

    /**
     * Kept in a field so the positive-button lambda can dismiss the same dialog it belongs to.
     */
    private var dlgDescargarMaestro: AlertDialog? = null
    private var callbackManager: CallbackManager? = null
    /**
     * Built by subHttpRegistrarUsuarioParticular and given the server ids in subGuardarUsuario. It
     * is later read by subHttpObtenerConfiguraciones and subHttpDescargarMaestros, so those steps
     * depend on registration having run first in the same activity instance.
     */
    private var ioClienteUsuario: BeanClienteUsuario? = null
    /**
     * Kept so onDestroy can cancel the polling timer started by contadorMili.
     */
    private var contadorTimer: Timer? = null

    var buttonRegistrar: Button? = null
    var btn_regi_user: Button? = null

    var buttonAtras: View? = null
    var buttonAtrasNombre: View? = null
    var edtEmail: EditText? = null
    var edtClave: EditText? = null
    var edtNombre: EditText? = null
    var edtLasname: EditText? = null
    var edtRepiteClave: EditText? = null
    var edtTelefono: EditText? = null

    /**
     * Request codes handed to the HTTP helpers and matched again in subAccDesMensaje.
     * subVolverConsultar receives them as Long, so the retry branches convert with toLong().
     */
    private val PROCESS_DESCARGAR_MAESTROS = 6
    private val PROCESS_DESCARGAR_REGISTROPART = 7
    private val PROCESS_OBTENER_CONFIGURACIONES = 8

    /**
     * Captured when the activity object is constructed. It is used only as the context for
     * Util.markImeiUpdated.
     */
    private val thisContext: Context = this

    // Polls the form fields every 400 ms to enable or disable both buttons
    private fun contadorMili() {
        // Timer tasks run on a background thread, so each tick posts its work with runOnUiThread.
        // With both delay and period set to 400, the first check runs 400 ms after start and then
        // repeats until onDestroy cancels the timer.
        val timer = Timer()
        contadorTimer = timer
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() = runOnUiThread {
                try {
                    // The name-step rule counts raw, untrimmed length. A field holding two spaces
                    // has length 2 and so enables the button, but onClick trims it to empty and
                    // shows the required-data toast.
                    if (edtNombre!!.text.toString().length >= 1 && edtLasname!!.text.toString().length >= 1) {
                        buttonRegistrar!!.isEnabled = true
                        buttonRegistrar!!.backgroundTintList = ContextCompat.getColorStateList(this@ActFlujoRegistro355, R.color.colorButtonVerificacion)
                        buttonRegistrar!!.setTextColor(ContextCompat.getColorStateList(this@ActFlujoRegistro355, R.color.background_white))
                    } else {
                        buttonRegistrar!!.isEnabled = false
                        buttonRegistrar!!.backgroundTintList = ContextCompat.getColorStateList(this@ActFlujoRegistro355, R.color.colorButtonNoVerificacion)
                        buttonRegistrar!!.setTextColor(ContextCompat.getColorStateList(this@ActFlujoRegistro355, R.color.background_white))
                    }

                    // Only the presence of text is checked here. The minimum length, the match
                    // between the two fields and the email format are checked in
                    // subHttpRegistrarUsuarioParticular.
                    if (edtClave!!.text.toString().length >= 1 && edtRepiteClave!!.text.toString().length >= 1) {
                        btn_regi_user!!.isEnabled = true
                        btn_regi_user!!.backgroundTintList = ContextCompat.getColorStateList(this@ActFlujoRegistro355, R.color.colorButtonVerificacion)
                        btn_regi_user!!.setTextColor(ContextCompat.getColorStateList(this@ActFlujoRegistro355, R.color.background_white))
                    } else {
                        btn_regi_user!!.isEnabled = false
                        btn_regi_user!!.backgroundTintList = ContextCompat.getColorStateList(this@ActFlujoRegistro355, R.color.colorButtonNoVerificacion)
                        btn_regi_user!!.setTextColor(ContextCompat.getColorStateList(this@ActFlujoRegistro355, R.color.background_white))
                    }
                } catch (e: Exception) {
                    // Any exception in a tick, such as a view not yet bound, is printed and that
                    // tick is skipped. The timer keeps running.
                    e.printStackTrace()
                }
            }
        }, 400, 400)
    }

    private fun receiveEmail() {
        // The launching intent must carry extras, because the !! throws when they are absent. The
        // email from the previous screen is copied into the email field.
        val mRefer = intent.extras
        val mIntent = mRefer!!.getString("emailuser")
        edtEmail!!.setText(mIntent)
    }

    fun presValidateClient() {
        // Ends the device chain. Navigation happens only when subHttpDownloadMasterClientPost
        // stored a client. Otherwise the overlay is hidden and the user stays on this screen.
        btnload?.visibility = View.GONE
        val client = NexusDao.getClient()
        if (client != null) {
            ClientPreferences.setApocalypse(true)
            finish()
            val intent = Intent(context, ActMain::class.java)
            // NEW_TASK together with CLEAR_TASK removes the sign-up screens from the back stack,
            // so Back from the main screen cannot return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Without this cancel the timer thread would keep posting updates to the views of a
        // destroyed activity.
        contadorTimer?.cancel()
        contadorTimer = null
        super.onDestroy()
    }

    private fun subDownloadMasterApo() {
        try {
            // The stored client, the refreshed user and the stored device may each be null. Their
            // ids are then sent as null in the master request.
            val cClient = NexusDao.getClient()
            val ioClienteUsuario = ApplicationClass.getInstance2().refreshUsuario()
            val cDevice = NexusDao.getDevice()

            val masterRequest = BeanMasterRequest(cClient?.id,
                ioClienteUsuario?.getIdCliente(),
                cDevice?.deviceId)

            // A missing access URL falls back to an empty base URL. Building the service with it
            // can throw, and the catch below only hides the overlay.
            RetrofitCustom(ClientPreferences.accessUrl ?: "")
                .createService()
                .downloadMaster(masterRequest)
                .enqueue(object : Callback<BeanMasterResponse> {
                    override fun onFailure(call: Call<BeanMasterResponse>, t: Throwable) {
                        btnload?.visibility = View.GONE
                    }

                    override fun onResponse(call: Call<BeanMasterResponse>,
                                            response: Response<BeanMasterResponse>) {
                        // Only a parsed body continues the chain. Because
                        // subHttpDownloadMasterPost returns true for every body it handles, any
                        // body leads to presValidateClient.
                        val body = response.body()
                        body?.let {
                            if (subHttpDownloadMasterPost(it))
                                presValidateClient()
                        }
                    }
                })
        } catch (e: Exception) {
            btnload?.visibility = View.GONE
        }
    }

    private fun subRegisterDevice(token: String) {
        // First-time device registration, used when no device is stored yet. A new random UUID is
        // generated on each call, so a repeated call sends a different request id.
        try {
            // Create registration object to post device settings
            val registration = BeanDeviceRequest(
                Build.BRAND, Build.MODEL, // Device information
                UUID.randomUUID().toString(), // unique id for device request
                false,
                false,
                Build.PRODUCT, token, "ANDROID",
                NXDevice.getOSName(), Build.VERSION.RELEASE, // OSVersion information
                4575, "99.7.6.8.0"
            )

            val url = ClientPreferences.accessUrl?:""
            val call5 = RetrofitCustom(url)
                .createService()
                .registerDevice(registration)

            call5.enqueue(object : Callback<BeanDeviceResponse> {
                override fun onFailure(call: Call<BeanDeviceResponse>, t: Throwable) {
                    btnload?.visibility = View.GONE
                }

                override fun onResponse(call: Call<BeanDeviceResponse>,
                                        response: Response<BeanDeviceResponse>) {
                    val body = response.body()
                    // On success the device is saved first, so the master request that follows can
                    // read its deviceId. A null body hides the overlay instead.
                    body?.let {
                        subHttpRegisterDevicePost(it)
                        subDownloadMasterApo()
                    } ?: run { btnload?.visibility = View.GONE }
                }
            })
        } catch (e: Exception) {
            btnload?.visibility = View.GONE
        }
    }

    private fun subFirebase() {
        // Entry point of the device chain. The overlay stays visible until the chain either
        // navigates away or fails.
        btnload?.visibility = View.VISIBLE

        // Get the instance of Firebase Messaging
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { r ->
            if (r.isSuccessful) {
                // The branch below depends on the stored device. With no device, the device is
                // registered. If the stored token is "a" and the new token is "b", or the saved
                // version code differs, the device is updated. If both match, the chain goes
                // straight to the master download.
                val tk = r.result
                val cDevice = NexusDao.getDevice()
                if (cDevice == null) {
                    // The version code is saved before registering, so the next run compares
                    // against it and does not trigger an update for an unchanged version.
                    ClientPreferences.setVersionCode(4575)
                    subRegisterDevice(tk)
                } else {
                    // Check if settings need to be updated
                    if (cDevice.notificationToken != tk ||
                        ClientPreferences.versionCode != 4575) {
                        // update device settings
                        // The version code is stored before the update request is answered.
                        ClientPreferences.setVersionCode(4575)
                        subHttpUpdateDevice(tk, cDevice.deviceId)
                    } else
                        subDownloadMasterApo()
                }
            } else {
                btnload?.visibility = View.GONE
            }
        })
    }

    override fun subAccDesMensaje(process: Long) {
        // Sorts finished HTTP processes first by response kind and then by their request code. The
        // configuration request always ends in subGuardarParametrosConfig, with null on the error
        // kinds, while an OK_MSG result for registration or masters is ignored.
        Log.v(ActFlujoRegistro355::class.java.simpleName, "subAccDesMensaje")
        when (getIdHttpResultado(process)) {
            ConfiguracionLib.EnumServerResponse.OK_NOMSG -> {
                when (getHttpConexion(process).getRequestCode()) {
                    PROCESS_DESCARGAR_REGISTROPART -> subValidarGuardarUsuario(process)
                    PROCESS_DESCARGAR_MAESTROS -> subGuardarDataMaestra(process)
                    PROCESS_OBTENER_CONFIGURACIONES -> {
                        Log.i(ActFlujoRegistro355::class.java.simpleName, "info <PROCESS_VALIDAR_USUARIO>:")
                        Util.markImeiUpdated(thisContext)
                        // The process tag must be a BeanConfig for this request code. Any other
                        // type makes this cast throw a ClassCastException.
                        val oBeanConfig = getHttpConexion(process).getTag() as BeanConfig
                        subGuardarParametrosConfig(oBeanConfig)
                    }
                }
            }

            ConfiguracionLib.EnumServerResponse.OK_MSG -> {
                if (getHttpConexion(process).getRequestCode() == PROCESS_OBTENER_CONFIGURACIONES) {
                    Util.markImeiUpdated(thisContext)
                    val oBeanConfig = getHttpConexion(process).getTag() as BeanConfig
                    subGuardarParametrosConfig(oBeanConfig)
                }
            }

            ConfiguracionLib.EnumServerResponse.ERROR_MSG -> {
                if (getHttpConexion(process).getRequestCode() == PROCESS_OBTENER_CONFIGURACIONES) {
                    // On this branch the overlay is hidden before an empty configuration is stored
                    // and navigation continues.
                    btnload?.visibility = View.GONE
                    subGuardarParametrosConfig(null)
                }
            }

            ConfiguracionLib.EnumServerResponse.ERROR_NOMSG -> {
                // A silent error on registration or masters offers a retry sheet. A silent error
                // on configuration still moves on, with an empty configuration.
                when (getHttpConexion(process).getRequestCode()) {
                    PROCESS_DESCARGAR_REGISTROPART -> subVolverConsultar(PROCESS_DESCARGAR_REGISTROPART.toLong())
                    PROCESS_DESCARGAR_MAESTROS -> subVolverConsultar(PROCESS_DESCARGAR_MAESTROS.toLong())
                    PROCESS_OBTENER_CONFIGURACIONES -> subGuardarParametrosConfig(null)
                }
            }
            else -> {}
        }
    }

    private fun subGuardarParametrosConfig(beanConfig_input: BeanConfig?) {
        try {
            // The configuration is stored as JSON under "ConfiguracionServicio". A null input
            // stores an empty string, so readers of that key must accept "".
            SDPreference.putMultiProcessString(this, "ConfiguracionServicio",
                if (beanConfig_input != null)
                    BeanMapper.toJson(beanConfig_input)
                else
                    "")

            subGoToMapsActivity()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(ActFlujoRegistro355::class.java.simpleName, "EROR <subGuardarParametrosConfig>:" + e.message)
            // If storing or serializing fails, the key is cleared, and
            // subValidateCamposDinamicosAndGoTo decides where to go in place of the direct move to
            // the main screen.
            SDPreference.putMultiProcessString(this, "ConfiguracionServicio", "")
            subValidateCamposDinamicosAndGoTo()
        }
    }

    private fun subValidateCamposDinamicosAndGoTo() {
        // When Util reports dynamic fields for this context, that screen comes first. Otherwise
        // the flow goes straight to the main screen.
        if (Util.hasCamposDinamicos(this))
            subGoToCamposDinamicos()
        else
            subGoToMapsActivity()
    }

    fun subGoToCamposDinamicos() {
        val main = Intent(this, ActCamposDinamicos::class.java)
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The "CamposDinamicos" extra tells the next screen that it was opened from user
        // registration.
        main.putExtra("CamposDinamicos", "registrarUsuario")
        startActivity(main)
        finish()
    }

    fun subGoToMapsActivity() {
        btnload?.visibility = View.GONE
        // The destination class is supplied by the application object, not fixed in this screen.
        val mainActivity = Intent(this, ApplicationClass.getInstance2().getMainActivityClass())
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(mainActivity)
        finish()
    }

    override fun subSetControles() {
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.activity_flujo_registro355)

        buttonRegistrar = findViewById<Button>(R.id.btnRegister_user)
        btn_regi_user = findViewById<Button>(R.id.btn_regi_user)
        edtClave = findViewById<EditText>(R.id.regp_edt_contra)
        edtEmail = findViewById<EditText>(R.id.regp_edt_email_user)
        edtNombre = findViewById<EditText>(R.id.regp_edt_firstname)
        edtLasname = findViewById<EditText>(R.id.regp_edt_lastname)
        edtRepiteClave = findViewById<EditText>(R.id.regp_edt_repe_contra)
        buttonAtras = findViewById<View>(R.id.btn_reg_atrasflujo3)
        buttonAtrasNombre = findViewById<View>(R.id.btn_reg_atrasNombre)
        edtTelefono = findViewById<EditText>(R.id.regp_cel_inicial)
        containertextformu = findViewById<LinearLayout>(R.id.containertextformu)
        containertextpassword = findViewById<LinearLayout>(R.id.containertextpassword)
        linearcontainerform = findViewById<LinearLayout>(R.id.linearcontainerform)
        linercontaierpass = findViewById<LinearLayout>(R.id.linercontaierpass)
        btnload = findViewById<View>(R.id.viewRegister)

        buttonRegistrar!!.setOnClickListener(this)
        btn_regi_user!!.setOnClickListener(this)
        buttonAtras!!.setOnClickListener(this)
        buttonAtrasNombre!!.setOnClickListener(this)
        // Called only after edtEmail is bound, because receiveEmail writes into it.
        receiveEmail()

        // Pre-fills the phone number saved under "VerificarTelefono". The !! requires that
        // preference to return a non-null string.
        val mCelular = SDPreference.getMultiProcessString(context, "VerificarTelefono")
        if (mCelular!!.isEmpty()) {
            edtTelefono!!.setText("")
        } else {
            edtTelefono!!.setText(mCelular)
            Log.v("XXX", "valortele $mCelular")
        }

        // The screen opens on the name step, so only the back button for that step is shown. The
        // timer starts last, after every view it reads has been bound.
        buttonAtrasNombre!!.visibility = View.GONE
        contadorMili()
    }

    override fun onClick(v: View) {
        if (v === buttonRegistrar) {
            // The trim predicate it <= ' ' removes spaces and control characters at both ends, so
            // a name made only of spaces counts as empty.
            val firstname = edtNombre!!.text.toString().trim { it <= ' ' }
            val lastname = edtLasname!!.text.toString().trim { it <= ' ' }

            if (firstname.isEmpty() || lastname.isEmpty()) {
                SDToast.show(this, getString(pe.com.renlerel.R.string.mg_datos_requeridos))
            } else {
                // Swaps from the name step to the password step. The back buttons swap as well, so
                // Back now returns to the names instead of leaving the screen.
                containertextformu!!.visibility = View.GONE
                containertextpassword!!.visibility = View.VISIBLE
                linearcontainerform!!.visibility = View.GONE
                linercontaierpass!!.visibility = View.VISIBLE
                buttonRegistrar!!.visibility = View.GONE
                btn_regi_user!!.visibility = View.VISIBLE

                Log.v("XXX", "nombre : $firstname")
                Log.v("XXX", "apellido : $lastname")

                buttonAtrasNombre!!.visibility = View.VISIBLE
                buttonAtras!!.visibility = View.GONE
            }
        } else if (v === btn_regi_user) {
            subHttpRegistrarUsuarioParticular()
            Log.v("XXX", "Ingreso a subHttpRegistrarUsuarioParticular")
        } else if (v === buttonAtras) {
            // Back on the name step returns to the email verification screen and closes this one.
            val intent = Intent(context, ActVerifyEmail::class.java)
            startActivity(intent)
            finish()
        } else if (v === buttonAtrasNombre) {
            containertextformu!!.visibility = View.VISIBLE
            containertextpassword!!.visibility = View.GONE
            linearcontainerform!!.visibility = View.VISIBLE
            linercontaierpass!!.visibility = View.GONE
            buttonRegistrar!!.visibility = View.VISIBLE
            btn_regi_user!!.visibility = View.GONE
            // Both password fields are cleared, so coming back to the password step requires
            // typing them again.
            edtClave!!.setText("")
            edtRepiteClave!!.setText("")
            buttonAtras!!.visibility = View.VISIBLE
            buttonAtrasNombre!!.visibility = View.GONE
        }
    }

    /**
     * Stores the master configuration and then, if present, the client it contains.
     * presValidateClient checks for that client.
     */
    fun subHttpDownloadMasterPost(responseObject: Any?): Boolean {
        val cMaster = responseObject as BeanMasterResponse
        // Save master in database
        NexusDao.setConfiguration(cMaster)
        // save of client

        cMaster.client?.let {
            subHttpDownloadMasterClientPost(it)
        }
        return true
    }

    fun subHttpDownloadMasterClientPost(responseObject: Any?): Boolean {
        // Stores the client with NexusDao, which presValidateClient reads back. It returns true in
        // every case that does not throw.
        val cClient = responseObject as BeanClient
        // Save client in database
        NexusDao.setClient(cClient)

        return true
    }

    fun subHttpRegisterDevicePost(responseObject: Any?) {
        // The stored device is what subFirebase compares against on later runs and what supplies
        // the deviceId for the master request.
        val responseDevice = responseObject as BeanDeviceResponse
        NexusDao.setDevice(responseDevice)
    }

    private fun subHttpRegistrarUsuarioParticular() {
        Log.v("LogCOntraeña", "Entra al http")
        val mNombres: String = edtNombre!!.text.toString().trim { it <= ' ' }
        val mNombreCompleto: String
        val mApellidosPaterno: String
        var mApellidosMaterno: String? = ""
        val mApellidosCompleto: String = edtLasname!!.text.toString().trim { it <= ' ' }
        // Surnames are split on single spaces: the first token becomes paterno and the second
        // becomes materno. For "Perez Gomez" that gives "Perez" and "Gomez". For "Perez" alone,
        // index 1 throws, the exception is caught, and materno stays "".
        val apelli = mApellidosCompleto.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        mApellidosPaterno = apelli[0]
        Log.v("pellidopaterno", "valor $mApellidosPaterno")
        try {
            val apellima = mApellidosCompleto.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // With doubled spaces the middle token is empty. "Perez  Gomez" splits into "Perez",
            // "" and "Gomez", so materno is "".
            mApellidosMaterno = apellima[1]
            Log.v("pellidomaterno", "valor $mApellidosMaterno")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The complete surname text is kept whole. "Ana" with "Perez Gomez" gives "Ana Perez
        // Gomez", even when the split above took only two tokens.
        mNombreCompleto = "$mNombres $mApellidosCompleto"
        val mCorreo: String = edtEmail!!.text.toString().trim { it <= ' ' }
        val mClave: String = edtClave!!.text.toString().trim { it <= ' ' }
        val mRepeClave: String = edtRepiteClave!!.text.toString().trim { it <= ' ' }

        val mCelular: String = edtTelefono!!.text.toString().trim { it <= ' ' }

        val emailPattern = Pattern
            .compile("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$")

        // The checks run in this order: presence, length, match and then email format. A bad email
        // is reported only once both passwords pass, and the first two branches show the same
        // message.
        if (mClave.isEmpty() && mRepeClave.isEmpty()) {
            SDToast.show(this, getString(pe.com.renlerel.R.string.mg_datos_requeridos))
        } else if (mClave.isEmpty() || mRepeClave.isEmpty()) {
            SDToast.show(this, getString(pe.com.renlerel.R.string.mg_datos_requeridos))
        } else if (mClave.length < 5) {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_contrasena_minimo))
        } else if (mRepeClave != mClave) {
            SDToast.show(this, getString(pe.com.renlerel.R.string.msg_contrasena_no_coincide))
        } else if (!emailPattern.matcher(mCorreo).matches()) {
            SDToast.show(this, getString(pe.com.renlerel.R.string.mp_reg_particular_mail_incorrect))
        } else {
            try {
                // A fresh bean replaces any earlier attempt. Its idCliente stays 0 until
                // subGuardarUsuario copies in the id returned by the server.
                ioClienteUsuario = BeanClienteUsuario()

                ioClienteUsuario!!.setIdCliente(0)
                ioClienteUsuario!!.setIdEmpresa(Configuracion.defaultMode)
                ioClienteUsuario!!.setNombreCompleto(mNombreCompleto)
                ioClienteUsuario!!.setDtfechaNacimiento("")
                ioClienteUsuario!!.setNombres(mNombres)
                ioClienteUsuario!!.setEmail(mCorreo)
                ioClienteUsuario!!.setClave(mClave)
                ioClienteUsuario!!.setCodigoActivacion("")

                if (mApellidosMaterno!!.isEmpty() || mApellidosMaterno == null) {
                    ioClienteUsuario!!.setMaterno("")
                } else {
                    ioClienteUsuario!!.setMaterno(mApellidosMaterno)
                }

                ioClienteUsuario!!.setPaterno(mApellidosPaterno)
                ioClienteUsuario!!.setCelular(mCelular)
                ioClienteUsuario!!.setDni("")
                ioClienteUsuario!!.setCodCentroCosto("")
                // The same id from UtilOneSignal.fnOneSignalID fills the IMEI field of the user
                // and of its embedded configuration.
                ioClienteUsuario!!.setCodigoIMEI(UtilOneSignal.fnOneSignalID())
                ioClienteUsuario!!.setTipoCliente("P")

                // call config
                val mBeanConfig = BeanConfig()
                // This configuration travels with the registration. subHttpObtenerConfiguraciones
                // later builds one with the same fields, but by then idCliente holds the server
                // value.
                mBeanConfig.setCodApp("A")
                mBeanConfig.setCodTipoCliente(ioClienteUsuario!!.getTipoCliente())
                mBeanConfig.setIdCliente(ioClienteUsuario!!.getIdCliente())

                mBeanConfig.setVersionName("99.7.6.8.0")
                mBeanConfig.setVersionCode(4575)
                mBeanConfig.setDeviceName(SDPhone.getDeviceName())
                mBeanConfig.setVersionSDK(Build.VERSION.SDK_INT)
                mBeanConfig.setImei(UtilOneSignal.fnOneSignalID())
                mBeanConfig.setUpdateImei(true)

                ioClienteUsuario!!.setClientConfig(mBeanConfig)
                Log.i(ActFlujoRegistro355::class.java.simpleName, "subHttpRegistrarUsuarioParticular")

                // The PROCESS_DESCARGAR_REGISTROPART code routes the result through
                // subAccDesMensaje to subValidarGuardarUsuario, or to the retry sheet on a silent
                // error.
                HttpRegistrarUsuario(this@ActFlujoRegistro355,
                    ioClienteUsuario, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    PROCESS_DESCARGAR_REGISTROPART)
                    .execute()
            } catch (e: Exception) {
                Log.e("ActRegistroParticular", "Error <subHttpRegistrarUsuarioParticular>: " + e.message)
            }
        }
    }

    private fun subResponseDescargaMaestra() {
        // The device chain runs only when "MasterMerge" is "1" and the PAR_NEW_FLOW_APP parameter
        // is active. Every other combination, including a null preference, goes straight to the
        // main screen.
        if (SDPreference.getMultiProcessString(this, "MasterMerge") == "1") {
            val daoMaestros = DaoMaestros(context)
            val hasNewFlowApp = daoMaestros.isParametroActivo("PAR_NEW_FLOW_APP")
            if (hasNewFlowApp)
                subFirebase()
            else
                subGoToMapsActivity()
        } else
            subGoToMapsActivity()
    }

    private fun subGuardarDataMaestra(process_numero: Long) {
        Log.v(ActFlujoRegistro355::class.java.simpleName, "subGuardarDataMaestra")
        // The old master tables are deleted before anything is saved. The && chain stops at the
        // first failed save, leaving later groups unsaved, and in that case the user gets a retry
        // toast instead of the configuration request.
        val oBeanResDescMaestros = getHttpConexion(process_numero).getTag() as BeanDescMaestros
        val maestros = DaoMaestros(this)

        maestros.deleteMaestros()
        val daoTipoServicio = DaoTipoServicio(context)
        val resultado = daoTipoServicio.saveTipoServicios(oBeanResDescMaestros.getListBeanTServicio()) &&
                maestros.saveParametros(oBeanResDescMaestros.getListParametro()) &&
                maestros.saveMotivosCancelacion(oBeanResDescMaestros.getListMotivoCancelacion()) &&
                maestros.saveLugaresFavoritos(oBeanResDescMaestros.getListLugarFavorito()) &&
                maestros.saveFavoritos(oBeanResDescMaestros.getListBeanFavoritos()) &&
                maestros.saveTiposPago(oBeanResDescMaestros.getListBeanTipoPago())

        if (resultado) subHttpObtenerConfiguraciones()
        else SDToast.show(this, getString(pe.com.renlerel.R.string.msg_intente_otra_vez))
    }

    private fun subHttpObtenerConfiguraciones() {
        try {
            val oBeanConfig = BeanConfig()
            oBeanConfig.setCodApp("A")
            // The !! needs the user built during registration. Without it the exception is caught
            // and logged, and no configuration request is sent.
            oBeanConfig.setCodTipoCliente(ioClienteUsuario!!.getTipoCliente())
            oBeanConfig.setIdCliente(ioClienteUsuario!!.getIdCliente())
            oBeanConfig.setVersionName("99.7.6.8.0")
            oBeanConfig.setVersionCode(4575)
            oBeanConfig.setDeviceName(SDPhone.getDeviceName())
            oBeanConfig.setVersionSDK(Build.VERSION.SDK_INT)
            oBeanConfig.setImei(UtilOneSignal.fnOneSignalID())
            oBeanConfig.setUpdateImei(true)

            Log.i(ActFlujoRegistro355::class.java.simpleName, "INFO <subHttpObtenerConfiguraciones>: " + BeanMapper.toJson(oBeanConfig))

            // The result comes back with code PROCESS_OBTENER_CONFIGURACIONES. subAccDesMensaje
            // moves on to the main screen whatever the outcome, storing the configuration only on
            // success.
            WSServiciosCliente(this, PROCESS_OBTENER_CONFIGURACIONES)
                .obtenerConfiguraciones(BeanMapper.toJson(oBeanConfig),
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY)

        } catch (e: Exception) {
            Log.e(ActFlujoRegistro355::class.java.simpleName, "Error <subHttpValidarUsuario>: " + e.message)
        }
    }

    private fun subMostrarNombreDescargarMaestros() {
        // The greeting is the welcome string with the full name appended directly. The dialog is
        // assigned to the field before it is shown, so the button lambda can dismiss it.
        val builder = SDDialogBuilder(context, getString(pe.com.renlerel.R.string.msg_bienvenido) + ioClienteUsuario!!.getNombreCompleto())
        builder.setPositiveButton(getString(pe.com.renlerel.R.string.msg_continuar)) { v ->
            dlgDescargarMaestro!!.dismiss()
            subGoToMapsActivity()
        }

        dlgDescargarMaestro = builder.getAlertDialog()
        dlgDescargarMaestro?.show()
    }

    fun subGuardarUsuario(process_numero: Long): Boolean {
        try {
            // Copies the server ids and token into the pending user. The && saves that user first
            // and then runs the master queries only if the save succeeded.
            val oBeanResSuscriptor = getHttpConexion(process_numero).getTag() as BeanResSuscriptor
            //saber nuestro id cliente
            ioClienteUsuario!!.setIdCliente(oBeanResSuscriptor.getIdCliente())
            ioClienteUsuario!!.setIdEmpresa(oBeanResSuscriptor.getIdEmpresa())
            ioClienteUsuario!!.setUserTokenId(oBeanResSuscriptor.getUserTokenId())
            ioClienteUsuario!!.setFlagRealizandoPago(0)

            val daoMaestros = DaoMaestros(this)
            // Errors reported by DaoMaestros are sent to Crashlytics. A failure while recording is
            // only printed, so it cannot break the save.
            val onNotifyError = DaoMaestros.INotifyError { e ->
                try {
                    FirebaseCrashlytics.getInstance().recordException(e)
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
            return (daoMaestros.guardarClienteUsuario(ioClienteUsuario, onNotifyError)
                    && daoMaestros.ejecutarQueryMaestros(oBeanResSuscriptor.getLstQueryMaestro(), onNotifyError))
        } catch (e: Exception) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
            Log.e(ActFlujoRegistro355::class.java.simpleName, "Error <subGuardarUsuario>: " + e.message)
        }
        // Reached only when an exception occurred. The caller then shows the device-save failure
        // toast.
        return false
    }

    private fun subValidarGuardarUsuario(process_numero: Long) {
        val oBeanResUsuario = getHttpConexion(process_numero).getTag() as BeanClienteUsuario
        // An idResultado of -1 makes the server's getResultado text the toast. Any other value
        // proceeds to saving the user.
        if (oBeanResUsuario.getIdResultado() != -1) {
            if (subGuardarUsuario(process_numero))
                subResponseDescargaMaestra()
            else
                SDToast.show(this, getString(pe.com.renlerel.R.string.msg_no_guarda_datos_equipo))
        } else
            SDToast.show(this, oBeanResUsuario.getResultado())
    }

    private fun subVolverConsultar(process_numero: Long) {
        // The overlay is hidden before the sheet appears. The sheet's listener repeats only the
        // request whose code it was given, and any other code does nothing.
        btnload?.visibility = View.GONE
        SDDialog.showBottomSheetWithListener(context,
            getString(pe.com.renlerel.R.string.msg_lo_sentimos_no_se_envio_data)
        ) {
            if (process_numero == PROCESS_DESCARGAR_REGISTROPART.toLong()) {
                subHttpRegistrarUsuarioParticular()
            } else if (process_numero == PROCESS_DESCARGAR_MAESTROS.toLong()) {
                subHttpDescargarMaestros()
            }
        }
    }

    private fun subHttpDescargarMaestros() {
        try {
            // ioClienteUsuario is serialized as the request body. The result returns with code
            // PROCESS_DESCARGAR_MAESTROS and is handled by subGuardarDataMaestra.
            WSServiciosCliente(this, PROCESS_DESCARGAR_MAESTROS)
                .descargarMaestrosCliente(BeanMapper.toJson(ioClienteUsuario),
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY)

        } catch (e: Exception) {
            Log.e(ActFlujoRegistro355::class.java.simpleName, "Error <subHttpValidarUsuario>: " + e.message)
        }
    }

    fun subHttpUpdateDevice(idToken: String, deviceId: String) {
        try {
            // The client id may be null when no client is stored yet. It is then sent as null
            // along with the existing deviceId and the new token.
            val cClient = NexusDao.getClient()
            val clientId = cClient?.id

            val registration = BeanDeviceUpdateRequest(deviceId,
                clientId,
                false,
                idToken, "ANDROID",
                NXDevice.getOSName(), Build.VERSION.RELEASE, // OSVersion information
                4575,
                "99.7.6.8.0"
            )

            val url = ClientPreferences.accessUrl?:""
            val call2 = RetrofitCustom(url)
                .createService()
                .updateDevice(registration)

            call2.enqueue(object : Callback<Unit> {
                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    btnload?.visibility = View.GONE
                }

                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    if (response.isSuccessful) {
                        // The stored device gets the new token only after the server accepts the
                        // update, so a failed call leaves the old token for the next comparison in
                        // subFirebase.
                        NexusDao.getDevice()?.let { NexusDao.setDevice(it, idToken) }
                        subDownloadMasterApo()
                    } else {
                        btnload?.visibility = View.GONE
                    }
                }
            })
        } catch (e: Exception) {
            btnload?.visibility = View.GONE
        }
    }
}
