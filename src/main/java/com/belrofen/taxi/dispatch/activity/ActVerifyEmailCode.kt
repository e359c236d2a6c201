/*
 * Screen where the user types a pin code, which is checked locally against the code carried in the
 * launching intent's JSON extra. On a match it starts a corporate validation request, and the
 * reply comes back through subAccDesMensaje. The base class calls subSetControles, which inflates
 * the binding, sets the title by flow, shows the email and wires the next button. Request code 5
 * links that request to its reply. On an OK reply the handler reads a BeanClienteUsuario from the
 * connection tag, closes this screen and opens ActVerifyPassword with JSON extras.
 */
package com.belrofen.taxi.dispatch.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import com.belrofen.taxi.R
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.login.email_code.view.flow.LoginEmailCodeFlow
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginEmailCode
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginPassword
import com.belrofen.taxi.databinding.ActVerifyEmailCodeBinding
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom

import dev.tornelor.common.misc.isActivityFinished

import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.views.setSafeClickListener
import pe.com.selnelia.util.ConfiguracionLib
import pe.com.renlerel.bean.BeanClienteUsuario
import pe.com.renlerel.http.HttpValidarCorporativo

class ActVerifyEmailCode : SDCompactActivityCustom() , View.OnClickListener{
    /**
     * Request code given to HttpValidarCorporativo and matched again in subAccDesMensaje to
     * recognise its reply.
     */
    private val PROCESS_CODIGO_ACTIVACION = 5

    private lateinit var binding : ActVerifyEmailCodeBinding

    companion object {
        /**
         * Key of a String extra holding ObjExtraLoginEmailCode serialized as JSON.
         */
        const val EXTRA_LOGIN_EMAIL_CODE = "ObjExtraLoginEmailCode"
        /**
         * Key of an Int extra: 1 selects NEW_PASSWORD, and any other value or a missing extra
         * (default 0) selects FORGOT_PASSWORD.
         */
        const val LOGIN_EMAIL_CODE_FLOW = "LoginEmailCodeFlow"
    }

    /**
     * Parsed once, on first access, from the JSON string extra. Its fields are always read with
     * safe calls below.
     */
    private val objExtraLoginEmailCode by lazy {
        BeanMapper.fromJson(
            getExtras(EXTRA_LOGIN_EMAIL_CODE, String::class.java),
            ObjExtraLoginEmailCode::class.java
        )
    }

    private val flow: LoginEmailCodeFlow by lazy {
        val selectedFlow = if (intent.getIntExtra(LOGIN_EMAIL_CODE_FLOW, 0) == 1) {
            LoginEmailCodeFlow.NEW_PASSWORD
        } else {
            LoginEmailCodeFlow.FORGOT_PASSWORD
        }
        selectedFlow
    }

    /**
     * The two title strings come from different R classes, the app's own and the
     * nexus.client.logic module's.
     */
    private fun setupView() {
        when (flow) {
            LoginEmailCodeFlow.FORGOT_PASSWORD -> binding.alecTvTitle.setText(getString(R.string.str_login_email_code_title_v2))
            LoginEmailCodeFlow.NEW_PASSWORD -> binding.alecTvTitle.setText(getString(nexus.client.logic.R.string.str_login_email_code_title_complete_v2))
        }
    }

    /**
     * Reads the raw value under key when extras exist. When it is missing, it substitutes a
     * default chosen by the requested class: zero for the numeric primitive classes, false for
     * Boolean, an empty string for Char and String, and a new ArrayList for list classes. For
     * example, getExtras("x", String::class.java) with no extras returns "".
     */
    fun <T> getExtras(key: String?, classAtr: Class<T>): T? {
        val bundles: Bundle? = this.intent.extras
        var result: Any? = null
        if (bundles != null) {
            if (bundles.containsKey(key)) {
                // The indexed get returns the stored value whatever its type, so no type check
                // happens at this point.
                result = bundles[key]
            }
        }
        when (classAtr) {
            Byte::class.javaPrimitiveType -> {
                if (result == null) {
                    result = 0
                }
            }
            Short::class.javaPrimitiveType -> {
                if (result == null) {
                    result = 0
                }
            }
            Int::class.javaPrimitiveType -> {
                if (result == null) {
                    result = 0
                }
            }
            Long::class.javaPrimitiveType -> {
                if (result == null) {
                    result = 0
                }
            }
            Boolean::class.javaPrimitiveType -> {
                if (result == null) {
                    result = false
                }
            }
            Float::class.javaPrimitiveType -> {
                if (result == null) {
                    result = 0
                }
            }
            Double::class.javaPrimitiveType -> {
                if (result == null) {
                    result = 0
                }
            }
            Char::class.javaPrimitiveType -> {
                if (result == null) {
                    result = ""
                }
            }
            String::class.java -> {
                if (result == null) {
                    result = ""
                }
            }
            // For Any, a present value is returned at once, while a missing one falls through to
            // the final return as null.
            Any::class.java -> {
                if (result != null) {
                    return result as T
                }
            }
            ArrayList::class.java, MutableList::class.java -> {
                if (result == null) {
                    result = ArrayList<Any>()
                }
            }
        }
        // The cast is unchecked because of generic erasure, so a type mismatch only surfaces where
        // the caller uses the value.
        return result as T?
    }


