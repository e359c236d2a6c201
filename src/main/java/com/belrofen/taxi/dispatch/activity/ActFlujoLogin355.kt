/*
 * Runs a two-step login screen. The email is checked first, and the server's flow value then
 * decides whether to reveal the password field, open corporate activation or open registration.
 * Password login, password reset and Facebook sign-in each start an HTTP helper tagged with a
 * request code, and subAccDesMensaje routes every result by that code. A successful login saves
 * the user and master queries locally. It then either opens the main activity class or, when the
 * master-merge preference and new-flow parameter are on, registers or updates the device with its
 * Firebase token, downloads the master configuration and opens ActMain. flagRecuperar (reset
 * mode), ioClienteUsuario (last saved user) and btnload (progress view) are shared across these
 * paths, and the 400 ms button timer must be cancelled in onDestroy.
 */
package com.belrofen.taxi.dispatch.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.CallbackManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.R
import com.belrofen.taxi.apocalypse.activity.main.ActMain
import com.belrofen.taxi.common.RetrofitCustom
import com.belrofen.taxi.dispatch.activity.adapter.AdapterInstancias
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom
import com.belrofen.taxi.dispatch.util.UtilOneSignal

import java.io.File
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import nexus.client.logic.model.bean.access.BeanDeviceRequest
import nexus.client.logic.model.bean.access.BeanDeviceResponse
import nexus.client.logic.model.bean.access.BeanDeviceUpdateRequest
import nexus.client.logic.model.bean.access.BeanMasterRequest
import nexus.client.logic.model.bean.access.BeanMasterResponse
import nexus.client.logic.model.bean.access.common.BeanClient
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.util.ClientPreferences

import pe.com.dorravio.social.SocialManager
import pe.com.dorravio.social.enums.SocialNetwork
import pe.com.dorravio.social.interfaces.SocialResult
import pe.com.dorravio.utils.device.NXDevice
import pe.com.selnelia.bean.BeanMapper
import pe.com.selnelia.util.ConfiguracionLib
import pe.com.selnelia.util.SDActivityGestor
import pe.com.selnelia.util.SDPreference
import pe.com.selnelia.util.SDUtilImage
import pe.com.selnelia.util.app.SDApp
import pe.com.selnelia.util.device.SDPhone
import pe.com.selnelia.view.SDToast
import pe.com.selnelia.view.dialog.SDDialog
import pe.com.selnelia.view.dialog.SDDialogBottomSheet
import pe.com.selnelia.view.dialog.SDDialogBuilder
import pe.com.renlerel.bean.BeanClienteUsuario
import pe.com.renlerel.bean.BeanConfig
import pe.com.renlerel.bean.BeanResetearClave
import pe.com.renlerel.bean.BeanValues
import pe.com.renlerel.dao.DaoMaestros
import pe.com.renlerel.http.HttpValidarUsuario
import pe.com.renlerel.http.WSServiciosCliente
import pe.com.renlerel.http.servicio.HttpValidarRedSocial
import pe.com.renlerel.http.servicio.HttpValidarUsuarioCorreo
import pe.com.renlerel.util.Parameters
import pe.com.renlerel.util.Util

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registers itself as the click listener for most buttons, so onClick tells them apart by view
 * identity. Server replies come back through the subAccDesMensaje override rather than through
 * per-call callbacks.
 */
class ActFlujoLogin355 : SDCompactActivityCustom(), View.OnClickListener {

    /**
     * Created in validarInstancias just before the instance dialog is shown, and read by that
     * dialog's accept button; it stays null until the instance credentials pass.
     */
    private var adapterInstancias: AdapterInstancias? = null
    /**
     * Set after a successful local save from Util.hasCamposDinamicos, and read by subGoToValidate
     * to pick the destination method.
     */
    private var ibCamposDinamicos = false

    /**
     * Request code for email-and-password login; subAccDesMensaje compares it with the
     * connection's request code to route success to subValidarGuardarUsuarioWithMaestros.
     */
    private val PROCESS_VALIDAR_USUARIO_WITH_MAESTROS = 6

    /**
     * Request code for the password reset call; a success goes to subCorreoEnviado and an error
     * goes to subVerificarRespuesta.
     */
    private val PROCESS_RECUPERAR_CONTRASENA = 4

    /**
     * Request code for the first, email-only step; on success the returned flow value chooses the
     * next screen.
     */
    private val PROCESS_VALIDAR_USUARIO_CORREO = 5
    /**
     * Compared with BeanResetearClave.getFlagRespuestaWeb in subVerificarRespuesta; a match shows
     * the server's message as a toast.
     */
    private val CORREO_NO_EXISTE = 2
    /**
     * The other reset flag value that subVerificarRespuesta answers with a toast; any further
     * value shows nothing.
     */
    private var ERROR = 0

    //CODIGOS PARA EL FLUJO DE VALIDAR SERVICIOS
    private val PROCESS_VALIDAR_USUARIO_RED_SOCIAL = 3

    private val PROCESS_VALIDAR_USUARIO_FACEBOOK = 5
    private val PROCESS_VALIDAR_SERVICIO_NUEVO_4: Int = 100
    private val PROCESS_VALIDAR_SERVICIO_NUEVO_5: Int = 200

    /**
     * Starts as an empty bean whose tipoCliente and idCliente are copied into every BeanConfig
     * sent. subGuardarUsuarioWithMaestros replaces it with the validated user, and subSetControles
     * prefills the email and password fields from it.
     */
    private var ioClienteUsuario = BeanClienteUsuario()
    private val ioBeanValues = BeanValues()
    private var callbackManager: CallbackManager? = null

    /**
     * Built only on the first Facebook button press, because of lazy. Its callback reacts to a
     * Facebook success by validating the profile with the server; Google and other networks are
     * ignored, and errors only show their message.
     */
    private val core by lazy {
        SocialManager(this) { socialResult ->

                    when (socialResult) {

                        is SocialResult.Success -> {

                            when (socialResult.socialNetwork) {

                                SocialNetwork.GOOGLE -> {}

                                SocialNetwork.FACEBOOK -> {

                                    // Every profile field below may be null, and each is passed on
                                    // unchanged to the server request.
                                    val email = socialResult.data.email
                                    val socialType = socialResult.data.socialNetwork.toString()

                                    val token = socialResult.data.idToken

                                    val name = socialResult.data.firstName
                                    val lastName = socialResult.data.lastName

                                    // Kotlin string templates write a null name part as the text
                                    // null, so the full name always holds two words separated by a
                                    // space.
                                    val fullName = "$name $lastName"

                                    // The profile's idToken is sent as the token id, and the reply
                                    // comes back in subAccDesMensaje under
                                    // PROCESS_VALIDAR_USUARIO_RED_SOCIAL.
                                    subHttpValidarNewUsuarioRedSocial(
                                        email,
                                        socialType,
                                        name,
                                        fullName,
                                        lastName,
                                        token
                                    )
                                }

                                else -> {}
                            }
                        }

                        is SocialResult.Error -> socialResult.message?.let {
                            // A null or empty error message is dropped silently, so no empty toast
                            // appears.
                            if (it.isNotEmpty()) {
                                SDToast.show(applicationContext, it)
                            }
                        }

                    }
                }
    }

