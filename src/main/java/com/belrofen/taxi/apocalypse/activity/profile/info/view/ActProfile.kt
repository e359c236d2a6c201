/*
 * Shows the signed-in client's profile screen and drives logout. On each resume it asks the
 * presenter to reload client, company, device and version, which come back through the show
 * callbacks and fill the bound text views. The logout button opens a confirmation dialog that
 * sends the server request. The session is cleared locally only when subHttpResponse sees a
 * successful logout result. Failures show either a dialog whose confirmation also logs out or a
 * plain error message.
 */
package com.belrofen.taxi.apocalypse.activity.profile.info.view

import android.content.Intent
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogLogout
import com.belrofen.taxi.apocalypse.activity.profile.edit.view.ActEditProfile
import com.belrofen.taxi.apocalypse.activity.profile.info.interfaces.ProfileView
import com.belrofen.taxi.apocalypse.activity.profile.info.presenter.ProfilePresenterImpl
import com.belrofen.taxi.apocalypse.activity.profile.password.view.ActPassword
import com.belrofen.taxi.apocalypse.util.logout as logoutSession
import com.belrofen.taxi.databinding.ActivityProfileBinding
import nexus.client.logic.model.room.entity.client.RoomClient
import nexus.client.logic.model.room.entity.client.RoomCompany
import nexus.client.logic.model.room.entity.device.RoomDevice
import nexus.client.logic.net.util.ProcessHTTP
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.views.setSafeClickListener

class ActProfile : NXActivity(), ProfileView {

    /**
     * The activity serves as both the view and the connection, so HTTP results from the
     * interactor's logout reach subHttpResponse.
     */
    private val presenter: ProfilePresenterImpl by lazy { ProfilePresenterImpl(this, this) }

    /**
     * Confirming sends only the server request; the local session is ended later in
     * subHttpResponse.
     */
    private val logoutDialog: DialogLogout by lazy {
        DialogLogout(context) {
            presenter.logout()
        }
    }

    /**
     * Used for the two server codes checked in subHttpResponse; confirming it ends the local
     * session.
     */
    private val errorDialog: DialogError by lazy {
        DialogError(context) { logout() }
    }

    private lateinit var binding: ActivityProfileBinding

    private fun logout() {
        logoutSession()
    }

    private fun showMessageError(message: String?) {
        DialogError(context) { this.onPositiveMessage() }.showMessage(message, false)
    }

    // Nothing to do when a plain error message is confirmed.
    private fun onPositiveMessage() {
    }

    /**
     * A null company leaves the fields as they were.
     */
    override fun showCompany(company: RoomCompany?) {
        if (company != null) {
            binding.profileText.text = company.businessName.toString()
            binding.companyText.text = company.companyId
        }
    }

    override fun showClient(client: RoomClient?) {
        if (client != null) {
            binding.fullNameText.text = String.format(
                "%s %s", client.firstName, client.firstLastName
            )
            binding.firstNameText.text = client.firstName.toString()
            binding.lastNameText.text = client.firstLastName.toString()
            // Builds the displayed phone with exactly one plus sign: countryCode "+1" with
            // cellPhone "555" gives "+1 555", "1" gives the same, and a null or empty code falls
            // back to the "+51" prefix.
            val countryCode = if (client.countryCode.isNullOrEmpty()) {
                String.format(
                    "+51 %s", client.cellPhone
                )
            } else {
                val countryCodeClient = if (client.countryCode?.startsWith("+") == true) {
                    client.countryCode?.drop(1)
                } else {
                    client.countryCode
                }
                String.format(
                    "+%s %s", countryCodeClient, client.cellPhone
                )
            }
            binding.phoneText.text = countryCode
            binding.emailText.text = client.email.toString()
            binding.clientText.text = client.id
        }
    }

    override fun fnSetControls() {
        // Every show method writes through binding, so this inflation must happen before onResume
        // triggers the loads.
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.apToolbar,true)

        binding.apBtnEdit.setSafeClickListener {
            startActivity(Intent(this, ActEditProfile::class.java))
        }
        binding.apBtnLogout.setSafeClickListener {
            logoutDialog.show()
        }
        binding.apBtnPassword.setSafeClickListener {
            startActivity(Intent(this, ActPassword::class.java))
        }
    }

    override fun showDevice(device: RoomDevice?) {
        if (device != null) {
            binding.deviceTokenText.text = device.token
            binding.deviceIdText.text = device.deviceId
        }
    }

    /**
     * Reloading on every resume refreshes the fields after returning from the edit or password
     * screens.
     */
    override fun onResume() {
        super.onResume()
        presenter.loadClient()
        presenter.loadCompany()
        presenter.loadDevice()
        presenter.loadVersion()
    }

    override fun showVersion(version: String) {
        binding.versionText.text = "Version: $version"
    }

    /**
     * On success only the logout process is acted on; other successful processes are ignored.
     */
    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val processID = nxConnectionObject.processID
        val resultID = nxConnectionObject.resultID

        if (resultID == NXConnectionUtil.SERVER_OK) {
            if (processID == ProcessHTTP.DeviceHTTP.PROCESS_LOGOUT_CLIENT) {
                logout()
            }
        } else {
            val objectResponse = nxConnectionObject.objectResponse
            if (objectResponse != null) {
                // A non-null response is cast to BeanConnection so its code and detail can be
                // read.
                objectResponse as BeanConnection

                // These two codes show the server's detail in errorDialog, whose confirmation logs
                // out; any other code shows the connection message in a dialog that does nothing
                // when confirmed.
                if (objectResponse.code == 3002
                    || objectResponse.code == 5001) {
                    errorDialog.showMessage(objectResponse.detail, true)
                } else {
                    showMessageError(nxConnectionObject.message)
                }
            } else {
                showMessageError(nxConnectionObject.message)
            }
        }
    }
}
