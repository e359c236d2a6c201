/*
 * Wraps a non-cancelable alert dialog, built from DialogEmailBinding, that reports an email
 * problem. Callers create it with a continue callback, can then change the title, message or
 * button label, and finally call show(). The close button only dismisses the dialog. The continue
 * button dismisses it first and then runs the callback.
 */
package com.belrofen.taxi.apocalypse.activity.login.email.view.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import androidx.core.text.bold
import com.belrofen.taxi.databinding.DialogEmailBinding
import nexus.client.logic.util.Parameters
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogEmail(
    context: Context,
    listener: () -> Unit
) {

    private val binding = DialogEmailBinding.inflate(LayoutInflater.from(context))

    /**
     * With setCancelable(false), a back press or a tap outside cannot close the dialog, so only
     * the two buttons dismiss it.
     */
    private val dialog = NXDialogBuilder(context).apply {
        setCancelable(false)
        setView(binding.root)
    }.getAlertDialog()

    init {
        binding.drBtnClose.setSafeClickListener {
            dialog.dismiss()
        }

        binding.drBtnContinue.setSafeClickListener {
            dialog.dismiss()
            listener()
        }
    }

    fun setContactLabel() {
        binding.drBtnContinue.text = "Contactar"
    }

    fun showEmailNotAssociated() {
        binding.messageView.text = SpannableStringBuilder()
            .append("El mail no esta asociado al número ingresado, por favor comuníquese a ")
            .bold { append(Parameters.getMailHelp().toString()) }
            .append(", para poder actualizar su cuenta")
    }

    fun setErrorMessage(message: String) {
        binding.titleView.text = message
    }

    fun show() {
        dialog.show()
    }

}
