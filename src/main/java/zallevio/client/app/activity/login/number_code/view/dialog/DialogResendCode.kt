/*
 * Builds a bottom sheet from the dialog_resend_code layout with a call row and an SMS row. A tap
 * passes the choice and two values read from extras to choiceHandler, then closes the sheet.
 * extras must be set before either row is tapped.
 */
package zallevio.client.app.activity.login.number_code.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.zallevio.core.utils.dismissDialogSafely
import com.zallevio.core.views.dialog.BottomSheetDialog
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.R
import zallevio.client.app.activity.login.extras.ObjExtraLoginNumberCode

/**
 * choiceHandler gets true for a call, false for an SMS, then the phone code and the number.
 */
class DialogResendCode(val context: Context, choiceHandler: (Boolean, String, String) -> Unit) {

    val dialog: BottomSheetDialog
    /**
     * Read only inside the click listeners, so it can be set or replaced after construction; if it
     * is null at tap time, the !! throws.
     */
    var extras: ObjExtraLoginNumberCode? = null

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_resend_code, null, false)
        val drc_viewCall: LinearLayout
        val drc_viewSMS: LinearLayout
        root.run {
            // Fails at construction, naming the missing resource, if the layout lacks either row.
            drc_viewCall = ViewBindings.findChildViewById<LinearLayout>(this, R.id.drc_viewCall) ?: throw NullPointerException("Missing required view with ID: ${
                resources.getResourceName(R.id.drc_viewCall)
            }")
            drc_viewSMS = ViewBindings.findChildViewById<LinearLayout>(this, R.id.drc_viewSMS) ?: throw NullPointerException("Missing required view with ID: ${
                resources.getResourceName(R.id.drc_viewSMS)
            }")
        }

        dialog = BottomSheetDialog(context, false).apply {
            // The layout's root view must be a LinearLayout, or this cast throws.
            setView(root as LinearLayout)
            setMessage(this@DialogResendCode.context.getString(zallevio.client.logic.R.string.str_resend_code_message))
            setRoundCorner(false)
            setHideable(true)
            build()
        }
        // The sheet closes once the choice is handed on.
        drc_viewSMS.setSafeClickListener({ choiceHandler.invoke(false, extras!!.phoneNumber ?: "", extras!!.code ?: ""); dialog.dismissDialogSafely(context) })
        drc_viewCall.setSafeClickListener({ choiceHandler.invoke(true, extras!!.phoneNumber ?: "", extras!!.code ?: ""); dialog.dismissDialogSafely(context) })
    }
}
