package com.belrofen.taxi.apocalypse.activity.payment.payment.view.dialog

import android.content.Context
import android.view.LayoutInflater
import com.belrofen.taxi.databinding.DialogPaymentBinding
import nexus.client.logic.R
import pe.com.dorravio.views.setSafeClickListener
import pe.com.dorravio.views.dialog.NXDialogBottomSheet

class DialogPayment(private val context: Context, listener: (Int, String?) -> Unit) {

    private val binding = DialogPaymentBinding.inflate(LayoutInflater.from(context))

    private val sheet = NXDialogBottomSheet(context).apply {
        setView(binding.root)
        setTituloVacio(true)
        setMensaje(null)
        setHideable(false)
        build()
    }

    /**
     * Id del metodo de pago recuperado desde el servicio
     */
    private var paymentId: Int? = null
    /**
     * This is optional and is handed to the listener next to paymentId, so it may be null.
     */
    private var cardId: String? = null

    init {
        binding.dpBtnNo.setSafeClickListener { onNoClick() }
        binding.dpBtnYes.setSafeClickListener { onYesClick(listener) }
    }

    /**
     * Boton de accion negativa del dialog
     */
    private fun onNoClick() {
        sheet.dismiss()
    }

    /**
     * Boton de accion positiva del dialog
     *
     * @param listener Funcion callback con el resultado ejecutado al seleccionar la opcion positiva
     */
    private fun onYesClick(listener: (Int, String?) -> Unit) {
        sheet.dismiss()
        // If no paymentId was bound, Yes only closes the sheet and the listener is never called.
        paymentId?.let { id -> listener.invoke(id, this.cardId) }
    }

    /**
     * Metodo que recibe los datos del metodo de pago y renderiza el mensaje
     *
     * @param paymentId Id del metodo de pago recuperado desde el servicio
     * @param alias Alias del metodo recuperado desde el servicio
     * @param cardId [OPCIONAL] Id del pago con targeta recuperado desde el servicio
     */
    fun bindPayment(paymentId: Int?, alias: String?, cardId: String?  = null) {
        // Each call overwrites both ids; leaving out cardId resets it to null, so a previous card
        // never carries into a later payment.
        this.paymentId = paymentId
        this.cardId = cardId
        binding.txvMessage.text = context.getString(R.string.str_payment_message, alias)
    }

    /**
     * Mostrar dialog
     */
    fun show() {
        sheet.show()
    }

}
