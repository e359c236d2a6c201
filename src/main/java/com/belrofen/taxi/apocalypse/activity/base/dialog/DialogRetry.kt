/*
 * Builds a bottom sheet with one retry button whose action is supplied on each call. showMessage
 * sets the text and stores the listener, and pressing retry closes the sheet and runs the stored
 * listener.
 */
package com.belrofen.taxi.apocalypse.activity.base.dialog

import android.content.Context
import android.view.LayoutInflater
import com.belrofen.taxi.databinding.DialogRetryBinding
import pe.com.dorravio.views.dialog.NXDialogBottomSheet
import pe.com.dorravio.views.setSafeClickListener

class DialogRetry(context: Context) {

    /**
     * This is null until the first showMessage. Each later call replaces it, so retry runs only
     * the most recent listener.
     */
    private var retryListener: (() -> Unit)? = null
    private val binding = DialogRetryBinding.inflate(LayoutInflater.from(context))
    private val dialog = NXDialogBottomSheet(context)

    init {
        dialog.setView(binding.root)
        dialog.setTituloVacio(true)
        dialog.setMensaje(null)
        dialog.setHideable(false)
        dialog.build()

        binding.drBtnRetry.setSafeClickListener {
            dialog.dismiss()
            retryListener?.invoke()
        }
    }

    fun showMessage(
        message: String,
        listener: () -> Unit
    ) {
        binding.txvMessage.text = message
        retryListener = listener
        dialog.show()
    }
}
