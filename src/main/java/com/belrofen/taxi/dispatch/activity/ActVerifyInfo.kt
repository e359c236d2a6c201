/*
 * Collects a user's first and last name, checks them, and passes them on to the password screen.
 * The layout and the button handler are set up in subSetControles. A tap trims both fields and
 * removes their line breaks. An empty field shows an error dialog and stops the flow. Otherwise
 * navigateToPassword builds a password extra and starts ActVerifyPassword with it. That extra
 * carries the country code taken from the login info, which is parsed lazily from JSON.
 */
package com.belrofen.taxi.dispatch.activity

import android.content.Intent
import android.os.BaseBundle
import android.view.View
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginInfo
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginPassword
import com.belrofen.taxi.databinding.ActVerifyInfoBinding
import com.belrofen.taxi.dispatch.activity.custom.SDCompactActivityCustom
import dev.tornelor.common.misc.isActivityFinished
import nexus.client.logic.R
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.setSafeClickListener
import pe.com.selnelia.util.ConfiguracionLib

class ActVerifyInfo : SDCompactActivityCustom(), View.OnClickListener {

    companion object {
        /**
         * Key under which the caller stores the login info as a JSON string.
         */
        const val EXTRA_LOGIN_INFO = "ObjExtraLoginInfo"
    }

    /**
     * Parsed once, on first access, when navigateToPassword reads the country code.
     */
    private val objExtraLoginInfo: ObjExtraLoginInfo? by lazy {
        val extraJson = getExtras(EXTRA_LOGIN_INFO, String::class.java)
        BeanMapper.fromJson(
            extraJson,
            ObjExtraLoginInfo::class.java,
        )
    }

    private lateinit var binding: ActVerifyInfoBinding

    /**
     * Reads an intent extra, falling back to a default value for boolean,
     * text, list and numeric types when the extra is missing.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> getExtras(key: String?, classAtr: Class<T>): T? {
        val extras: BaseBundle? = intent.extras
        // A missing bundle and an absent key both give null, so the defaults below apply in either
        // case.
        var value: Any? =
            if (extras != null && extras.containsKey(key)) {
                extras.get(key)
            } else {
                null
            }

        // Requesting Any skips every default, so a missing extra is returned as null.
        if (classAtr == Any::class.java) {
            return value as T?
        }

        if (classAtr == Boolean::class.java) {
            if (value == null) value = false
        } else if (classAtr == String::class.java || classAtr == Char::class.java) {
            // A missing text extra comes back as an empty string instead of null.
            if (value == null) value = ""
        } else if (classAtr == ArrayList::class.java || classAtr == List::class.java) {
            if (value == null) value = ArrayList<Any>()
        } else if ((classAtr == Byte::class.java || classAtr == Short::class.java ||
                classAtr == Int::class.java || classAtr == Long::class.java ||
                classAtr == Float::class.java || classAtr == Double::class.java) && value == null
        ) {
            // Runs only when the value is missing. A value that is present is returned as stored,
            // with no conversion to classAtr.
            value = 0
        }

        return value as T?
    }

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    override fun subAccDesMensaje(process: Long) {
        if (getHttpConexion(process).getRequestCode() == 0) {
            if (getIdHttpResultado(process) == null) return
        }
    }

    override fun subSetControles() {
        // The binding must be assigned before the click handler below reads the input fields
        // through it.
        binding = ActVerifyInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.toolbar, true)

        binding.aliBtnNext.setSafeClickListener {
            // Example: " Ana\nMaria " is trimmed to "Ana\nMaria", then its newline is dropped to
            // give "AnaMaria".
            val name = binding.aliTilName.getTextOrEmpty().trim().replace("\n", "")
            val lastName = binding.aliTilLastName.getTextOrEmpty().trim().replace("\n", "")

            // The name is checked first, so when both fields are empty only the name error
            // appears.
            if (name.isEmpty()) {
                viewError(context.getString(R.string.str_login_info_name_error_v2))
                return@setSafeClickListener
            }

            if (lastName.isEmpty()) {
                viewError(context.getString(R.string.str_login_info_last_error_v2))
                return@setSafeClickListener
            }

            navigateToPassword(name, lastName)
        }
    }

    fun navigateToPassword(name: String, lastName: String) {
        val extra =
            ObjExtraLoginPassword().apply {
                // If the login info could not be read this is null, and no country code is passed
                // on.
                this.countryCode = objExtraLoginInfo?.countryCode
                this.name = name
                this.lastName = lastName
            }

        val intent = Intent(this, ActVerifyPassword::class.java)
        // The password data travels as a JSON string, the same form used for the incoming login
        // info.
        intent.putExtra("ObjExtraLoginPassword", BeanMapper.toJson(extra))
        intent.putExtra("LoginPasswordFlow", 1)
        this.startActivity(intent)
    }

    fun viewError(message: String) {
        // The dialog is shown only while the activity is not reported as finished.
        if (!isActivityFinished(activity)) {
            // The dialog's callback is empty, so closing it just returns the user to the form.
            val dialogError =
                DialogError(context) {
                }
            dialogError.showMessage(message, false)
        }
    }
}