    /**
     * Reached only for OK responses to request 5. If the tag is not a BeanClienteUsuario, the cast
     * throws before finish(), so the exception is logged and the screen stays open.
     */
    private fun subResponseHttpValidarCodigoActivacion(rp: Long) {
        try {
            val beanClienteUsuario: BeanClienteUsuario =
                getHttpConexion(rp).getTag() as BeanClienteUsuario

            val extraLoginPassword = ObjExtraLoginPassword().apply {
                this.countryCode = objExtraLoginEmailCode?.email
            }
            finish()
            // ActVerifyPassword gets three extras: the password object as JSON, the client user as
            // JSON, and flow value 2.
            startActivity(Intent(context, ActVerifyPassword::class.java).apply {
                putExtra("ObjExtraLoginPassword", BeanMapper.toJson(extraLoginPassword))
                putExtra("ObjExtraLoginCorpo", BeanMapper.toJson(beanClienteUsuario))
                putExtra("LoginPasswordFlow", 2)
            })
        } catch (ex: Exception) {
            Log.e(ActVerifyEmailCode::class.java.simpleName, "EXCEPTION.ERROR")
            ex.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    /**
     * Dispatches server replies by request code. Other request codes and non-OK results are
     * ignored, so nothing happens on failure.
     */
    override fun subAccDesMensaje(rp: Long) {
        when (getHttpConexion(rp).getRequestCode()) {
            PROCESS_CODIGO_ACTIVACION -> {
                when (getIdHttpResultado(rp)) {
                    ConfiguracionLib.EnumServerResponse.OK_NOMSG, ConfiguracionLib.EnumServerResponse.OK_MSG -> subResponseHttpValidarCodigoActivacion(
                        rp
                    )
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * binding is lateinit, so it must be assigned here before setupView or any click handler
     * touches it.
     */
    override fun subSetControles() {
        binding = ActVerifyEmailCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.alecToolbar, true)

        setupView()

        binding.alecTvEmail.text = objExtraLoginEmailCode?.email
        binding.alecBtnNext.setSafeClickListener {
            // Trims surrounding whitespace and removes embedded newlines before comparing.
            val code = binding.alecPinCode.text.toString().trim().replace("\n", "")
            val codeExpected = objExtraLoginEmailCode?.code ?: ""
            // Compares the untrimmed text length with the pin view's cell count. For example, with
            // itemCount 6, six typed characters are valid and five are not.
            val isValid = binding.alecPinCode.text?.length == binding.alecPinCode.itemCount

            if (isValid) {

                // The check is done on the device, and only a match sends the network request with
                // the email and request code 5.
                if (code == codeExpected){
                    HttpValidarCorporativo(
                        this,
                        objExtraLoginEmailCode?.email,
                        ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                        PROCESS_CODIGO_ACTIVACION
                    ).execute()
                }else{
                    Toast.makeText(context, "El código es incorrecto", Toast.LENGTH_LONG).show()
                }

            } else {
                // An incomplete pin shows the module's error string in a dialog through viewError.
                context.getString(nexus.client.logic.R.string.str_login_email_code_error_v2).also { viewError(it) }
            }
        }

    }

    /**
     * Shows the dialog only while the activity is not finished, so it is never attached to a
     * screen that is going away. Its dismiss callback does nothing.
     */
    fun viewError(message: String) {
        if (!isActivityFinished(this.getActivity())) {
            DialogError(context) {
            }.showMessage(message, false)
        }
    }


}
