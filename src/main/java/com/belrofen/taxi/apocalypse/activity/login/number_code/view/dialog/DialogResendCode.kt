/*
 * Shows a bottom sheet that offers to resend the login verification code by SMS or by phone call
 * for the number bound to it. The sheet is built once, at construction. Both options ignore taps
 * until bindLoginNumber has stored a non-null number extra. A tap dismisses the sheet and then
 * passes the chosen channel, the stored country code and the phone number to the listener.
 */
package com.belrofen.taxi.apocalypse.activity.login.number_code.view.dialog

import android.content.Context
import android.view.LayoutInflater

import com.belrofen.taxi.apocalypse.activity.login.extras.ObjExtraLoginNumberCode
import com.belrofen.taxi.databinding.DialogResendCodeBinding

import nexus.client.logic.R

import pe.com.dorravio.views.dialog.NXDialogBottomSheet
import pe.com.dorravio.views.setSafeClickListener

internal class DialogResendCode(
  private val context: Context,
  listener: (Int, String, String) -> Unit
) {

  private val binding: DialogResendCodeBinding
  private val bottomSheet: NXDialogBottomSheet
  /**
   * Set only by the first bindLoginNumber call that passes a non-null value; later calls do not
   * replace it.
   */
  private var loginNumberExtra: ObjExtraLoginNumberCode? = null

  init {
    binding = DialogResendCodeBinding.inflate(LayoutInflater.from(context))
    bottomSheet = NXDialogBottomSheet(context).apply {
      setView(binding.root)
      setMensaje(context.getString(R.string.str_resend_code_message))
      setRoundCorner(false)
      setHideable(true)
      build()
    }

    binding.drcViewSMS.setSafeClickListener {
      if (loginNumberExtra != null) {
        // Null fields fall back to empty strings, so the listener always gets non-null text.
        val countryCode = loginNumberExtra?.countryCode ?: ""
        val countryNumber = loginNumberExtra?.phoneNumber ?: ""
        bottomSheet.dismiss()
        // 0: reenviar el código por SMS
        listener.invoke(0, countryCode, countryNumber)
      }
    }

    binding.drcViewCall.setSafeClickListener {
      if (loginNumberExtra != null) {
        val countryCode = loginNumberExtra?.countryCode ?: ""
        val countryNumber = loginNumberExtra?.phoneNumber ?: ""
        bottomSheet.dismiss()
        // 1: reenviar el código por llamada
        listener.invoke(1, countryCode, countryNumber)
      }
    }
  }

  fun dismissDialog() = bottomSheet.dismiss()

  fun bindLoginNumber(loginNumberExtra: ObjExtraLoginNumberCode?) {
    if (this.loginNumberExtra == null) {
      this.loginNumberExtra = loginNumberExtra
    }

    // Built from the argument on every call, not from the stored extra; country code 51 and phone
    // 900000000 give "51 900000000".
    val loginNumber = "${loginNumberExtra?.countryCode} ${loginNumberExtra?.phoneNumber}"
    val titleValue = context.getString(R.string.str_resend_code_title, loginNumber)
    bottomSheet.setTitulo(titleValue)
  }

  fun showDialog() = bottomSheet.show()
}
