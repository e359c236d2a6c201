/*
 * Shows a Material bottom sheet dialog whose content comes from a DialogSheetBinding inflated at
 * construction, with a dark or light style picked from NXApp.isThemeDark. Setters store options in
 * private fields, and most of them re-run the matching sub* routine so the layout updates at once.
 * build applies cancelability, runs every sub* routine (including attaching the custom view) and
 * installs the show listener. That listener reads expanded and enabledDrag when the sheet appears,
 * to configure its BottomSheetBehavior. The title and message routines both end in
 * validateSpaceTop, which decides the top padding of viewMain.
 */
package pe.com.dorravio.views.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import pe.com.dorravio.NexusCoreView
import pe.com.dorravio.core.R
import pe.com.dorravio.core.databinding.DialogSheetBinding
import pe.com.dorravio.utils.app.NXApp
import pe.com.dorravio.views.NXView

@NexusCoreView
open class NXDialogBottomSheet(ctx: Context) : BottomSheetDialog(
    ctx,
    if (NXApp.isThemeDark()) R.style.BSheetDialogDark else R.style.BSheetDialogLight
) {


    /**
     * Property initializers and the init block run in declaration order, so the binding exists
     * before init calls initiView and setContentView.
     */
    val dialogRoot = DialogSheetBinding.inflate(LayoutInflater.from(context))

    /*Alerta*/

    private var expanded = false
    /**
     * While false, the show listener sets the peek height to the full sheet height.
     */
    private var enabledDrag = false
    private var roundCorner = false
    private var hideAfterClick = false
    /**
     * Held here so that build can re-apply it through super.setCancelable.
     */
    private var isCancelablex = false
    /**
     * When true, subTitulo hides the head section whatever _titulo holds.
     */
    private var sinTitulo = false

    /*Data*/

    private var _view: View? = null
    /**
     * An empty or null title leaves the layout's own title text unchanged.
     */
    private var _titulo: String? = ""
    /**
     * Null hides the message section; an empty string still shows it.
     */
    private var _mensaje: String? = null
    /**
     * Each call replaces the previous show listener; expanded and enabledDrag are read only when
     * the dialog is shown, so their latest values apply.
     */
    private fun setOnShow() {
        setOnShowListener { dialogi ->
            val dialog = dialogi as BottomSheetDialog
            val bottomSheetInternal =
                dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheetInternal != null) {
                val behavior = BottomSheetBehavior.from(bottomSheetInternal)
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                bottomSheet.requestLayout()

                            }

                            // Dragging the sheet fully down to the hidden state dismisses the
                            // dialog.
                            BottomSheetBehavior.STATE_HIDDEN -> {
                                dismiss()
                            }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })

                // The height is measured at show time, so a collapsed sheet still shows the whole
                // content. Example: a 600 px sheet gets a peek height of 600.
                if (!enabledDrag) behavior.peekHeight =
                    bottomSheetInternal.height
                if (expanded) behavior.state = BottomSheetBehavior.STATE_EXPANDED

            }
        }
    }

    /**
     * Shows the button bar and the given button, and replaces the label only when text is
     * non-null.
     */
    private fun setButton(text: CharSequence?, button: Button, onClickListener: View.OnClickListener) {
        dialogRoot.viewButton.apply {
            visibility = View.VISIBLE
        }
        button.apply {
            visibility = View.VISIBLE
            text?.let {
                this.text = text
            }
            // Wraps the caller's listener so that, when hideAfterClick is set, dismiss runs before
            // the callback. The flag is read at click time.
            setOnClickListener { v ->
                if (hideAfterClick) dismiss()
                onClickListener.onClick(v)
            }
        }
        subButtons()
    }

    /**
     * Build.
     *
     */
    private fun subBuild() {
        subRoundCorner()
        subTitulo()
        subMensaje()
        subCustomView()
        subButtons()
    }

    /**
     * A button counts as used only if it has a click listener; unused buttons are set to GONE.
     */
    private fun subButtons() {

        if (!dialogRoot.btnAccept.hasOnClickListeners()) dialogRoot.btnAccept.visibility = View.GONE
        if (!dialogRoot.btnCancel.hasOnClickListeners()) dialogRoot.btnCancel.visibility = View.GONE


        // The bar is hidden only when both buttons are gone. Example: accept set and cancel unset,
        // so the bar stays visible.
        if (dialogRoot.btnAccept.visibility == View.GONE && dialogRoot.btnCancel.visibility == View.GONE) dialogRoot.viewButton.apply {
            visibility = View.GONE
        }
        else dialogRoot.viewButton.apply {
            visibility = View.VISIBLE
        }

    }

    /**
     * Called from build, so a view passed to setView shows up only after build. Any earlier child
     * is removed first.
     */
    private fun subCustomView() {
        if (_view != null) {
            viewCustom = _view
            dialogRoot.apply {
                customView.visibility = View.VISIBLE
                customView.removeAllViews()
                customView.addView(viewCustom, 0)
            }
        } else dialogRoot.customView.visibility = View.GONE
    }

    /**
     * Submit mensaje.
     *
     */
    private fun subMensaje() {
        if(_mensaje==null){
            dialogRoot.main.visibility = View.GONE
        }else{
            dialogRoot.apply {
                main.visibility = View.VISIBLE
                body.text=_mensaje
            }
        }
        // Re-run after any change to the message's visibility, because top padding depends on it.
        validateSpaceTop()
    }

    /**
     * Round corner.
     *
     */
    private fun subRoundCorner() {
        // The bottom spacer height is reset from the dimension on every call, whatever roundCorner
        // is.
        val dimenHeight = dialogRoot.card.context.resources.getDimension(R.dimen.nexus_sheet_bottom_height).toInt()
        with(dialogRoot.bottomSpace) {
            NXView.setHeight(this, dimenHeight)
        }
        dialogRoot.card.apply {
            // Only the radius differs between the two branches; compat padding is turned off in
            // both.
            if (roundCorner) {
                val dimen = context.resources.getDimension(R.dimen.nexus_sheet_corner_radius)
                radius = dimen
                useCompatPadding = false
            } else {
                radius = 0f
                useCompatPadding=false
            }
        }
    }


    /**
     * Submit titulo.
     *
     */
    private fun subTitulo() {
        if(sinTitulo){
            dialogRoot.head.visibility = View.GONE
        }else{
            dialogRoot.apply {
                head.visibility = View.VISIBLE
                _titulo?.let {
                    // Only a non-empty title overwrites the text view.
                    if (it.isNotEmpty()) title.text = _titulo
                }
            }
        }
        validateSpaceTop()
    }




    /**
     * Sets top padding to 0 when both head and message are gone or the close button is visible,
     * and to the 16dp dimension otherwise. Left, right and bottom padding are kept. Example: no
     * title and a null message give 0.
     */
    private fun validateSpaceTop() {
        val vt = dialogRoot.head.visibility
        val vm = dialogRoot.main.visibility
        val vbc = dialogRoot.closeButton.visibility
        val l = dialogRoot.viewMain.paddingLeft
        val r = dialogRoot.viewMain.paddingRight
        val b = dialogRoot.viewMain.paddingBottom
        if ((vt == View.GONE && vm == View.GONE) || vbc == View.VISIBLE) {
            dialogRoot.viewMain.setPadding(l, 0, r, b)
        } else {
            val dimenTop = context.resources.getDimension(R.dimen.nexus_size_16dp)
            dialogRoot.viewMain.setPadding(l, dimenTop.toInt(), r, b)
        }
    }



    /**
     * Filled only by subCustomView, so it stays null until build runs with a view set.
     */
    var viewCustom:View?=null
        private set



    /* ==> Setters*/


    private fun initiView() {
        setContentView(dialogRoot.root)
        // The close button starts hidden and, once shown, dismisses the dialog.
        dialogRoot.closeButton.visibility = View.GONE
        dialogRoot.closeButton.setOnClickListener {
            dismiss()
        }
    }

    fun setNegativeButton(onNegativeButton: View.OnClickListener) {
        setNegativeButton(null,onNegativeButton)
    }

    fun setPositiveButton(onPositiveButton: View.OnClickListener):NXDialogBottomSheet {
        setPositiveButton(null,onPositiveButton)
        return this
    }

    fun setTitulo(titulo: Int):NXDialogBottomSheet {
        val string=context.getString(titulo)
        return setTitulo(string)
    }

    /**
     * Order matters: cancelability first, then layout, then the show listener that reads the final
     * flags.
     */
    fun build():NXDialogBottomSheet{
        super.setCancelable(isCancelablex)
        subBuild()
        setOnShow()
        return this
    }


    /**
     * Hides the soft keyboard on open; the window mode is set before super.create.
     */
    override fun create() {
        val window: Window? = this.window
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        super.create()
    }


    init {
        initiView()
    }

    /* ==> Imp Setters*/
    fun setRoundCorner(roundCorner: Boolean):NXDialogBottomSheet {
        this.roundCorner = roundCorner
        subRoundCorner()
        return this
    }

    fun setMensaje(mensaje: String?):NXDialogBottomSheet {
        _mensaje=mensaje
        subMensaje()
        return this
    }

    fun setTituloVacio(sinTitulo: Boolean=true):NXDialogBottomSheet {
        this.sinTitulo=sinTitulo
        subTitulo()
        return this
    }


    /**
     * Only stored; attached when build calls subCustomView.
     */
    fun setView(view: View):NXDialogBottomSheet {
        _view = view
        return this
    }

    fun setTitulo(titulo: String?):NXDialogBottomSheet {
        _titulo = titulo
        subTitulo()
        return this
    }



    /**
     * Takes effect on the next show, through a fresh show listener.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        setOnShow()
    }

    fun enabledDrag(enabledDrag: Boolean) {
        this.enabledDrag = enabledDrag
        setOnShow()
    }

    fun hideAfterClick(hideAfterClick: Boolean) {
        this.hideAfterClick = hideAfterClick
    }


    /**
     * Applied at once and stored, so a later build keeps the same value.
     */
    fun setHideable(cancelable: Boolean = true) :NXDialogBottomSheet{
        isCancelablex = cancelable
        super.setCancelable(cancelable)
        return this
    }


    /**
     * Padding is not recomputed here; validateSpaceTop sees the new visibility on the next title
     * or message update.
     */
    fun showClose() {
        dialogRoot.closeButton.apply {
            visibility = View.VISIBLE
        }
    }



    fun hideClose() {
        dialogRoot.closeButton.apply {
            visibility = View.GONE
        }
    }

    fun setCloseIcon(@DrawableRes id: Int) {
        dialogRoot.closeButton.setImageResource(id)
    }



    /**
     * Changes the label only; visibility and listeners are left to setPositiveButton.
     */
    fun setPositiveButtonText(text: CharSequence?) {
        dialogRoot.btnAccept.text = text
    }

    fun setNegativeButtonText(text: CharSequence?) {
        dialogRoot.btnCancel.text = text
    }

    fun setPositiveButton(text: CharSequence?, onPositiveButton: View.OnClickListener) {
        val btnPositive=dialogRoot.btnAccept
        setButton(text,btnPositive,onPositiveButton)
    }

    fun setNegativeButton(text: CharSequence?, onNegativeButton: View.OnClickListener) {
        val btnNegative=dialogRoot.btnCancel
        setButton(text,btnNegative,onNegativeButton)
    }

    /**
     * Routes the platform title setter through the same path as setTitulo.
     */
    override fun setTitle(title: CharSequence?) {
        _titulo = title.toString()
        subTitulo()
    }


}
