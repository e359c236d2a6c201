/*
 * Wraps AlertDialog.Builder so that button callbacks are plain View click listeners and the dialog
 * stays open when one is given. Button setters store the listener and register the button with no
 * framework listener. alertDialog builds the dialog and, on show, replaces each button's click
 * handler with one that calls the stored listener, or dismisses if none was set. Titles fall back
 * to the application name, and setView keeps a reference that findViewById searches.
 */
package com.zallevio.core.views.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zallevio.common.CoreView
import com.zallevio.core.CoreApplication
import com.zallevio.core.R

@CoreView
class DialogBuilder(ctx: Context) : AlertDialog.Builder(ctx, R.style.AppDialog) {

    var viewCustom: View? = null
        private set
    private var onPositiveButton: View.OnClickListener? = null
    private var onNegativeButton: View.OnClickListener? = null
    private var onNeutralButton: View.OnClickListener? = null
    private var titleEmpty: Boolean = false
    /**
     * Holds the most recent dialog built by alertDialog; each access of alertDialog replaces it.
     */
    var dialogCreate: AlertDialog? = null

    //===================================================
    // -- OVERRIDE
    //===================================================
    override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): AlertDialog.Builder? = null

    override fun setTitle(title: CharSequence?): AlertDialog.Builder {
        // titleEmpty takes priority over any argument, so after setTitleEmpty(true) every title is
        // blanked.
        if (titleEmpty) {
            super.setTitle("")
            return this
        }

        // Example: setTitle(null) or setTitle("") shows CoreApplication's appName, while
        // setTitle("Save") shows Save.
        if (title == null || title.isEmpty()) {
            super.setTitle(CoreApplication.getInstance().appName)
        } else
            super.setTitle(title)
        return this
    }

    val alertDialog: AlertDialog
        get() {
            // Every access creates a new dialog from the builder's current state.
            val dialog = super.create()
            dialogCreate = dialog
            // The buttons can be fetched only once the dialog is shown, so their handlers are
            // replaced here rather than at build time.
            dialog.setOnShowListener {
                val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                // onPositiveClick returns null only when no listener was stored, and that null
                // triggers dismiss. With a listener the result is Unit, so the dialog stays open
                // unless the listener closes it.
                positiveButton?.setOnClickListener { view -> onPositiveClick(this, view) ?: dialog.dismiss() }
                val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                negativeButton?.setOnClickListener { view -> onNegativeClick(this, view) ?: dialog.dismiss() }
                val neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                neutralButton?.setOnClickListener { view -> onNeutralClick(this, view) ?: dialog.dismiss() }
            }
            return dialog
        }

    fun setPositiveButton(text: CharSequence?, onPositiveButton: View.OnClickListener?) {
        this.onPositiveButton = onPositiveButton
        // The cast selects the DialogInterface overload; passing null still creates the button,
        // whose click handling is replaced on show.
        super.setPositiveButton(text, null as DialogInterface.OnClickListener?)
    }

    fun setNegativeButton(text: CharSequence?, onNegativeButton: View.OnClickListener?) {
        this.onNegativeButton = onNegativeButton
        super.setNegativeButton(text, null as DialogInterface.OnClickListener?)
    }

    fun setNeutralButton(text: CharSequence?, onNeutralButton: View.OnClickListener?) {
        this.onNeutralButton = onNeutralButton
        super.setNeutralButton(text, null as DialogInterface.OnClickListener?)
    }

    fun setTitleEmpty(boolean: Boolean) {
        this.titleEmpty = boolean
        // With false the current title is kept.
        if (boolean) setTitle("")
    }


    override fun setView(view: View?): AlertDialog.Builder {
        viewCustom = view
        return super.setView(view)
    }

    /**
     * Searches only the view given to setView, and returns null if none was set.
     */
    fun <T : View?> findViewById(id: Int): T? = viewCustom?.findViewById(id)

    //===================================================
    // -- CALLBACK BUTTON CLICK
    //===================================================
    companion object {
        // Returns Unit when a listener exists and null otherwise; the caller uses that null to
        // decide on dismissal.
        private fun onPositiveClick(builder: DialogBuilder, view: View) =
            builder.onPositiveButton?.onClick(view)

        private fun onNeutralClick(builder: DialogBuilder, view: View) =
            builder.onNeutralButton?.onClick(view)

        private fun onNegativeClick(builder: DialogBuilder, view: View) =
            builder.onNegativeButton?.onClick(view)
    }
}
