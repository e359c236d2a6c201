/*
 * Lets the user confirm a phone number by typing a code sent by SMS. The number and an expected
 * code come in a JSON extra. A 15-second countdown keeps the resend button disabled. Each resend
 * goes through HttpEnviarSMS, and the reply comes back in subAccDesMensaje, matched by
 * PROCESS_CALIFICAR_CONDUCTOR; it replaces the expected code and restarts the countdown. On a
 * full, matching PIN the joined number is saved to a multi-process preference and the activity
 * finishes with RESULT_OK and the number.
 */
package com.belrofen.taxi.dispatch.activity

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginEmail
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginNumberCode
import com.belrofen.taxi.databinding.ActVerifyPhoneCodeBinding
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom
import dev.tornelor.common.misc.isActivityFinished
import nexus.client.logic.R
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.views.setSafeClickListener
import pe.com.selnelia.util.ConfiguracionLib
import pe.com.selnelia.util.SDPreference
import pe.com.selnelia.view.SDToast
import pe.com.selnelia.view.dialog.SDDialog
import pe.com.renlerel.bean.BeanVerificacionTelefono
import pe.com.renlerel.http.HttpEnviarSMS
import pe.com.renlerel.util.Client
import pe.com.renlerel.util.Parameters
import pe.com.renlerel.util.Util

class ActVerifyPhoneCode : SDCompactActivityCustom(), View.OnClickListener {

    companion object {
        const val EXTRA_LOGIN_NUMBER_CODE = "ObjExtraLoginNumberCode"
        /**
         * Timer length in milliseconds; ticks divide by 1000 with integer division, so 9400 ms
         * left shows as 9.
         */
        const val STANDBY_TIME = 15000L
    }

