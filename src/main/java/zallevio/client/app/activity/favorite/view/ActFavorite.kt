/*
 * Screen that names a coordinate passed in as JSON and saves it as a favorite address, then
 * returns the saved coordinate to the caller. fnSetControls fills the address labels and the name
 * field, then wires the save button to FavoriteClickListener. That listener posts the request
 * through the presenter's interactor, using this activity as the connection. subHttpResponse
 * handles the outcome. On success it copies the name and the server ID onto the cached coordinate
 * and finishes with it as the result. On failure it shows an error dialog, and dismissing the
 * shared dialog runs logoutFromActivity.
 */
package zallevio.client.app.activity.favorite.view

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.lifecycleScope

import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.bean.BeanMapper
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.utils.getTextOrEmpty
import com.zallevio.core.views.setSafeClickListener

import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.favorite.interfaces.FavoriteView
import zallevio.client.app.activity.favorite.presenter.FavoritePresenterImpl
import zallevio.client.app.databinding.ActivityFavoriteBinding
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.profile.BeanProfileFavoriteResponse
import zallevio.client.logic.net.util.ProcessHTTP

import kotlinx.coroutines.launch

class ActFavorite : BaseActivity(), FavoriteView {
    lateinit var binding: ActivityFavoriteBinding

    /**
     * Decoded once from the "c" extra. It is null when the extra is missing, and then the labels
     * stay empty and the save button gets no listener.
     */
    private val coordinateLazy: Lazy<BeanCoordinate?> =
        lazy { intent.getStringExtra("c")?.let { BeanMapper.fromJson(it, BeanCoordinate::class.java) } }
    /**
     * The activity itself is passed as context, view and connection.
     */
    val presenterLazy = lazy { FavoritePresenterImpl(this, this, this) }
    private val dialogLazy =
        lazy { DialogError(context, ::onDialogErrorDismiss) }

    override fun fnSetControls() {
        binding = ActivityFavoriteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCompactToolbar(binding.afToolbar, true)

        coordinateLazy.value?.also { coordinate ->
            binding.afTxvAddressMain.text = coordinate.mainText
            binding.afTxvAddressSecondary.text = coordinate.secondaryText

            binding.afTilName.editText?.apply {
                setText(coordinate.mainText)
                requestFocus()
            }

            binding.afBtnSave.setSafeClickListener(FavoriteClickListener(this, coordinate))
        }
    }

    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
        when (connectionObject.resultID) {
            // A successful response with any other process ID falls through with no action.
            ConnectionStatus.SERVER_OK -> when (connectionObject.processID) {
                ProcessHTTP.ProfileHTTP.PROCESS_POST_ADDRESS_FAVORITE -> {
                    val response =
                        connectionObject.objectResponse as BeanProfileFavoriteResponse
                    // Both updates go to the one cached coordinate, so the JSON written below
                    // carries the trimmed name and the server's new ID.
                    coordinateLazy.value?.favoriteAlias = binding.afTilName.getTextOrEmpty().trim()
                    coordinateLazy.value?.favoriteAddressId = response.id

                    val intent = Intent()
                    intent.putExtra("FAVORITE", BeanMapper.toJson(coordinateLazy.value))
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }

            else -> {
                val connectionBean = connectionObject.objectResponse as BeanConnection?
                if (connectionBean != null) {
                    // Codes 3002 and 5001 show the server's detail in the shared error dialog
                    if (
                        connectionBean.code == 3002 ||
                        connectionBean.code == 5001
                    ) {
                        // This dialog was built with onDialogErrorDismiss, so closing it starts
                        // the logout. A missing detail shows as an empty string.
                        dialogLazy.value.show(connectionBean.detail ?: "", true)
                    } else DialogError(context) {}.show(connectionObject.message, false)
                } else DialogError(context) {}.show(connectionObject.message, false)
            }
        }
    }

    override fun showError(message: String?) {
        DialogError(context) {}
            .show(message ?: "", false)
    }

    private fun onDialogErrorDismiss() {
        lifecycleScope.launch { DialogErrorLogoutTask(this@ActFavorite).run() }
    }

    companion object
}
