/*
 * Shows the signed-in client's profile, company and device details and handles logging out. On
 * every resume it asks the presenter for client, company and device data and the version line, and
 * the show methods fill the bound text views, leaving them unchanged when given null. Logout goes
 * through a confirm dialog whose action runs the presenter's logout on lifecycleScope, and
 * subHttpResponse then either ends the session or shows an error dialog. The show methods use
 * binding, which fnSetControls sets.
 */
package zallevio.client.app.activity.profile.info.view

import androidx.lifecycle.lifecycleScope
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.base.dialog.DialogLogout
import zallevio.client.app.activity.profile.info.interfaces.ProfileView
import zallevio.client.app.activity.profile.info.presenter.ProfilePresenterImpl
import zallevio.client.app.databinding.ActivityProfileBinding
import zallevio.client.app.util.logoutFromActivity
import zallevio.client.logic.model.room.entity.client.RoomClient
import zallevio.client.logic.model.room.entity.client.RoomCompany
import zallevio.client.logic.model.room.entity.device.RoomDevice
import zallevio.client.logic.net.util.ProcessHTTP
import kotlinx.coroutines.launch

class ActProfile : BaseActivity(), ProfileView {

    // <editor-fold desc="ATTRIBUTES">

    /**
     * Atributos principales
     */
    private lateinit var binding: ActivityProfileBinding

    /**
     * Atributos Lazy
     */
    internal val presenterLazy by lazy { ProfilePresenterImpl(this, this) }
    /**
     * Created on first use; the confirm action launches the suspend logout on lifecycleScope, so
     * it is cancelled if the activity is destroyed.
     */
    internal val dialog by lazy {
        DialogLogout(this) {
            lifecycleScope.launch { logoutDialogAction() }
        }
    }
    /**
     * Reserved for the session-ending error codes, and its callback logs out; other errors use a
     * new DialogError with an empty callback.
     */
    private val dialogError by lazy {
        DialogError(this) {
            lifecycleScope.launch { logoutErrorAction() }
        }
    }

    // </editor-fold>

    // <editor-fold desc="METHODS">

    /**
     * Métodos de instancia > Override
     */
    override fun fnSetControls() {
        // The button listeners come from the extension functions in ActProfileLogoutAction.kt.
        binding = ActivityProfileBinding.inflate(layoutInflater).also {
            setContentView(it.root)
            setCompactToolbar(it.apToolbar, true)
            it.apBtnEdit.setSafeClickListener(profileEditActionListener())
            it.apBtnLogout.setSafeClickListener(profileLogoutDialogActionListener())
            it.apBtnPassword.setSafeClickListener(profileUpdatePasswordActionListener())
        }
    }

    override fun onResume() {
        // Runs on every resume, not only on creation.
        super.onResume().also {
            presenterLazy.showClient()
            presenterLazy.showCompany()
            presenterLazy.showDevice()
            presenterLazy.showEmpty()
        }
    }

    override suspend fun subHttpResponse(objResponse: ConnectionObject) {
        when (objResponse.resultID) {
            // On success only the logout-client process is handled, by ending the session; other
            // successful process IDs are ignored.
            ConnectionStatus.SERVER_OK -> when (objResponse.processID) {
                ProcessHTTP.DeviceHTTP.PROCESS_LOGOUT_CLIENT -> {
                    logoutFromActivity(this)
                }

                else -> {}
            }

            else -> {
                // On failure a BeanConnection payload decides the dialog, and without a payload
                // the connection message is shown instead.
                objResponse.objectResponse?.also { data ->
                    val response = data as BeanConnection
                    when (response.code) {
                        // These codes are answered with the dialog that ends the session
                        3002,
                        5001 -> {
                            // A null detail is shown as an empty string.
                            dialogError.show(response.detail ?: "", true)
                        }

                        else -> DialogError(context) {}.show(objResponse.message, false)
                    }
                } ?: DialogError(context) {}.show(objResponse.message, false)

            }
        }
    }

    /**
     * Métodos de instancia > Implements
     */
    override fun showClient(client: RoomClient?) {
        client?.also {
            binding.apTxvFullName.text = String.format("%s %s", it.firstName, it.firstLastName)
            binding.apTxvFirstName.text = "${it.firstName}"
            binding.apTxvLastName.text = "${it.firstLastName}"
            binding.apTxvEmail.text = "${it.email}"
            // Example: countryCode "+1" or "1" with cellPhone "555" gives "+1 555", and a null or
            // empty countryCode gives "+51 555".
            binding.apTxvPhone.text = if (it.countryCode.isNullOrEmpty()) {
                String.format("+51 %s", it.cellPhone)
            } else {
                // The leading "+" is dropped so the format's own "+" is not doubled.
                val countryCode =
                    if (it.countryCode?.startsWith("+") == true) it.countryCode?.drop(1)
                    else it.countryCode
                String.format("+%s %s", countryCode, it.cellPhone)
            }
            binding.apTxvClient.text = it.id
        }
    }

    override fun showCompany(company: RoomCompany?) {
        company?.also {
            binding.apTxvProfile.text = "${it.businessName}"
            binding.apTxvCompany.text = it.companyId
        }
    }

    override fun showDevice(device: RoomDevice?) {
        device?.also {
            binding.apTxvDeviceToken.text = it.token
            binding.apTxvDeviceId.text = it.deviceId
        }
    }

    override fun showEmpty() {
        // The version text is built from fixed literals, not read from the package.
        binding.apTxvVersion.text = String.format(
            "Version: %s (%s)", "99.8.0.3.6", "4636"
        )
    }

    // </editor-fold>

}
