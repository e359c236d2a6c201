/*
 * Shows contact details in a cancelable dialog. showContactInfo fills the email, full name and
 * phone views and then opens the dialog, which is the only place the dialog is shown.
 */
package com.belrofen.taxi.apocalypse.activity.login.email.view.dialog

import android.content.Context
import android.view.LayoutInflater
import com.belrofen.taxi.databinding.DialogSocialBinding
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogSocial(
    context: Context,
    private val listener: () -> Unit,
) {

    private val binding = DialogSocialBinding.inflate(LayoutInflater.from(context))

    private val dialog = NXDialogBuilder(context).apply {
        setCancelable(true)
        setView(binding.root)
    }.getAlertDialog()

    init {
        // Accept runs the callback without dismissing, so the dialog stays open; only the close
        // button or a cancel closes it.
        binding.dsBtnAccept.setSafeClickListener {
            listener()
        }

        binding.dsBtnClose.setSafeClickListener {
            dialog.dismiss()
        }
    }

    fun showContactInfo(email: String, fullName: String, phone: String) {
        binding.txvEmail.text = email
        binding.txvFullName.text = fullName
        binding.txvPhone.text = phone
        dialog.show()
    }
}
