/*
 * Shows a courier dialog and passes the route on when the user continues. show stores origin and
 * destination only while the dialog is closed; until then they are empty BeanCoordinate objects.
 * The continue button closes the dialog and hands both to the listener. The prohibited-items
 * button toggles a title and a body together with its label, and setupDisclaimer makes part of the
 * disclaimer open the terms page.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belrofen.taxi.databinding.DialogCourierBinding
import nexus.client.logic.R
import nexus.client.logic.model.bean.common.BeanCoordinate
import nexus.client.logic.util.Parameters
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogCourier(val context: Context, listener: (origin: BeanCoordinate, destination: BeanCoordinate) -> Unit) {
    private val binding = DialogCourierBinding.inflate(LayoutInflater.from(context))
    private val dialog: AlertDialog
    private var origin = BeanCoordinate()
    private var destination = BeanCoordinate()

    init {
        dialog = with(NXDialogBuilder(context)) {
            setCancelable(false)
            setView(binding.root)
            getAlertDialog()
        }


        setupDisclaimer(binding.acTxvDisclaimer)
        binding.apply {
            drBtnClose.setSafeClickListener { dialog.dismiss() }
            acBtnProhibited.setSafeClickListener {
                // The title's visibility is the toggle state: when it is hidden, the title and
                // body expand and the label switches to the hide text; otherwise both collapse and
                // the label switches back.
                if (acTxvProhibitedTitle.visibility == View.GONE) {
                    acTxvProhibitedTitle.visibility = View.VISIBLE
                    prohibitedBodyView.visibility = View.VISIBLE
                    prohibitedView.text =
                        context.getString(R.string.str_courier_hide_all_prohibited_items)
                } else {
                    acTxvProhibitedTitle.visibility = View.GONE
                    prohibitedBodyView.visibility = View.GONE
                    prohibitedView.text =
                        context.getString(R.string.str_courier_view_all_prohibited_items)
                }
            }
            drBtnContinue.setSafeClickListener {
                dialog.dismiss()
                listener(origin, destination)
            }
        }
    }

    private fun setupDisclaimer(view: TextView) {
        val url = Parameters.getUrlTermsAndConditions()
        //TERMINOS Y CONDICIONES
        with(SpannableStringBuilder("Al solicitar el servicio, el usuario acepta todos los ")) {
            append("términos y condiciones")
            // The span covers the last 22 characters, which is exactly the appended phrase
            // "términos y condiciones". The final period is appended afterwards, so it stays
            // plain.
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // If opening the address from Parameters throws, for instance when no app
                        // handles it, a fixed address is opened instead.
                        try {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: Exception) {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW, Uri.parse("https://taxi-service.example/terminos-y-condiciones/")
                                )
                            )
                        }
                    }
                }, this.length - 22, this.length, 0
            )
            append(".")
            // LinkMovementMethod lets the TextView pass taps to the ClickableSpan; without it the
            // phrase renders but does nothing when tapped.
            view.movementMethod = LinkMovementMethod.getInstance()
            view.setText(this, TextView.BufferType.SPANNABLE)
        }

    }

    fun show(origin: BeanCoordinate, destination: BeanCoordinate) {
        // A call while the dialog is already showing is ignored, so the listener receives the
        // route from the call that opened it.
        if (!dialog.isShowing) {
            this.origin = origin
            this.destination = destination
            dialog.show()
        }
    }
}
