/*
 * Extends AlertDialog.Builder with the NexDialogBuilder style and keeps the button
 * View.OnClickListeners itself. It passes null listeners to the framework. getAlertDialog creates
 * the dialog and, on show, attaches those listeners to the real buttons. Titles fall back to the
 * application name when null or empty, unless titleEmpty forces an empty title. The custom view is
 * tracked so findViewById can search it.
 */
package pe.com.dorravio.views.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import pe.com.dorravio.NexApplication
import pe.com.dorravio.NexusCoreView
import pe.com.dorravio.core.R

@NexusCoreView
class NXDialogBuilder(ctx: Context) :
    AlertDialog.Builder(ctx, R.style.NexDialogBuilder) {


    /**
     * Holds the dialog from the most recent getAlertDialog call; each call overwrites it.
     */
    var dialogCreate: AlertDialog? = null
    private var onPositiveButton: View.OnClickListener? = null
    private var onNeutralButton: View.OnClickListener? = null
    private var onNegativeButton: View.OnClickListener? = null
    var viewCustom: View? = null
        private set

    /**
     * Find view by id in the custom view.
     *
     * Example:
     * val android = findViewById<ImageView>(R.id.imageView)
     */
    fun<T:View> findViewById(id :Int):T{
        // The !! throws if setView was never given a non-null view.
        return viewCustom!!.findViewById(id)
    }

    override fun setView(view: View?): AlertDialog.Builder {
        viewCustom = view
        return super.setView(view)
    }



    private var titleEmpty = false

    /**
     * Buttons exist only once the dialog is shown, hence the show listener. A listener set
     * directly on a Button replaces the dialog's own click handling, so the dialog stays open
     * unless the listener dismisses it.
     */
    fun getAlertDialog(): AlertDialog {
        dialogCreate = super.create()
        dialogCreate?.setOnShowListener { d ->
            val dialog = d as AlertDialog
            // Buttons whose listener is null keep the framework's default behavior.
            onPositiveButton?.let { dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener(it) }
            onNeutralButton?.let { dialog.getButton(AlertDialog.BUTTON_NEUTRAL)?.setOnClickListener(it) }
            onNegativeButton?.let { dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener(it) }
        }
        return dialogCreate as AlertDialog
    }


    override fun setTitle(title: CharSequence?): AlertDialog.Builder {
        // titleEmpty wins over any title passed in.
        return if (titleEmpty) super.setTitle("")
        else {
            // Null or empty titles use NexApplication.instance.appName. Example: "" gives the app
            // name, and "Aviso" is used as given.
            val dialog = if (title != null) {
                (if (title.isNotEmpty()) super.setTitle(title)
                else {
                    super.setTitle(NexApplication.instance.appName)
                }) ?: super.setTitle(NexApplication.instance.appName)
            } else super.setTitle(NexApplication.instance.appName)
            dialog
        }
    }

    /**
     * Positive button.
     */


    fun setPositiveButton(
        text: CharSequence?,
        onPositiveButton: View.OnClickListener?
    ) {
        // The builder receives a null listener, so the View.OnClickListener is stored here
        // and attached to the button when the dialog from getAlertDialog is shown.
        this.onPositiveButton = onPositiveButton
        // The framework receives no DialogInterface listener; the stored one is attached in
        // getAlertDialog.
        super.setPositiveButton(text, null)
    }

    /**
     * Neutral button.
     */
    fun setNeutralButton(
        text: CharSequence?,
        onNeutralButton: View.OnClickListener?
    ) {
        // Same scheme as the positive button: stored here, attached on show.
        this.onNeutralButton = onNeutralButton
        super.setNeutralButton(text, null)
    }


    /**
     * Negative button.
     */
    fun setNegativeButton(
        text: CharSequence?,
        onNegativeButton: View.OnClickListener?
    ) {
        // Same scheme as the positive button: stored here, attached on show.
        this.onNegativeButton = onNegativeButton
        super.setNegativeButton(text, null)
    }

    /**
     * Title empty.
     */
    fun setTitleEmpty(titleEmpty: Boolean) {
        // When true, clears the title at once; when false, the current title is kept.
        this.titleEmpty = titleEmpty
        if (titleEmpty) setTitle("")
    }

    override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): AlertDialog.Builder? {
        return null
    }
}
