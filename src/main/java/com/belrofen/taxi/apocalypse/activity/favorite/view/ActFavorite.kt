/*
 * Screen that lets the user name an address received as JSON and save it as a favorite.
 * fnSetControls shows the parsed coordinate and wires the save button to the presenter, which
 * sends the request with this activity as the connection. subHttpResponse then either returns the
 * updated coordinate to the caller or shows an error dialog.
 */
package com.belrofen.taxi.apocalypse.activity.favorite.view

import android.content.Intent
import android.view.View
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.favorite.interfaces.FavoriteView
import com.belrofen.taxi.apocalypse.activity.favorite.presenter.FavoritePresenterImpl
import com.belrofen.taxi.apocalypse.util.logout
import com.belrofen.taxi.databinding.ActivityFavoriteBinding
import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.model.bean.profile.BeanProfileFavoriteResponse
import nexus.client.logic.net.util.ProcessHTTP
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.setSafeClickListener

class ActFavorite : NXActivity(), FavoriteView {

    companion object
    /**
     * Parsed once from the LOCATION extra; if it is null, fnSetControls fills nothing in and the
     * save button gets no listener.
     */
    private val coordinate: BeanCoordinate? by lazy { parseLocation() }
    /**
     * One lazily made dialog whose close callback logs out, reused for each logout error.
     */
    private val errorDialog: DialogError by lazy { createErrorDialog() }
    private lateinit var binding: ActivityFavoriteBinding
    private val presenter by lazy { createPresenter() }

    private fun parseLocation() = BeanMapper.fromJson(intent.getStringExtra("LOCATION"), BeanCoordinate::class.java)

    private fun createErrorDialog() = DialogError(context, ::retryService)

    /**
     * The activity serves as context, view and connection, so the save reply comes back to
     * subHttpResponse.
     */
    private fun createPresenter() = FavoritePresenterImpl(this,this,this)

    private fun retryService() = logout()

    private fun onErrorDismissed() {}

    private fun onSaveClicked(coordinate: BeanCoordinate, view: View) {
        val name = binding.afTilName.getTextOrEmpty().trim()
        presenter.submitFavorite(name, coordinate)
    }

    private fun onSaveResponse(responseObject: Any?) {
        val response = responseObject as BeanProfileFavoriteResponse
        // The alias is read from the field again at reply time, then stored on the coordinate with
        // the server's ID.
        coordinate?.favoriteAlias = binding.afTilName.getTextOrEmpty().trim()
        coordinate?.favoriteAddressId = response.id
        val intent = Intent().apply {
            putExtra("FAVORITE", BeanMapper.toJson(coordinate))
        }
        // The caller receives the updated coordinate as JSON under FAVORITE, with RESULT_OK, and
        // this screen closes.
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Each ordinary error gets a fresh dialog whose close does nothing, so the user stays on this
     * screen.
     */
    private fun showError(message: String) = DialogError(context, ::onErrorDismissed).showMessage(message, false)

    override fun fnSetControls() {
        binding = ActivityFavoriteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.afToolbar, true)
        coordinate?.let {
            binding.txvAddressMain.text = it.mainText
            binding.txvAddressSecondary.text = it.secondaryText
            // The field starts with the main address text, so saving without edits uses that text
            // as the alias.
            binding.afTilName.editText?.apply {
                setText(it.mainText)
                requestFocus()
            }
            binding.afBtnSave.setSafeClickListener { view -> onSaveClicked(it, view) }
        }
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val process = nxConnectionObject.processID
        val result = nxConnectionObject.resultID
        if (result == NXConnectionUtil.SERVER_OK) {
            when (process) {
                ProcessHTTP.ProfileHTTP.PROCESS_POST_ADDRESS_FAVORITE -> onSaveResponse(nxConnectionObject.objectResponse)
            }
        } else {
            // A failure with no response object shows only the connection message; otherwise its
            // code is read from the BeanConnection.
            if (nxConnectionObject.objectResponse == null) showError(nxConnectionObject.message)
            else with(nxConnectionObject.objectResponse as BeanConnection) {
                // These codes go to the dialog that logs out when closed
                if(code == 3002 || code == 5001) errorDialog.showMessage(detail, true)
                else showError(nxConnectionObject.message)
            }
        }
    }

    override fun viewError(message: String) = DialogError(context) {}.showMessage(message, false)
}
