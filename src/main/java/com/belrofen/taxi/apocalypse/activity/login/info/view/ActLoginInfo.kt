package com.belrofen.taxi.apocalypse.activity.login.info.view

import android.content.Intent
import android.os.Bundle
import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginInfo
import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginPassword
import com.belrofen.taxi.apocalypse.activity.login.info.interfaces.LoginInfoView
import com.belrofen.taxi.apocalypse.activity.login.info.presenter.LoginInfoPresenterImpl
import com.belrofen.taxi.apocalypse.activity.login.password.view.ActLoginPassword
import com.belrofen.taxi.databinding.ActivityLoginInfoBinding
import dev.tornelor.common.misc.isActivityFinished
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.setSafeClickListener

/**
 * Profile step screen: captures first and last names.
 *
 * Reads phone/prefix/countryCode from [ObjExtraLoginInfo] and produces
 * [ObjExtraLoginPassword] for the password setup screen.
 */
class ActLoginInfo : NXActivity(), LoginInfoView {
    companion object

    private lateinit var binding: ActivityLoginInfoBinding
    /**
     * Both are resolved on first use rather than at construction, when the intent and context are
     * not yet usable.
     */
    private val extrasLazy by lazy { loadExtras() }
    private val presenterLazy by lazy { createPresenter() }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ApplicationClass.getInstance2().logScreenView("info", "auth", false)
    }

    /**
     * Binds view toolbar and next-button action.
     */
    override fun fnSetControls() {
        binding = ActivityLoginInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.aliToolbar, true)
        binding.aliBtnNext.setSafeClickListener {
            // Trimming then removing newlines joins multi-line input, e.g. " Ana\nMaria " becomes
            // "AnaMaria"; a blank field reaches submit as empty.
            val name = binding.aliTilName.getTextOrEmpty().trim().replace("\n", "")
            val lastName = binding.aliTilLastName.getTextOrEmpty().trim().replace("\n", "")
            getPresenter().submit(name, lastName)
        }
    }

    /**
     * No-op HTTP response hook in current implementation.
     */
    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        super.subHttpResponse(nxConnectionObject)
    }

    /**
     * Shows an error dialog unless the activity is already finished.
     */
    override fun viewError(message: String) {
        // Skips the dialog when isActivityFinished reports the activity gone, so no window is
        // shown on a dead activity.
        if (!isActivityFinished(activity)) {
            DialogError(context) { }.showMessage(message, false)
        }
    }

    /**
     * Builds password-step extras with phone metadata + typed names and opens password screen.
     */
    override fun navigateToPassword(name: String, lastName: String) {
        val password = ObjExtraLoginPassword()
        // If the extra is missing or does not parse, these three stay null; userId and token are
        // never set here.
        password.phone = objExtraLoginInfo?.phone
        password.prefix = objExtraLoginInfo?.prefix
        password.countryCode = objExtraLoginInfo?.countryCode
        password.name = name
        password.lastName = lastName
        val iAccess = Intent(this, ActLoginPassword::class.java)
        // The bean travels as a JSON string under this key, together with the flow value below.
        iAccess.putExtra(
            "ObjExtraLoginPassword",
            BeanMapper.toJson(password)
        )
        iAccess.putExtra(
            "LoginPasswordFlow",
            1
        )
        startActivity(iAccess)
    }

    /** Lazy extras parser for login phone/prefix metadata. */
    private val objExtraLoginInfo: ObjExtraLoginInfo?
        get() = extrasLazy

    /**
     * Parses `ObjExtraLoginInfo` from activity extras.
     */
    private fun loadExtras(): ObjExtraLoginInfo? {
        val extras = getExtras("ObjExtraLoginInfo", String::class.java)
        return BeanMapper.fromJson(extras, ObjExtraLoginInfo::class.java)
    }

    /**
     * Creates presenter with current activity as view and connection owner.
     */
    private fun createPresenter(): LoginInfoPresenterImpl {
        // The activity serves as the context, the view and the IConnection.
        return LoginInfoPresenterImpl(this, this, this)
    }

    /** Lazy accessor used by click handler. */
    private fun getPresenter() = presenterLazy
}