    lateinit var binding: ActVerifyPhoneCodeBinding
    /**
     * Parsed on first access from the string extra, so it must not be read before the launching
     * intent is available.
     */
    private val objExtraLoginNumber by lazy { BeanMapper.fromJson(getExtras(EXTRA_LOGIN_NUMBER_CODE, String::class.java), ObjExtraLoginNumberCode::class.java)}
    /**
     * One shared timer instance, so initCount can cancel and restart the same countdown.
     */
    private val countDownTimer by lazy {
        object : CountDownTimer(STANDBY_TIME, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.txvCount.text = getString(R.string.str_login_number_code_count_param_v2, millisUntilFinished / 1000)
            }

            override fun onFinish() {
                binding.txvCount.visibility = View.GONE
                binding.btnResend.isEnabled = true
            }
        }
    }
    /**
     * Flipped on every send: the first request uses the SMS URL, the next the resend URL, and so
     * on alternately.
     */
    private var reenvio = false
    /**
     * Request code given to HttpEnviarSMS and checked in subAccDesMensaje to pick out this
     * screen's replies.
     */
    private val PROCESS_CALIFICAR_CONDUCTOR = 1

    /**
     * Each later matching flow check replaces the intent, so the login flow wins over email
     * verification, which wins over choose. Only the registration intent carries CLEAR_TOP.
     */
    private fun fnGoToLogin() {
        var intent = Intent(this, ActRegistroParticular::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (Client.isChooseFlow(context)) intent = Intent(context, ActChoose::class.java)
        if (Client.isEmailVerificationFlow(context)) {
            val email = ObjExtraLoginEmail()
            email.email = objExtraLoginNumber?.countryCode
            email.code = objExtraLoginNumber?.phoneNumber
            intent = Intent(context, ActVerifyEmail::class.java)
            intent.putExtra("ObjExtraLoginEmail", BeanMapper.toJson(email))
        }
        if (Client.isLoginFlow(context)) {
            intent = Intent(context, ActLogin::class.java)
        }
        startActivity(intent)
        finish()
    }

    private fun goTo() {
        // The number is stored before finishing so it is persisted by the time the caller receives
        // the result.
        subGuardarVerificacionTelefono()

        val intent = Intent()
        intent.putExtra("EXTRA_KEY_NUMERO_TELEFONO", objExtraLoginNumber?.phoneNumber)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun initCount() {
        // Cancelling first makes a restart begin again from the full 15 seconds rather than
        // running two countdowns.
        countDownTimer.cancel()
        binding.txvCount.visibility = View.VISIBLE
        binding.btnResend.isEnabled = false
        countDownTimer.start()
    }

    private fun subGuardarVerificacionTelefono() {
        try {
            val countryCode = objExtraLoginNumber?.countryCode.orEmpty()
            val nrodNumeroTelefono = objExtraLoginNumber?.phoneNumber.orEmpty()
            // Example: country code "+1" and number "555-0100" give "+15550100"; the trim drops
            // any leading or trailing characters at or below a space.
            val nrodFinal = (countryCode + nrodNumeroTelefono).replace("-","").trim { it <= ' ' }
            SDPreference.putMultiProcessString(this.context, "VerificarTelefono", nrodFinal)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Any exception while building or starting the request is swallowed, so the user sees nothing
     * in that case.
     */
    private fun subHttpComprobarTelefono(nroTelefono: String) {
        try {
            val telefono: BeanVerificacionTelefono
            telefono = BeanVerificacionTelefono()
            telefono.setNroTelefono(nroTelefono)
            telefono.setVersionApp("99.7.6.8.0")

            var urlSe: String
            if (reenvio) {
                urlSe = Parameters.getSmsResendUrl(this.context)
                Log.v("XXX reenvio", "Mensaje" + urlSe)
            } else {
                urlSe = Parameters.getSmsUrl(this.context)
                Log.e("mensaje", "Mensaje" + urlSe)
            }
            // Toggled before execute, so the next call switches URL even if this request fails.
            reenvio = !reenvio

            HttpEnviarSMS(context, telefono, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CALIFICAR_CONDUCTOR, urlSe).execute()
        } catch (e: Exception) {
        }

    }

    /**
     * Plain string equality; a null expected code never equals the typed code, so the alert is
     * shown.
     */
    private fun validateCode(codVeri: String, verifyId: String?) {
        try {
            // Only the code returned by the server is accepted
            if (codVeri != verifyId) {
                SDDialog.showAlert(context, getString(pe.com.renlerel.R.string.mp_verificar_codigo_incorrecto))
                return
            }
            goTo()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * For a missing key, returns a typed default: false for Boolean, "" for String or Char, an
     * empty list for lists and 0 for numeric primitives. Any returns the raw value or null, and
     * other classes return null.
     */
    fun <T> getExtras(key: String?, classAtr: Class<T>): T? {
        val extras = intent.extras
        var tmpObj = if (null == extras || !extras.containsKey(key)) null else extras[key]

        if (classAtr == Any::class.java) {
            if (null == tmpObj) return null
            return tmpObj as T
        }
        if (classAtr == Boolean::class.javaPrimitiveType) {
            if (null == tmpObj) tmpObj = false
        } else if (classAtr == String::class.java || classAtr == Char::class.javaPrimitiveType) {
            if (null == tmpObj) tmpObj = ""
        } else if (classAtr == ArrayList::class.java || classAtr == MutableList::class.java) {
            if (null == tmpObj) tmpObj = ArrayList<Any>()
        } else if (classAtr == Byte::class.javaPrimitiveType || classAtr == Short::class.javaPrimitiveType
                || classAtr == Int::class.javaPrimitiveType || classAtr == Long::class.javaPrimitiveType
                || classAtr == Float::class.javaPrimitiveType || classAtr == Double::class.javaPrimitiveType) {
            if (null == tmpObj) tmpObj = 0
        }

        if (null == tmpObj) return null
        return tmpObj as T
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    fun showToastError() {
        SDToast.show(
            this,
            "Hubo un error en el envio del SMS Por favor intente otra vez"
        )
    }

    /**
     * On success the connection's tag carries the server bean. A non-null code replaces the
     * expected one and restarts the countdown, while a null code leaves both unchanged. Error
     * responses only show a toast.
     */
    override fun subAccDesMensaje(idAsyncTask: Long) {
        val httpConexion = getHttpConexion(idAsyncTask)

        if (PROCESS_CALIFICAR_CONDUCTOR == httpConexion.requestCode) {
            when (getIdHttpResultado(idAsyncTask)) {
                ConfiguracionLib.EnumServerResponse.OK_MSG, ConfiguracionLib.EnumServerResponse.OK_NOMSG -> {
                    val httpResultado = getHttpConexion(idAsyncTask).tag as BeanVerificacionTelefono
                    val verifyId = httpResultado.codigoVerificacion
                    verifyId?.let {
                        objExtraLoginNumber?.verificationCode = it
                        initCount()
                    }

                }

                ConfiguracionLib.EnumServerResponse.ERROR_MSG, ConfiguracionLib.EnumServerResponse.ERROR_NOMSG -> showToastError()
                else -> {}
            }
        }
    }

    override fun subSetControles() {
        binding = ActVerifyPhoneCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.toolbar, true)

        val countryCode = objExtraLoginNumber?.countryCode
        val phoneNumber = objExtraLoginNumber?.phoneNumber
        // With %s, a null country code or number is printed as the text "null"; "1" and "5550100"
        // give "+1 5550100".
        val number = String.format("+%s %s", countryCode, phoneNumber)
        binding.txvNumber.text = number
        binding.txvCount.text = getString(R.string.str_login_number_code_count_param_v2, STANDBY_TIME/1000)

        binding.btnResend.setSafeClickListener {
            val countryCode = objExtraLoginNumber?.countryCode.orEmpty()
            val phoneNumber = objExtraLoginNumber?.phoneNumber.orEmpty()
            // Strips "+" from the country code before joining it to the number, for example "+1"
            // and "5550100" give "15550100".
            subHttpComprobarTelefono(countryCode.replace("+","") + phoneNumber)
        }
        binding.btnNext.setSafeClickListener {
            // Newlines are removed before comparing with the expected code.
            val code = binding.pinCode.text.toString().replace("\n", "")
            val verifyCode = objExtraLoginNumber?.verificationCode
            // The code is checked only when every box of the PIN view is filled; otherwise an
            // error dialog is shown.
            if (binding.pinCode.text?.length == binding.pinCode.itemCount) {
                validateCode(code, verifyCode)
            } else {
                viewError(getString(R.string.str_login_email_code_error_v2))
            }
        }
        // Starting here keeps resend disabled for the first 15 seconds after the screen opens.
        initCount()
    }

    override fun onDestroy() {
        // Stops the ticks so they no longer write to the binding after the activity is destroyed.
        countDownTimer.cancel()
        super.onDestroy()
    }

    fun viewError(message: String) {
        // No dialog is shown once the activity is finishing or finished.
        if (!isActivityFinished(activity)) {
            DialogError(context) { }.showMessage(message, false)
        }
    }
}
