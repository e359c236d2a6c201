/*
 * Collects a first and last name, merges them with the contact details handed over by the previous
 * screen, and starts the password screen. Data arrives as a JSON string extra, is decoded lazily
 * into extraInfo, and on the next-button press is combined with the two typed names into an
 * ObjExtraLoginPassword that is serialized back to JSON for ActLoginPassword. The view is inflated
 * and wired in fnSetControls, while onCreate only adds screen tracking after the base setup. The
 * presenter is built lazily, and the navigation path in this class does not go through it.
 */
package zallevio.client.app.activity.login.info.view

import android.content.Intent
import android.os.Bundle

import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.views.setSafeClickListener

import zallevio.client.app.ApplicationClass
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.login.extras.ObjExtraLoginInfo
import zallevio.client.app.activity.login.extras.ObjExtraLoginPassword
import zallevio.client.app.activity.login.info.interfaces.LoginInfoView
import zallevio.client.app.activity.login.info.presenter.LoginInfoPresenterImpl
import zallevio.client.app.activity.login.password.view.ActLoginPassword
import zallevio.client.app.databinding.ActivityLoginInfoBinding

class ActLoginInfo : BaseActivity(), LoginInfoView {

    companion object

    private lateinit var binding: ActivityLoginInfoBinding

    /**
     * The activity itself is passed as Context, LoginInfoView and IConnection, so it must
     * implement all three.
     */
    private val presenter by lazy { LoginInfoPresenterImpl(this, this, this) }
    private val extraInfo by lazy {
        // Decoded from the "ObjExtraLoginInfo" extra on first use; the null-safe reads below let a
        // null result yield null fields instead of a crash.
        BeanMapper.fromJson(intent.getStringExtra("ObjExtraLoginInfo"), ObjExtraLoginInfo::class.java)
    }

    // region---------------------------------------------------------------------------
    //    IMPLEMENTATION ABSTRACT INTERFACE<->VIEW
    // region---------------------------------------------------------------------------

    override fun showError(msg: String) {
        DialogError(context) {}.show(msg, false)
    }

    override fun navigateToPassword(first:String, second:String) {
        // Copies the incoming contact fields and adds the typed names, so input "A" and "B" gives
        // first = "A" and second = "B" alongside the unchanged email and phone.
        val newInfo = ObjExtraLoginPassword().apply {
            name = extraInfo?.name
            lastName = extraInfo?.lastName
            email = extraInfo?.email
            this.first = first
            this.second = second
            countryCode = extraInfo?.countryCode
            cellPhone = extraInfo?.cellPhone
        }
        val intent = Intent(this, ActLoginPassword::class.java)
        // The password screen must read this same key and decode it as ObjExtraLoginPassword; the
        // flow value 1 goes along as an int extra.
        intent.putExtra("ObjExtraLoginPassword", BeanMapper.toJson(newInfo))
        intent.putExtra("LoginPasswordFlow", 1)
        startActivity(intent)
    }

    // endregion ---------------------------------------------------------------------------

    // region---------------------------------------------------------------------------
    //    IMPLEMENTATION ABSTRACT CLASS<->VIEW
    // region---------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after the base setup, so the screen is logged once each time the activity is
        // created.
        ApplicationClass.trackScreenViewed("info", "auth", false)
    }

    override fun fnSetControls() {
        // The binding must exist before setContentView and before any view below is touched.
        binding = ActivityLoginInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set up the toolbar.
        setCompactToolbar(toolbar = binding.aliToolbar, displayHome = true)

        // A missing edit text or empty field becomes an empty string and is forwarded as it is.
        binding.aliBtnNext.setSafeClickListener {
            val name = binding.aliTilName.editText?.text?.toString().orEmpty()
            val lastName = binding.aliTilLastName.editText?.text?.toString().orEmpty()
            navigateToPassword(name, lastName)
        }
    }

    // endregion

    // region---------------------------------------------------------------------------
    //    HTTP CALL
    //region---------------------------------------------------------------------------

    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
        // Defers entirely to the base handler; this screen adds no response handling of its own.
        super.subHttpResponse(connectionObject)
    }

    //endregion ---------------------------------------------------------------------------
}