    /**
     * Turns a validated server reply into local data. It reads the BeanClienteUsuario attached to
     * the finished process, logs the login (flagged social when the request code is the social
     * one) and stores the user in ioClienteUsuario. It then saves the user and runs its master
     * queries through DaoMaestros. It returns true only when both DAO calls succeed; any exception
     * is recorded and yields false.
     */
    fun subGuardarUsuarioWithMaestros(process : Long): Boolean {
        try {
            val usuario = getHttpConexion(process).getTag() as BeanClienteUsuario

            // The social flag passed to logLogin depends only on the request code; the
            // password-login code logs false.
            if (getHttpConexion(process).getRequestCode() == PROCESS_VALIDAR_USUARIO_RED_SOCIAL ){
                ApplicationClass.logLogin(usuario.getNombreCompleto(), true);
            } else{
                ApplicationClass.logLogin(usuario.getNombreCompleto(), false);
            }

            ioClienteUsuario = usuario
            // The stored IMEI field is overwritten with the OneSignal id, and the paying flag is
            // reset to 0 on every login.
            ioClienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID())
            ioClienteUsuario.setFlagRealizandoPago(0);
            Log.i(ActFlujoLogin355::class.java.simpleName, "info <subGuardarUsuario>: [${ioClienteUsuario.getEmail()}]")

            val dao = DaoMaestros(this)
            // DAO errors are forwarded to Crashlytics. The inner catch keeps a Crashlytics failure
            // from escaping the DAO callback.
            val iNotifyError = DaoMaestros.INotifyError {
                try {
                    FirebaseCrashlytics.getInstance().recordException(it)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // && short-circuits, so the master queries run only after the user row was saved;
            // either failing returns false.
            return dao.guardarClienteUsuario(ioClienteUsuario, iNotifyError)
                    && dao.ejecutarQueryMaestros(usuario.getLstQueryMaestro(), iNotifyError)
        } catch (ex : Exception){
            // Recording is wrapped again so that a failing Crashlytics call still lets the method
            // log and return false.
            try {
                FirebaseCrashlytics.getInstance().recordException(ex)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            Log.e(ActFlujoLogin355::class.java.simpleName, "Error <subGuardarUsuario>: ${ex.message}")
        }
        return false
    }

    /**
     * Builds the request for a social login from the profile fields and starts
     * HttpValidarRedSocial. Any exception while building or starting it is only logged, so the
     * screen stays as it is.
     */
    private fun subHttpValidarNewUsuarioRedSocial(
        email: String?, flagRedSocial: String?, nombres: String?,
        nombreCompleto: String?, apellidos: String?, id: String?) {
        try {

            Log.v("XXX", "EntrosubHttpValidarNewUsuarioRedSocial")

            val clienteUsuario = BeanClienteUsuario()
            clienteUsuario.setEmail(email)

            clienteUsuario.setRedSocial(flagRedSocial)
            clienteUsuario.setNombres(nombres)
            clienteUsuario.setNombreCompleto(nombreCompleto)
            clienteUsuario.setApellidos(apellidos)
            clienteUsuario.setTokenId(id)

            // Filled the same way as in password login. Before any successful save, tipoCliente
            // and idCliente come from the fresh ioClienteUsuario bean.
            val clientConfig = BeanConfig()
            clientConfig.setCodApp("A")
            clientConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente())
            clientConfig.setIdCliente(ioClienteUsuario.getIdCliente())
            clientConfig.setVersionName("99.7.6.8.0")
            clientConfig.setVersionCode(4575)
            clientConfig.setDeviceName(SDPhone.getDeviceName())
            clientConfig.setVersionSDK(Build.VERSION.SDK_INT)
            clientConfig.setImei(UtilOneSignal.fnOneSignalID())
            clientConfig.setUpdateImei(true)
            clienteUsuario.setClientConfig(clientConfig)

            Log.i(ActFlujoLogin355::class.java.simpleName, "subHttpValidarNewUsuarioRedSocial.clienteUsuario:[${clienteUsuario.getEmail()}]")

            // The outcome is handled in subAccDesMensaje. On success the cached profile image is
            // deleted and the user is saved as for password login; on error the server text is
            // shown as a toast.
            HttpValidarRedSocial(
                this,
                clienteUsuario,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_VALIDAR_USUARIO_RED_SOCIAL
            ).execute()
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e(ActFlujoLogin355::class.java.simpleName, "Error <subHttpValidarNewUsuarioRedSocial>: ${ex.message}")
        }
    }



    /**
     * Header text that subRecuperarContrasena and the back button switch between the login message
     * and the reset instructions.
     */
    var mensajecabecera : TextView? = null





    private var rcvInstancias : RecyclerView? = null



    var ln_recuperarpass : LinearLayout? = null

    /** recuperar contraseña*/
    var lytLogin : LinearLayout? = null
    /**
     * Panel shown after a successful reset request while lytLogin is hidden; btnRegresarLogin
     * swaps them back.
     */
    var lytCorreoEnviado : LinearLayout? = null
    var reg_rec_pass : EditText? = null
    var regp_edt_tele_user : EditText? = null
    var btnIngresar : Button? = null
    var btnRegresarLogin : View? = null
    /**
     * Captured at construction and used by the exit lambda in onBackPressed, where this would
     * refer to the lambda's scope.
     */
    private val thisContext: Context = this
    /**
     * True while the screen is in password-reset mode. btnRecuperarContra toggles it, and back and
     * a successful reset clear it. While it is true, btn_validar and btnIngresar send the reset
     * request instead of logging in.
     */
    private var flagRecuperar = false
    /**
     * Kept so onDestroy can cancel the repeating button-state task.
     */
    private var timerContador: Timer? = null

    var btnInstancia : Button? = null
    /**
     * Bottom sheet for choosing the server instance; built once in subSetControles and shown only
     * by validarInstancias.
     */
    private var dialogMotivoCancel: SDDialogBottomSheet? = null
    private val size = 1



    var containerrecuperarpass : LinearLayout? = null
    var buttonAtras :View? = null
    var edt_contra : EditText? = null
    var containerveriemail : LinearLayout? = null
    var mens_email_text : LinearLayout? = null
    var edt_email : EditText? = null
    var btn_validar : Button? = null
    var btnRecuperarContra : TextView? = null
    var cont_contra : LinearLayout? = null
    var txvInstancia : TextView? = null

    var btnfacebook : View? = null
    var btnSiguiente : Button? = null
    /**
     * Progress view. subFirebase shows it, and every failure path and the final navigation hide it
     * again.
     */
    var btnload : View? = null



    private fun configOneSignal() {
    }

    /**
     * Opens the activity class supplied by ApplicationClass with CLEAR_TOP and finishes this
     * screen, so back cannot return to login.
     */
    fun subGoToMapsActivity() {
        val intent = Intent(this, ApplicationClass.getInstance2().getMainActivityClass())
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Invoca al servicio web para recuperar la contraseña
     */
    private fun subHttpRecuperarContrasena(){
        // The trim lambda drops every character up to the space, control characters included; a
        // blank email shows an alert and no request is sent.
        if (reg_rec_pass?.text.toString().trim { it <= ' ' }.length == 0) {
            SDDialog.showAlert(context, getString(pe.com.renlerel.R.string.mp_login_ingrese_email))
        } else {
            try {
                val ioRecuperarContra = BeanResetearClave()
                ioRecuperarContra.setEmail(reg_rec_pass?.text.toString().trim { it <= ' ' })

                Log.i("XXX355", "subHttpRecuperarContrasena ${reg_rec_pass?.text.toString().trim { it <= ' ' }}")

                // Sends the email as JSON. The reply is routed by PROCESS_RECUPERAR_CONTRASENA:
                // success calls subCorreoEnviado, and an error calls subVerificarRespuesta.
                WSServiciosCliente(
                    this,
                    PROCESS_RECUPERAR_CONTRASENA
                ).resetearClave(BeanMapper.toJson(ioRecuperarContra),
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY)
            } catch (e: Exception) {
                Log.e(this@ActFlujoLogin355::class.java.simpleName, "Error <subHttpValidarUsuario>: " + e.message)
            }
        }
    }

    /**
     * Invoca al servicio web para validar el usuario en base de datos cliente
     */
    private fun subHttpValidarUsuarioWithMaestros()
    {

        // Both values are trimmed the same way; if either is blank, an alert is shown instead of a
        // request.
        val user = edt_email?.text.toString().trim { it <= ' ' }
        val pass = edt_contra?.text.toString().trim { it <= ' ' }

        if (user.length == 0 || pass.length == 0) {
            SDDialog.showAlert(
                this@ActFlujoLogin355,
                getString(pe.com.renlerel.R.string.mp_login_ingrese_datos))
        } else {
            try {
                val clienteUsuario = BeanClienteUsuario()
                clienteUsuario.setEmail(user)
                clienteUsuario.setClave(pass)
                clienteUsuario.setCodigoIMEI(UtilOneSignal.fnOneSignalID())
                // The phone number comes from the VerificarTelefono preference, the same value
                // subSetControles puts in regp_edt_tele_user.
                clienteUsuario.setCelular(SDPreference.getMultiProcessString(context, "VerificarTelefono"))

                val clientConfig = BeanConfig()
                clientConfig.setCodApp("A")
                clientConfig.setCodTipoCliente(ioClienteUsuario.getTipoCliente())
                clientConfig.setIdCliente(ioClienteUsuario.getIdCliente())
                clientConfig.setVersionName("99.7.6.8.0")
                clientConfig.setVersionCode(4575)
                clientConfig.setDeviceName(SDPhone.getDeviceName())
                clientConfig.setVersionSDK(Build.VERSION.SDK_INT)
                clientConfig.setImei(UtilOneSignal.fnOneSignalID())
                clientConfig.setUpdateImei(true)
                clienteUsuario.setClientConfig(clientConfig)


                Log.i(ActFlujoLogin355::class.java.simpleName, "subHttpValidarUsuarioWithMaestros.clienteUsuario:[${clienteUsuario.getEmail()}]")

                // The reply is handled in subAccDesMensaje under
                // PROCESS_VALIDAR_USUARIO_WITH_MAESTROS and continues in
                // subValidarGuardarUsuarioWithMaestros.
                HttpValidarUsuario(
                    this,
                    clienteUsuario,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    PROCESS_VALIDAR_USUARIO_WITH_MAESTROS
                ).execute()
            } catch (ex: Exception) {
                // Hides the progress view if building or starting the request throws, so the user
                // can retry.
                btnload?.visibility = View.GONE
                ex.printStackTrace()
                Log.e(ActFlujoLogin355::class.java.simpleName, "Error <subHttpValidarUsuarioWithMaestros>: ${ex.message}")
            }
        }
    }

    private fun subHttpValidarUsuarioWithMaestrosCorreo() {
        // First login step: only the email is needed here, and a blank one stops with an alert.
        val user = edt_email?.text.toString().trim { it <= ' ' }

        if (user.length == 0) {
            SDDialog.showAlert(
                this@ActFlujoLogin355,
                getString(pe.com.renlerel.R.string.mp_login_ingrese_datos))
        } else {
            // Every address except the fixed instance address goes to the server for the flow
            // check.
            if (user != "root@instancia.example"){
                try {

                    val clienteUsuario = BeanClienteUsuario()
                    clienteUsuario.setEmail(user)

                    Log.i(ActFlujoLogin355::class.java.simpleName, "subHttpValidarUsuarioWithMaestrosCorreo.clienteUsuario:[${BeanMapper.toJson(clienteUsuario)}]")

                    // The reply returns under PROCESS_VALIDAR_USUARIO_CORREO, where the flow value
                    // decides between the password field, corporate activation and registration.
                    HttpValidarUsuarioCorreo(
                        this,
                        clienteUsuario,
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                        PROCESS_VALIDAR_USUARIO_CORREO
                    ).execute()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    Log.e(ActFlujoLogin355::class.java.simpleName, "Error <subHttpValidarUsuarioWithMaestrosCorreo>: ${ex.message}")
                }
            } else {
                // The instance address never reaches the server; instead the password field and
                // btnInstancia are revealed, so validarInstancias can check the password.
                Toast.makeText(context,"INSTANCIA",Toast.LENGTH_SHORT).show()
                btnInstancia?.visibility = View.VISIBLE
                edt_contra?.visibility = View.VISIBLE
                cont_contra?.visibility = View.VISIBLE
                btnSiguiente?.visibility = View.GONE
            }

        }
    }

    /**
     * Determina si se muestra el Boton de Facebook
     */
    private fun subParamFacebook() {
        // Acts only while btnSiguiente is visible (the email step) and then shows or hides the
        // Facebook button according to Parameters.isFacebookShown. In any other state the button
        // keeps its current visibility, which is why callers run it after making btnSiguiente
        // visible.
        try {
            if (btnSiguiente != null && btnSiguiente!!.visibility == View.VISIBLE && Parameters.isFacebookShown(
                    context)) {
                if (btnfacebook != null) {
                    btnfacebook!!.visibility = View.VISIBLE
                }
            } else if (btnSiguiente != null && btnSiguiente!!.visibility == View.VISIBLE && !Parameters.isFacebookShown(
                    context)) {
                if (btnfacebook != null) {
                    btnfacebook!!.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }





    /**
     * Holds the email passed in the dato1 extra when onCreate starts the flow directly.
     */
    private var correo: String? = null
    private var correo2 : String? = null
    private var correo3 : String? = null


    /**
     * Habilita o deshabilita los botones segun el contenido de los campos, cada 400 ms
     */
    private fun contadorMili() {
        // Checks the fields every 400 ms, starting 400 ms after the call, and updates button state
        // to match. TimerTask runs on the Timer's own thread, so all view work is posted with
        // runOnUiThread. For example, email a with empty password enables btnSiguiente but
        // disables btn_validar.
        val timer = Timer()
        // Stored so onDestroy can cancel it; without the cancel, the task would keep posting work
        // after the activity is gone.
        timerContador = timer
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                try {
                    // Length is taken on the untrimmed text, so a single space already enables
                    // btnSiguiente even though the click handler trims it and then shows an alert.
                    if (edt_email?.text.toString().length >=1){
                        if (btnSiguiente != null) {
                            btnSiguiente?.isEnabled = true
                        }
                        if (btnSiguiente != null) {
                            btnSiguiente?.backgroundTintList = ContextCompat.getColorStateList(
                                this@ActFlujoLogin355,
                                R.color.colorButtonVerificacion
                            )
                        }
                        if (btnSiguiente != null) {
                            btnSiguiente?.setTextColor(
                                ContextCompat.getColorStateList(this@ActFlujoLogin355, R.color.background_white)
                            )
                        }
                    } else {
                        if (btnSiguiente != null) {
                            btnSiguiente?.isEnabled = false
                        }
                        if (btnSiguiente != null) {
                            btnSiguiente?.backgroundTintList = ContextCompat.getColorStateList(
                                this@ActFlujoLogin355,
                                R.color.colorButtonNoVerificacion
                            )
                        }
                        if (btnSiguiente != null) {
                            btnSiguiente?.setTextColor(
                                ContextCompat.getColorStateList(this@ActFlujoLogin355, R.color.background_white)
                            )
                        }
                    }

                    // btn_validar needs both fields non-empty; both buttons keep white text, and
                    // only the tint and enabled state change.
                    if (edt_email?.text.toString().length >=1 && edt_contra?.text.toString().length >= 1){
                        if (btn_validar != null) {
                            btn_validar?.isEnabled = true
                        }
                        if (btn_validar != null) {
                            btn_validar?.backgroundTintList = ContextCompat.getColorStateList(
                                this@ActFlujoLogin355,
                                R.color.colorButtonVerificacion
                            )
                        }
                        if (btn_validar != null) {
                            btn_validar?.setTextColor(
                                ContextCompat.getColorStateList(this@ActFlujoLogin355, R.color.background_white)
                            )
                        }
                    } else {
                        if (btn_validar != null) {
                            btn_validar?.isEnabled = false
                        }
                        if (btn_validar != null) {
                            btn_validar?.backgroundTintList = ContextCompat.getColorStateList(
                                this@ActFlujoLogin355,
                                R.color.colorButtonNoVerificacion
                            )
                        }
                        if (btn_validar != null) {
                            btn_validar?.setTextColor(
                                ContextCompat.getColorStateList(this@ActFlujoLogin355, R.color.background_white)
                            )
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
                }
            }
        },
            400, 400)
    }

    /**
     * Requests the master configuration for the stored client, the refreshed user's idCliente and
     * the stored device id, any of which may be null. Only a non-null response body continues, by
     * saving the data and calling presValidateClient. A network failure or an exception while
     * building the call hides the progress view.
     */
    private fun subDownloadMasterApo()
    {
        try {
            val nexusClient = NexusDao.getClient()
            val usuario = ApplicationClass.getInstance2().refreshUsuario()
            val nexusDevice = NexusDao.getDevice()
            val request = BeanMasterRequest(
                    nexusClient?.id,
                    usuario?.idCliente,
                    nexusDevice?.deviceId
            )

            // With no stored access URL, an empty base URL is passed to RetrofitCustom.
            val urlBase = ClientPreferences.accessUrl ?: ""
            RetrofitCustom(urlBase)
                    .createService()
                    .downloadMaster(request)
                    .enqueue(object: Callback<BeanMasterResponse> {
                        override fun onFailure(call: Call<BeanMasterResponse>, t: Throwable) {
                            btnload?.visibility = View.GONE
                        }

                        override fun onResponse(call: Call<BeanMasterResponse>, response: Response<BeanMasterResponse>) {
                            response.body()?.let { body ->
                                if(subHttpDownloadMasterPost(body)) {
                                    presValidateClient()
                                }
                            }
                        }
                    })
        } catch (e: Exception) {
            btnload?.visibility = View.GONE
        }
    }

    /**
     * Hides progress and continues only when NexusDao already holds a client, which
     * subHttpDownloadMasterPost has just saved if the response contained one. It then sets the
     * apocalypse preference and opens ActMain as a new task, clearing the old one. Without a
     * client the login screen simply stays open.
     */
    fun presValidateClient() {
        btnload?.visibility = View.GONE
        NexusDao.getClient()?.let {
            ClientPreferences.setApocalypse(true)
            finish()
            val intent = Intent(context, ActMain::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    /**
     * The cast throws ClassCastException for any other type; the registered device is stored for
     * later calls to subFirebase and subDownloadMasterApo.
     */
    fun subHttpRegisterDevicePost(responseObject: Any?) {
        val response = responseObject as BeanDeviceResponse
        NexusDao.setDevice(response)
    }

    /**
     * Saves the client that presValidateClient checks for; it always returns true.
     */
    fun subHttpDownloadMasterClientPost(responseObject: Any?): Boolean {
        val client = responseObject as BeanClient
        NexusDao.setClient(client)
        return true
    }

    /**
     * Saves the configuration first and then the client, if the response has one. It returns true
     * even when no client is present, and that case stops later in presValidateClient.
     */
    fun subHttpDownloadMasterPost(responseObject: Any?): Boolean {
        val response = responseObject as BeanMasterResponse
        NexusDao.setConfiguration(response)
        response.client?.let {
            subHttpDownloadMasterClientPost(it)
        }
        return true
    }

    /**
     * Shows progress and fetches the Firebase messaging token. With a stored device whose token
     * matches and a stored version code equal to this build's code, it goes straight to the master
     * download. With a stored device otherwise, it records the version code and sends an update.
     * With no device, it records the version code and registers one. For example, a matching token
     * but a null stored version code takes the update path.
     */
    private fun subFirebase() {
        btnload?.visibility = View.VISIBLE
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result
                val nexusDevice = NexusDao.getDevice()

                if (nexusDevice != null) {
                    if (nexusDevice.notificationToken == token) {
                        val oldVersion = ClientPreferences.versionCode
                        if (oldVersion != null && oldVersion == 4575) {
                            subDownloadMasterApo()
                            return@addOnCompleteListener
                        }
                    }

                    // The version code is saved before the update call, so the next login with the
                    // same token skips the update even if this call fails.
                    ClientPreferences.setVersionCode(4575)
                    subHttpUpdateDevice(token!!, nexusDevice.deviceId)
                    return@addOnCompleteListener
                }

                // No stored device: the device is registered with this token, and that request
                // chains into the master download.
                ClientPreferences.setVersionCode(4575)
                subRegisterDevice(token!!)
            } else {
                // A failed token request ends the chain here with progress hidden and no
                // navigation.
                btnload?.visibility = View.GONE
            }
        }
    }

    /**
     * Registers this device with vendor, model, product alias, OS data and the Firebase token. The
     * response body is stored as the local device and then triggers the master download; a null
     * body, a network failure or an exception only hides progress.
     */
    private fun subRegisterDevice(idToken: String) {
        try {
            val vendor = Build.BRAND
            val model = Build.MODEL
            val alias = Build.PRODUCT
            // The identifier sent in the imei slot is a new random UUID on every registration, not
            // a hardware id.
            val imei = UUID.randomUUID().toString()
            val operatingSystem = NXDevice.getOSName()
            val operatingSystemVersion = Build.VERSION.RELEASE

            val request = BeanDeviceRequest(
                    vendor,
                    model,
                    imei,
                    false,
                    false,
                    alias,
                    idToken,
                    "ANDROID",
                    operatingSystem,
                    operatingSystemVersion,
                    4575,
                    "99.7.6.8.0"
            )

            val urlBase = ClientPreferences.accessUrl ?: ""
            RetrofitCustom(urlBase)
                    .createService()
                    .registerDevice(request)
                    .enqueue(object: Callback<BeanDeviceResponse> {
                        override fun onFailure(call: Call<BeanDeviceResponse>, t: Throwable) {
                            btnload?.visibility = View.GONE
                        }

                        override fun onResponse(call: Call<BeanDeviceResponse>, response: Response<BeanDeviceResponse>) {
                            response.body()?.let { body ->
                                subHttpRegisterDevicePost(body)
                                subDownloadMasterApo()
                            } ?: run { btnload?.visibility = View.GONE }
                        }
                    })
        } catch (e: Exception) {
            btnload?.visibility = View.GONE
        }
    }

    /**
     * Shows a one-time notice that the profile changed when the VerificarForzarLogout preference
     * is 1. The flag is set back to 0 right after the dialog is shown, not when it is dismissed,
     * so the notice appears once per setting.
     */
    private fun valorForzarLogout(){
        try {
            var forzar = SDPreference.getMultiProcessString(context, "VerificarForzarLogout")

            if (forzar == "1"){
                Log.v("XXXX","Entro a forzar")

                var builder: AlertDialog.Builder = AlertDialog.Builder(this);

                builder.setMessage("Se ha realizado un cambio en su perfil de usuario, por favor vuelva a iniciar sesión.").setPositiveButton(
                    "ACEPTAR"
                ) { dI, i ->
                    dI.dismiss()
                }
                builder.show();
                SDPreference.putMultiProcessString(context, "VerificarForzarLogout", "0")
            } else{
                Log.v("XXXX","Else entro a forzar")

            }

        }catch (ex : Exception){
            ex.printStackTrace()
        }
    }

    /**
     * When the screen is opened with extras, it takes the email from dato1, locks the email field,
     * hides the back button and starts the email check at once, skipping the btnSiguiente step. If
     * the view fields are still null, the safe calls skip them and the request is still sent. A
     * missing dato1 sends a null email. Only NullPointerException is caught.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            val extras = intent.extras
            if(extras != null) {
                correo = extras.getString("dato1")

                var vlogin = BeanClienteUsuario()
                vlogin.setEmail(correo)
                edt_email?.setText(correo)
                edt_email?.setEnabled(false)
                buttonAtras?.visibility = View.GONE

                HttpValidarUsuarioCorreo(
                        this,
                        vlogin,
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                        PROCESS_VALIDAR_USUARIO_CORREO
                ).execute()

            }
        } catch(ex: NullPointerException) {
            /**
             * CUANDO INGRESA AQUI VA A SEGUIR MOSTRANDO LA MISMA PANTALLA,
             * DONDE INGRESA POR PRIMERA VEZ EL USUARIO
             */
            ex.printStackTrace()
        }
    }

    /**
     * Cancels the timer before the activity is torn down, so no further UI updates are posted.
     */
    override fun onDestroy() {
        timerContador?.cancel()
        super.onDestroy()
    }

    /**
     * In reset mode, back leaves reset mode and shows the password login layout rather than the
     * first email step. Otherwise it asks for confirmation and exits the whole application. super
     * is never called, so back never just closes this screen.
     */
    override fun onBackPressed() {
        if (flagRecuperar) {
            flagRecuperar = false
            subRecuperarContrasena()
        } else {
            SDDialog.showBottomSheetWithCancel(
                    context,
                    String.format(
                            getString(pe.com.renlerel.R.string.msg_salir_aplicacion),
                            getString(R.string.app_name)
                    )
            ) { v -> SDActivityGestor().exitApplication(thisContext, false) }
            return
        }
    }

    /**
     * Inflates the layout, binds every view field and registers this as their click listener. It
     * sets the email-step layout, starts the button timer, and applies the stored phone,
     * forced-logout notice and instance label. It then prepares the instance dialog, shows the
     * welcome dialog once and clears four payment preferences. The order matters: subParamFacebook
     * needs btnSiguiente already visible, and validarInstancias needs the dialog built here.
     */
    override fun subSetControles(){
        setContentView(R.layout.activity_flujo_login_355)
        configOneSignal()
        edt_email = findViewById(R.id.reg_edt_email)
        mens_email_text = findViewById(R.id.mens_email_text)
        containerveriemail = findViewById(R.id.containerveriemail)
        containerrecuperarpass = findViewById(R.id.containerrecuperarpass)
        ln_recuperarpass = findViewById(R.id.ln_recuperarpass)
        btnRecuperarContra = findViewById(R.id.btn_recuperar_contra_user)
        edt_contra = findViewById(R.id.regp_edt_contrasena)
        regp_edt_tele_user = findViewById(R.id.regp_edt_tele_inicial)
        cont_contra= findViewById(R.id.contentpass)
        btn_validar= findViewById(R.id.btn_validarusuario)
        buttonAtras= findViewById(R.id.btn_reg_atrasflujo1)
        btnSiguiente= findViewById(R.id.btnSiguiente)
        reg_rec_pass = findViewById(R.id.reg_rec_pass)
        mensajecabecera = findViewById(R.id.mensajecabecera)
        btnIngresar = findViewById(R.id.btnRecu_Contra)
        lytLogin = findViewById(R.id.lyt_login_user)
        lytCorreoEnviado = findViewById(R.id.lyt_correo_enviado_user)
        btnRegresarLogin = findViewById(R.id.btn_regresar_login_user)
        txvInstancia = findViewById(R.id.aca_txvInstancia355)
        btnInstancia = findViewById(R.id.btnInstancia)
        btnfacebook = findViewById(R.id.btn_facebook)
        btnload = findViewById(R.id.viewLogin)

        btnSiguiente?.setOnClickListener(this)
        btn_validar?.setOnClickListener(this)
        buttonAtras?.setOnClickListener(this)
        btnRecuperarContra?.setOnClickListener (this)
        btnIngresar?.setOnClickListener (this)
        btnRegresarLogin?.setOnClickListener(this)
        btnInstancia?.setOnClickListener(this)
        btnfacebook?.setOnClickListener(this)

        // Initial email step: only the email and btnSiguiente are visible, and the password, reset
        // and instance controls are hidden.
        btnSiguiente?.visibility = View.VISIBLE
        btn_validar?.visibility = View.GONE
        edt_email?.setText("")
        cont_contra?.visibility = View.GONE
        mens_email_text?.visibility = View.VISIBLE
        containerveriemail?.visibility = View.VISIBLE
        ln_recuperarpass?.visibility = View.GONE
        btnIngresar?.visibility = View.GONE
        containerrecuperarpass?.visibility = View.GONE
        btnInstancia?.visibility = View.GONE
        txvInstancia?.visibility = View.GONE

        // Runs after btnSiguiente was made visible above, so the Facebook button follows the
        // parameter right away.
        subParamFacebook()
        contadorMili()

        var valortele = SDPreference.getMultiProcessString(context, "VerificarTelefono")
        // An empty stored phone leaves the field blank; otherwise the saved number is shown.
        if (valortele!!.length == 0){
            regp_edt_tele_user?.setText("")
        }else{
            regp_edt_tele_user?.setText(valortele)
            Log.v("XXX","valortele $valortele")
        }

        valorForzarLogout()

        // A non-empty instance name is shown in the label and also announced with a long toast on
        // every setup.
        var valorInstancia = Util.getInstancia(context)
        if (valorInstancia!!.length == 0){
            txvInstancia?.visibility = View.GONE
            Log.v("INSTANCIA","XXX $valorInstancia")
        } else{
            txvInstancia?.setText(valorInstancia)
            txvInstancia?.visibility = View.VISIBLE
            Toast.makeText(context,"INSTANCIA $valorInstancia",Toast.LENGTH_LONG).show()
            Log.v("INSTANCIA","XXX $valorInstancia")
        }

        // Must run here, because validarInstancias uses rcvInstancias and dialogMotivoCancel
        // without null checks.
        subCreateDialogInstancias()

        callbackManager = CallbackManager.Factory.create()

        // These overwrite the empty text set above with whatever ioClienteUsuario holds at this
        // point.
        edt_email?.setText(ioClienteUsuario.getEmail())
        edt_contra?.setText(ioClienteUsuario.getClave())


        // Login
        btn_validar?.setOnClickListener {
            // This lambda replaces the listener registered earlier, so btn_validar clicks run here
            // rather than in onClick. In reset mode it sends the reset request, and otherwise the
            // password login.
            keyboardHide()
            if(flagRecuperar) {
                subHttpRecuperarContrasena()
            } else {
                subHttpValidarUsuarioWithMaestros()
            }
        }

        // The welcome dialog appears only when the parameter allows it and PREF_KEY_L_BIENVENIDO
        // is still empty; accepting stores OK, so it never shows again.
        val builder = SDDialogBuilder(this, R.layout.dialog_bienvenido)
        builder.setTitleEmpty(true)
        if (Parameters.isLoginDialogShown(this)) {
            if (SDPreference.getMultiProcessString(
                    this,
                    "PREF_KEY_L_BIENVENIDO"
                )!!.length == 0
            ) {

                builder.findViewById(R.id.dlg_bienvenido_aceptar)
                    .setOnClickListener {
                        SDPreference.putMultiProcessString(
                            context,
                            "PREF_KEY_L_BIENVENIDO",
                            "OK"
                        )
                        adBienvenida!!.dismiss()
                    }

                // adBienvenida is assigned before show, so the accept listener's !! always finds
                // the dialog.
                adBienvenida = builder.create()
                adBienvenida!!.show()
            }
        }

        // Any payment and service choices left from an earlier session are cleared each time the
        // controls are set up.
        SDPreference.putMultiProcessString(context,"PREF_KEY_TIPO_PAGO","")
        SDPreference.putMultiProcessString(context,"PREF_KEY_TIPO_SERVICIO","")
        SDPreference.putMultiProcessString(context,"PREF_KEY_TOKEN_CARD","")
        SDPreference.putMultiProcessString(context,"PREF_KEY_TCARD","")

    }

    /**
     * Builds the instance picker. Accept stores the adapter's selection as PREF_KEY_INSTANCIA and
     * restarts the app so it starts again under the new instance. Cancel only dismisses. The
     * accept handler relies on adapterInstancias, which validarInstancias always sets before
     * showing the dialog.
     */
    private fun subCreateDialogInstancias() {
        dialogMotivoCancel = SDDialogBottomSheet(
                this,
                R.layout.dialog_instancias,
                "Seleccione la instancia"
        )
        dialogMotivoCancel!!.setPositiveButton(getString(pe.com.renlerel.R.string.mp_dialog_aceptar)) {
            val newValue = adapterInstancias!!.getValue()

            SDPreference.putMultiProcessString(context, "PREF_KEY_INSTANCIA", newValue)
            SDToast.show(applicationContext, "Instancia ${newValue}")
            SDApp.restart(context)
        }
        dialogMotivoCancel!!.setNegativeButton(getString(pe.com.renlerel.R.string.mp_dialog_cancelar)) { dialogMotivoCancel!!.dismiss() }

        rcvInstancias = dialogMotivoCancel!!.findViewById<RecyclerView>(R.id.dlg_instancia_list)
        rcvInstancias!!.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Routes clicks by view identity. Back returns to the email step, the forgot-password link
     * toggles reset mode, and btnIngresar sends a reset only in reset mode. The return button
     * leaves the sent-mail panel, btnInstancia checks the instance credentials, and the Facebook
     * button starts sign-in, creating the lazy SocialManager on its first use.
     */
    override fun onClick(view: View) {
        if (view == btnSiguiente){
            subHttpValidarUsuarioWithMaestrosCorreo()
        } else if (view == btn_validar){
            subHttpValidarUsuarioWithMaestros()
        }else if  (view == buttonAtras) {
            // Restores the initial email-step layout and header; flagRecuperar is left unchanged.
            btnSiguiente?.visibility = View.VISIBLE
            btn_validar?.visibility = View.GONE
            edt_email?.setText("")
            cont_contra?.visibility = View.GONE
            mens_email_text?.visibility = View.VISIBLE
            containerveriemail?.visibility = View.VISIBLE
            ln_recuperarpass?.visibility = View.GONE
            btnIngresar?.visibility = View.GONE
            containerrecuperarpass?.visibility = View.GONE
            btnInstancia?.visibility = View.GONE
            btnRecuperarContra?.setText(getString(pe.com.renlerel.R.string.mp_login_olvido_pass))
            mensajecabecera?.setText(R.string.str_msn_recibos_descuentos)
            subParamFacebook()
        } else if(view == btnRecuperarContra) {
            // The flag is flipped first, because subRecuperarContrasena reads it to choose the
            // layout.
            if(flagRecuperar) {
                flagRecuperar = false

                subRecuperarContrasena()
            } else {
                flagRecuperar = true

                subRecuperarContrasena()
            }
        } else if(view == btnIngresar) {
            keyboardHide()

            if (flagRecuperar) {
                subHttpRecuperarContrasena()
            }
        } else if(view == btnRegresarLogin) {
            lytCorreoEnviado?.visibility = View.GONE
            lytLogin?.visibility = View.VISIBLE
        } else if(view==btnInstancia){

            validarInstancias()
        }else if( view== btnfacebook){
            // Exceptions from starting the sign-in are only printed; results arrive later in the
            // core callback.
            try {
                core.signIn(SocialNetwork.FACEBOOK)

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Held in a field so the welcome dialog's accept listener can dismiss it.
     */
    private var adBienvenida: AlertDialog? = null

    /**
     * Switches the layout to match flagRecuperar. When true, it shows the email-only reset form
     * with btnIngresar and the reset instructions. When false, it shows the password login form
     * (email, password, btn_validar and the forgot link) and hides btnSiguiente. Both branches
     * clear the typed email.
     */
    private fun subRecuperarContrasena() {
        if(flagRecuperar) {
            btnRecuperarContra?.setText(getString(pe.com.renlerel.R.string.mp_login_cuenta_login))
            edt_email?.setText("")
            edt_contra?.setText("")
            mensajecabecera?.setText("Ingrese su email, le llegará un correo con un link para resetear su contraseña")
            edt_contra?.visibility = View.GONE
            cont_contra?.visibility = View.GONE
            btnIngresar?.visibility = View.VISIBLE
            containerveriemail?.visibility = View.GONE
            containerrecuperarpass?.visibility = View.VISIBLE
            btn_validar?.visibility = View.GONE
        } else {
            containerveriemail?.visibility = View.VISIBLE
            containerrecuperarpass?.visibility = View.GONE
            edt_contra?.visibility = View.VISIBLE
            mensajecabecera?.setText("Recibirás tus recibos y descuentos.")
            btnRecuperarContra?.setText(getString(pe.com.renlerel.R.string.mp_login_olvido_pass))
            edt_email?.setText("")
            btnIngresar?.visibility = View.GONE
            cont_contra?.visibility = View.VISIBLE
            edt_contra?.setText("")
            btn_validar?.visibility = View.VISIBLE
            btnSiguiente?.visibility = View.GONE
            ln_recuperarpass?.visibility = View.VISIBLE
        }
    }

    /**
     * Handles a finished server process, first by result type (success or error) and then by the
     * request code stored on its connection. The request codes are those this activity passes to
     * its HTTP helpers. A success may change the layout, open another activity or continue the
     * login chain; an error shows feedback or hides progress.
     */
    override fun subAccDesMensaje(process: Long) {
        Log.v(ActFlujoLogin355::class.java.simpleName, "subAccDesMensaje")
        Log.i(ActFlujoLogin355::class.java.simpleName, "info <process>: $process")
        Log.i(ActFlujoLogin355::class.java.simpleName, "info <getIdHttpResultado>: ${getIdHttpResultado(process)}")

        val idHttpResultado = getIdHttpResultado(process)
        if (idHttpResultado == ConfiguracionLib.EnumServerResponse.OK_MSG || idHttpResultado == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
            Log.v("XXX","Entro al primer caso")
            // The bean attached to the connection carries both the server message and the flow
            // value.
            if (getHttpConexion(process).getRequestCode() == PROCESS_VALIDAR_USUARIO_CORREO) {

                val usuario = getHttpConexion(process).getTag() as BeanClienteUsuario

                // With no flow value, nothing changes on screen; the event is only logged.
                if (usuario.getValues().getFlujo() != null) {
                    Log.v("XXX","Entro al values")

                    // The flow value must be a decimal integer, since parseInt throws on any other
                    // text. Value 1 keeps the user here and reveals the password step while hiding
                    // Facebook.
                    if (Integer.parseInt(usuario.getValues().getFlujo()) == 1) {
                        Log.w("VALOR FLUJO: ",usuario.getValues().getFlujo())

                        edt_contra?.visibility = View.VISIBLE
                        btnSiguiente?.visibility = View.GONE
                        btn_validar?.visibility = View.VISIBLE
                        cont_contra?.visibility = View.VISIBLE
                        ln_recuperarpass?.visibility = View.VISIBLE

                        btnfacebook?.visibility = View.GONE

                        Log.v("XXX", "CAJA TEXTO ${edt_email?.text}")
                    } else if (Integer.parseInt(usuario.getValues().getFlujo()) == 2) {

                        Log.w("VALORFLUJO 2: ",usuario.getValues().getFlujo())
                        Toast.makeText(applicationContext,
                                usuario.getResultado(), Toast.LENGTH_LONG)
                                .show()

                        Log.v("XXXCODIGO", "VALOR: " + usuario.getValues().codigoActivacion)
                        var codicodigo = usuario.getValues().codigoActivacion
                        // The email is passed untrimmed here, while the registration branch below
                        // trims it.
                        var correomandado = edt_email?.text.toString()

                        val intent = Intent(
                                this,
                                ActFlujoCorporativo355::class.java
                        )
                        intent.putExtra("codigovalor", codicodigo)
                        intent.putExtra("emailvalor", correomandado)
                        startActivity(intent)

                    } else if (Integer.parseInt(usuario.getValues().getFlujo()) == 3){

                        val emailregist = edt_email?.text.toString().trim { it <= ' ' }
                        Log.w("VALOR FLUJO 3: ", usuario.getValues().getFlujo())
                        val intent = Intent(
                            this,
                            ActFlujoRegistro355::class.java
                        )

                        intent.putExtra("emailuser", emailregist)
                        startActivity(intent)

                    } else {
                        // Any other flow value only shows the server message.
                        Log.w("VALOR FLUJO: ", usuario.getValues().getFlujo())
                        Toast.makeText(applicationContext,
                                usuario.getResultado(), Toast.LENGTH_LONG)
                                .show()
                    }
                }else{Log.e("XXX", "Error tipo de flujo nulo")}

            } else if (getHttpConexion(process).getRequestCode() == PROCESS_VALIDAR_USUARIO_WITH_MAESTROS) {
                val usuario = getHttpConexion(process).getTag() as BeanClienteUsuario
                Log.i(ActFlujoLogin355::class.java.simpleName, "info <PROCESS_VALIDAR_USUARIO_WITH_MAESTROS>:")
                // Continues into the check-and-save step, which leads to navigation or the device
                // chain.
                subValidarGuardarUsuarioWithMaestros(process)
            } else if(getHttpConexion(process).getRequestCode() == PROCESS_RECUPERAR_CONTRASENA) {
                Log.i(ActFlujoLogin355::class.java.simpleName, "info <PROCESS_RECUPERAR_CONTRASENA>:")
                // Leaves reset mode and restores the login layout, then swaps to the mail-sent
                // panel.
                subCorreoEnviado(process)
                lytCorreoEnviado?.visibility = View.VISIBLE
                lytLogin?.visibility = View.GONE
            }else if  (getHttpConexion(process).getRequestCode() == PROCESS_VALIDAR_USUARIO_RED_SOCIAL){
                Log.i(ActFlujoLogin355::class.java.simpleName, "info <PROCESS_VALIDAR_USUARIO>:<PROCESS_VALIDAR_USUARIO_FACEBOOK>")
                try {
                    val path = SDUtilImage.getNamedImagePath(context, SDUtilImage.clientPrefix + ApplicationClass.getInstance2().refreshUsuario()!!.idCliente)
                    val fileImagen = File(path)

                    if (fileImagen.exists()) {
                        fileImagen.delete()
                        Log.i("DELETE_FILE", "DELETE CORRECT")
                    }
                } catch (e: Exception) {
                    // Any failure here, including a missing user, is only logged, and the save
                    // below still runs.
                    Log.e("ERROR_DELETE", "NO SE ELIMINA :/")
                    e.printStackTrace()
                }

                subValidarGuardarUsuarioWithMaestros(process)
            }
        }else  if (idHttpResultado == ConfiguracionLib.EnumServerResponse.ERROR_NOMSG || idHttpResultado == ConfiguracionLib.EnumServerResponse.ERROR_MSG) {
            try {
                if (getHttpConexion(process).getRequestCode() == PROCESS_VALIDAR_USUARIO_WITH_MAESTROS) {
                    btnload?.visibility = View.GONE
                    Log.e("Validacion", "Error Conexion;")
                    Log.i(ActFlujoLogin355::class.java.simpleName, "info <PROCESS_VALIDAR_USUARIO_WITH_MAESTROS>:")
                } else if(getHttpConexion(process).getRequestCode() == PROCESS_RECUPERAR_CONTRASENA) {
                    Log.i(ActFlujoLogin355::class.java.simpleName, "info <PROCESS_RECUPERAR_CONTRASENA>:")
                    subVerificarRespuesta(process)
                } else if  (getHttpConexion(process).getRequestCode() == PROCESS_VALIDAR_USUARIO_RED_SOCIAL) {
                    Log.i(ActFlujoLogin355::class.java.simpleName, "info <PROCESS_VALIDAR_USUARIO_RED_SOCIAL>:")
                    val usuario = getHttpConexion(process).getTag() as BeanClienteUsuario
                    SDToast.show(this, usuario.getResultado())
                }

                if (getHttpResultado(process).uppercase(Locale.getDefault()).contains("Usuario no existe".uppercase(Locale.getDefault()))) {

                }
            } catch (ex: Exception) { ex.printStackTrace() }
        }
        Log.i("FinalsubAccDesMensaje", "Termino el flujo")

    }

    /**
     * Returns true and shows the instance picker only when the trimmed email is the fixed instance
     * address. The trimmed password must also equal the current time formatted with DateFormat as
     * yyyyhhMM (four-digit year, 12-hour hour, two-digit month). The list entry whose name starts
     * with the stored instance value, ignoring case, is preselected. Any other input shows a toast
     * and returns false.
     */
    private fun validarInstancias(): Boolean {
        val fecha = DateFormat.format("yyyyhhMM", Date()).toString()
        val usermanage = edt_email?.text.toString().trim { it <= ' ' }
        val passmanage = edt_contra?.text.toString().trim { it <= ' ' }

        if(usermanage == "root@instancia.example" && passmanage == fecha){
            var lista = ArrayList<String>()
            lista.add("PRODUCCION")
            lista.add("CERTIFICACION")
            lista.add("DESARROLLO")
            var posicionInstancia = 0
            var valorInstancia = SDPreference.getMultiProcessString(context, "PREF_KEY_INSTANCIA")
            // The first match wins and the default is index 0; for example, a stored value of cert
            // selects CERTIFICACION at index 1.
            for (i in lista. indices){
                var ultima = lista[i]
                if (ultima.startsWith(valorInstancia,true)){
                    posicionInstancia = i
                    break
                }
            }
            adapterInstancias = AdapterInstancias(lista,posicionInstancia,context)
            rcvInstancias!!.adapter = adapterInstancias
            dialogMotivoCancel!!.show()
            return  true
        } else {
            Toast.makeText(context,"Credenciales incorrectas",Toast.LENGTH_SHORT).show()
            return false
        }
    }

    /**
     * Shows the reset confirmation from the attached BeanResetearClave, then leaves reset mode.
     * subRecuperarContrasena is called with the flag already false, so the password form is
     * restored.
     */
    private fun subCorreoEnviado(process: Long) {
        val ioRespuesta = getHttpConexion(process).getTag() as BeanResetearClave
        SDToast.show(this, ioRespuesta.getResultado())
        flagRecuperar = false

        subRecuperarContrasena()
    }

    /**
     * Shows the server's message only when the reset flag equals CORREO_NO_EXISTE or ERROR; other
     * values show nothing.
     */
    private fun subVerificarRespuesta(process: Long) {
        val ioRespuesta = getHttpConexion(process).getTag() as BeanResetearClave
        if(ioRespuesta.getFlagRespuestaWeb() == CORREO_NO_EXISTE) {
            SDToast.show(this, ioRespuesta.getResultado())
            return
        } else if(ioRespuesta.getFlagRespuestaWeb() == ERROR) {
            SDToast.show(this, ioRespuesta.getResultado())
            return
        }
    }


    /**
     * An idResultado of -1 means the server rejected the login, and its message is shown.
     * Otherwise the user and master queries are saved. If the save fails, a generic toast appears
     * and progress is hidden; if it succeeds, the flow moves on to the next step.
     */
    private fun subValidarGuardarUsuarioWithMaestros(process: Long){
        val usuario = getHttpConexion(process).getTag() as BeanClienteUsuario

        if(usuario.getIdResultado()!=-1){
            Log.v("XXX","Entro al subValidarGuardarUsuarioWithMaestros")
            if (subGuardarUsuarioWithMaestros(process)){

                // Must be set before subResponseDescargaMaestra, because subGoToValidate reads it
                // when choosing where to go.
                ibCamposDinamicos = Util.hasCamposDinamicos(this)

                subResponseDescargaMaestra()

            } else{
                btnload?.visibility = View.GONE
                SDToast.show(this, getString(pe.com.renlerel.R.string.msg_no_guarda_datos_equipo))
                }

        }else{
            btnload?.visibility = View.GONE
            SDToast.show(this, usuario.getResultado())
        }
    }

    /**
     * Only when the MasterMerge preference is 1 and the PAR_NEW_FLOW_APP parameter is active does
     * login go through the Firebase device and master-download chain, ending in ActMain. Every
     * other case navigates straight away.
     */
    private fun subResponseDescargaMaestra() {
        if (SDPreference.getMultiProcessString(this, "MasterMerge") == "1") {
            if (DaoMaestros(context).isParametroActivo("PAR_NEW_FLOW_APP")) {
                subFirebase()
                return
            }
            subGoToValidate()
        } else {
            subGoToValidate()
        }
    }

    /**
     * Starts the same activity class with the same flag as subGoToMapsActivity and finishes this
     * screen.
     */
    fun subGoToCamposDinamicos() {
        val intent = Intent(this, ApplicationClass.getInstance2().getMainActivityClass())
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Hides progress before leaving; the choice depends only on ibCamposDinamicos, computed after
     * the save.
     */
    private fun subGoToValidate() {
        btnload?.visibility = View.GONE
        if (ibCamposDinamicos) {
            subGoToCamposDinamicos()
        } else {
            subGoToMapsActivity()
        }
    }

    /**
     * Sends the stored device id, the stored client's id (null if none is saved) and the new
     * token. Only an HTTP success counts, since the body type is Unit. A success saves the token
     * on the local device and continues with the master download; a failure or exception hides
     * progress.
     */
    fun subHttpUpdateDevice(idToken: String, deviceId: String) {
        try {
            val nexusClient = NexusDao.getClient()
            val clientId = nexusClient?.id
            val operatingSystem = NXDevice.getOSName()
            val operatingSystemVersion = Build.VERSION.RELEASE

            val request = BeanDeviceUpdateRequest(
                    deviceId,
                    clientId,
                    false,
                    idToken,
                    "ANDROID",
                    operatingSystem,
                    operatingSystemVersion,
                    4575,
                    "99.7.6.8.0"
            )

            val urlBase = ClientPreferences.accessUrl ?: ""
            RetrofitCustom(urlBase)
                    .createService()
                    .updateDevice(request)
                    .enqueue(object: Callback<Unit> {
                        override fun onFailure(call: Call<Unit>, t: Throwable) {
                            btnload?.visibility = View.GONE
                        }

                        override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                            if (response.isSuccessful) {
                                // If no local device is found, the token is not saved, but the
                                // master download still runs.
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
