/*
 * Builds a Material bottom sheet dialog from one inflated layout that holds a header, a message, a
 * custom view container, two buttons and a close icon. Setters store settings in fields. Title,
 * message and corners are pushed to the views at once, while the custom view and cancelability are
 * applied by build(). build() also installs a show listener that configures the sheet's
 * BottomSheetBehavior from the stored flags when the dialog appears, and enableDrag or setExpanded
 * reinstall that listener. Button clicks go through a shared wrapper that can dismiss the dialog
 * before the caller's listener runs.
 */
package com.zallevio.core.views.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import com.zallevio.common.CoreView
import com.zallevio.core.R
import com.zallevio.core.databinding.DialogBottomSheetBinding
import com.zallevio.core.utils.dismissDialogSafely
import com.zallevio.core.views.CoreAnim
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The isDark flag only chooses between the dark and light theme passed to the Material superclass.
 */
@CoreView
open class BottomSheetDialog(ctx: Context, isDark: Boolean) :
    com.google.android.material.bottomsheet.BottomSheetDialog(
        ctx,
        if (isDark) R.style.BottomSheetDialog_Dark else R.style.BottomSheetDialog_Light
    ) {

    /**
     * Read by runButtonClick at click time, so changing it after build() still takes effect.
     */
    private var shouldHideAfterClick = false
    /**
     * Declared before the init block, so the binding is inflated before initView hands its root to
     * setContentView.
     */
    val dialogRoot = DialogBottomSheetBinding.inflate(LayoutInflater.from(context))
    /**
     * Set only by applyCustomView, so it stays null after setView until build() places the view.
     */
    var viewCustom: View? = null
        private set
    /**
     * Read each time applyRoundCorners runs; false gives a radius of 0.
     */
    private var hasRoundCorners = false
    private var isExpanded = false
    /**
     * Starts as an empty string, which applyTitle treats like null, leaving the layout's own title
     * text in place.
     */
    private var title: String? = ""
    /**
     * Drives both super.setCancelable in build() and the behavior's isHideable when the sheet is
     * shown.
     */
    private var isCancelableCustom = false //by default, sheet cannot swipe down
    /**
     * Combined with isCancelableCustom at show time: the sheet is draggable if either one is true.
     */
    private var isDragEnabled = false
    private var noTitle = false
    /**
     * Null hides the message block; an empty string keeps it visible with no text.
     */
    private var message: String? = null
    /**
     * Held here until build(); setView alone does not touch the layout.
     */
    private var customViewInternal: View? = null

    init {
        initView()
    }


    //===================================================
    // -- APPLY METHOD
    //===================================================
    private fun adjustTopPadding() {
        // Reads the current visibilities, so the result depends on applyTitle and applyMessage
        // having set them first. Only those two call this, so showClose or hideClose change the
        // padding only at their next run.
        val headerVisibility = dialogRoot.dialogSheetHead.visibility
        val mainVisibility = dialogRoot.dialogSheetMain.visibility
        val closeVisibility = dialogRoot.dialogSheetClose.visibility

        val paddingLeft = dialogRoot.dialogSheetViewMain.paddingLeft
        val paddingRight = dialogRoot.dialogSheetViewMain.paddingRight
        val paddingBottom = dialogRoot.dialogSheetViewMain.paddingBottom
        // Example: header hidden by setTitleEmpty and message null gives a top of 0; header
        // visible and close hidden gives the 16dp dimension; a visible close icon forces 0 in
        // every case.
        val paddingTop = if (
            (headerVisibility == View.GONE && mainVisibility == View.GONE) || closeVisibility == View.VISIBLE
        )
            0
        else
            context.resources.getDimension(R.dimen.zallevio_size_16dp).toInt()

        // Left, right and bottom are read back and passed unchanged, so only the top edge moves.
        dialogRoot.dialogSheetViewMain.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * applyTitle and applyMessage each recompute the top padding, so after both have run it
     * reflects the header and the message together.
     */
    private fun applyBuild() {
        applyRoundCorners()
        applyTitle()
        applyMessage()
        applyCustomView()
        applyButtons()
    }

    private fun applyButtons() {
        // A button counts as configured only if it has a click listener. setButton always attaches
        // one, so a button stays visible exactly when one of the button setters was called for it.
        if (!dialogRoot.dialogSheetBtnAccept.hasOnClickListeners()) {
            dialogRoot.dialogSheetBtnAccept.visibility = View.GONE
        }

        if (!dialogRoot.dialogSheetBtnCancel.hasOnClickListeners()) {
            dialogRoot.dialogSheetBtnCancel.visibility = View.GONE
        }

        // The row hides only when both buttons are gone; one configured button keeps it visible.
        dialogRoot.dialogSheetViewButton.visibility = if (
            dialogRoot.dialogSheetBtnAccept.isGone && dialogRoot.dialogSheetBtnCancel.isGone
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun applyCustomView() {
        customViewInternal?.let { view ->
            dialogRoot.dialogSheetCustomView.visibility = View.VISIBLE
            // viewCustom is published only here, so it always matches the view actually placed in
            // the container.
            viewCustom = view
            // Clearing first lets build() run again with the same view, since it is detached here
            // before being re-added. A view whose parent is some other layout would make addView
            // throw.
            dialogRoot.dialogSheetCustomView.removeAllViews()
            dialogRoot.dialogSheetCustomView.addView(view, 0)
        } ?: run {
            dialogRoot.dialogSheetCustomView.visibility = View.GONE
        }
    }

    private fun applyMessage() {
        // Visibility is the switch: when message is null, dialogSheetBody keeps its old text but
        // is hidden.
        message?.let { msg ->
            dialogRoot.dialogSheetMain.visibility = View.VISIBLE
            dialogRoot.dialogSheetBody.text = msg
        } ?: run {
            dialogRoot.dialogSheetMain.visibility = View.GONE
        }
        adjustTopPadding()
    }

    private fun applyRoundCorners() {
        // The bottom spacer height is reapplied on every call, not only when the corner setting
        // changes.
        val heightSheetBottom = context.resources.getDimension(R.dimen.zallevio_sheet_bottom_height).toInt()
        val radius = context.resources.getDimension(R.dimen.zallevio_sheet_corner_radius)
        with(dialogRoot) {
            dialogSheetCard.apply {
                CoreAnim.setHeight(dialogSheetBottomSpace, heightSheetBottom)
                setRadius(
                    if (hasRoundCorners) radius
                    else 0f           //draw sharp corners
                )
                // Compat padding is turned off so the card adds no extra inset for its shadow
                // around the content.
                useCompatPadding = false
            }
        }
    }

    private fun applyTitle() {
        // With noTitle set, the stored title is kept but not shown; clearing the flag later shows
        // it again.
        if (noTitle) {
            dialogRoot.dialogSheetHead.visibility = View.GONE
        } else {
            dialogRoot.dialogSheetHead.visibility = View.VISIBLE
            // Null or empty titles leave whatever text the title view already holds; for example,
            // setTitle("") after setTitle("A") still shows A.
            title?.takeIf { it.isNotEmpty() }?.let {
                dialogRoot.dialogSheetTitle.text = it
            }
        }
        adjustTopPadding()
    }

    //===================================================
    // -- INIT VIEW
    //===================================================
    private fun initView() {
        setContentView(dialogRoot.root)
        // The close icon starts hidden and appears only after showClose; its click always
        // dismisses.
        dialogRoot.dialogSheetClose.visibility = View.GONE
        dialogRoot.dialogSheetClose.setOnClickListener { dismiss() }
    }

    //===================================================
    // -- BUILD BUILDER
    //===================================================
    /**
     * build dialog to make it ready to display
     *
     * @return instance of Dialog
     */
    fun build(): BottomSheetDialog {
        // Reapplies the stored flag here, so a direct setCancelable call made before build() is
        // overwritten.
        super.setCancelable(isCancelableCustom) //by default is not cancelable
        applyBuild()
        // Without this call, or without enableDrag or setExpanded, no show listener exists and the
        // stored hideable, drag and expand flags never reach the sheet behavior.
        setOnShow()
        return this
    }

    override fun create() {
        // Set before super.create() so the soft keyboard is not shown when the dialog opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        super.create()
    }

    fun enableDrag(isEnable: Boolean) {
        isDragEnabled = isEnable
        // Reinstalls the show listener. That listener reads the flags when the dialog is shown, so
        // the value at show time is what counts.
        setOnShow()
    }
    fun hideAfterClick(isHide: Boolean) {
        shouldHideAfterClick = isHide
    }

    fun hideClose() {
        dialogRoot.dialogSheetClose.visibility = View.GONE
    }

    fun setCloseIcon(@DrawableRes id: Int) =
        dialogRoot.dialogSheetClose.setImageResource(id)

    //===================================================
    // -- SETTER
    //===================================================

    /**
     * will set dialog title
     *
     * @param titleResId string id from xml resource file
     * @return instance of [BottomSheetDialog]
     */
    fun setCustomTitle(titleResId: Int) = setTitle(context.getString(titleResId))

    /**
     * will expand the dialog when it is shown
     *
     * @param isExpanded : boolean to set expand or collapse
     */
    fun setExpanded(isExpanded: Boolean) {
        // Like enableDrag, this reinstalls the show listener, so it works even without build(). It
        // only ever expands: passing false leaves the sheet state untouched.
        this.isExpanded = isExpanded
        setOnShow()
    }

    /**
     * will set dialog cancellable (dismiss when outside touch) and enable dragging
     * must be set before build the builder
     *
     * @param isCancelable boolean to set dialog cancellable
     * @return this
     */
    fun setHideable(isCancelable: Boolean = true): BottomSheetDialog {
        // Passing true also turns drag on; passing false leaves isDragEnabled as it was.
        isCancelableCustom = isCancelable
        super.setCancelable(isCancelable)
        if (isCancelable) isDragEnabled = true
        return this
    }

    /**
     * will set dialog content/message (does not support html content)
     *
     * @param msg content/message that want to show in the dialog
     * @return this
     */
    fun setMessage(msg: String?): BottomSheetDialog {
        message = msg
        applyMessage()
        return this
    }

    /**
     * will set negative button click event
     *
     * @param onClick click event callback
     */
    fun setNegativeButton(onClick: View.OnClickListener) {
        // Null text keeps the button's current label.
        setNegativeButton(null, onClick)
    }

    fun setNegativeButtonText(text: CharSequence?) {
        dialogRoot.dialogSheetBtnCancel.text = text
    }

    /**
     * will set positive button click event
     *
     * @param onClick click event callback
     * @return this
     */
    fun setPositiveButton(onClick: View.OnClickListener): BottomSheetDialog {
        setPositiveButton(null, onClick)
        return this
    }

    fun setPositiveButtonText(text: CharSequence?) {
        dialogRoot.dialogSheetBtnAccept.text = text
    }

    fun setRoundCorner(hasRound: Boolean): BottomSheetDialog {
        hasRoundCorners = hasRound
        applyRoundCorners()
        return this
    }

    override fun setTitle(title: CharSequence?) {
        // Routes the framework setTitle into the same stored field and applyTitle path as the
        // String overload.
        this.title = title?.toString()
        applyTitle()
    }

    fun setTitleEmpty(isEmpty: Boolean = true): BottomSheetDialog {
        noTitle = isEmpty
        applyTitle()
        return this
    }

    fun setView(view: View): BottomSheetDialog {
        customViewInternal = view
        return this
    }

    fun showClose() {
        dialogRoot.dialogSheetClose.visibility = View.VISIBLE
    }

    //===================================================
    // -- HELPER
    //===================================================
    /**
     * will set negative button text and click event
     *
     * @param text     button text
     * @param onClick click event callback
     */
    fun setNegativeButton(text: CharSequence?, onClick: View.OnClickListener) {
        setButton(text, dialogRoot.dialogSheetBtnCancel, onClick)

    }

    /**
     * will set positive button text and click event
     *
     * @param text     button text
     * @param onClick click event callback
     */
    fun setPositiveButton(text: CharSequence?, onClick: View.OnClickListener) {
        setButton(text, dialogRoot.dialogSheetBtnAccept, onClick)
    }

    fun setTitle(title: String?): BottomSheetDialog {
        this.title = title
        applyTitle()
        return this
    }

    private fun setButton(text: CharSequence?, button: Button, onClick: View.OnClickListener) {
        // Shows the row and the button first; applyButtons then re-checks both buttons and hides
        // the other one if it has no listener.
        dialogRoot.dialogSheetViewButton.visibility = View.VISIBLE
        button.visibility = View.VISIBLE
        text?.let { button.text = text }
        // Each call replaces the button's previous listener, so only the last callback set for a
        // button runs.
        button.setOnClickListener { view -> runButtonClick(onClick, view) }
        applyButtons()
    }

    //===================================================
    // -- LISTENER
    //===================================================
    private fun setOnShow() {
        // setOnShowListener holds one listener, so each call replaces the previous one. The lambda
        // reads the fields when the dialog appears, not when it is installed.
        setOnShowListener { dialogInterface: DialogInterface ->
            val bottomSheetDialog = dialogInterface as com.google.android.material.bottomsheet.BottomSheetDialog
            // The sheet container is looked up by the Material library id; if it is absent,
            // nothing below is configured.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
                sheetBehavior.isHideable = isCancelableCustom
                sheetBehavior.isDraggable = isDragEnabled || isCancelableCustom
                // With the collapsed state skipped, a swipe down from expanded goes straight to
                // hidden, which the callback below turns into a dismissal.
                sheetBehavior.skipCollapsed = true
                if (isExpanded) sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(view: View, slideOffset: Float) {}
                    override fun onStateChanged(view: View, state: Int) {
                        when (state) {
                            BottomSheetBehavior.STATE_EXPANDED -> view.requestLayout()
                            // The hidden state is reachable only when isHideable is true, that is,
                            // when the dialog was made cancelable.
                            BottomSheetBehavior.STATE_HIDDEN -> this@BottomSheetDialog.dismissDialogSafely(context)
                            else -> {}
                        }
                    }
                })
            }
        }
    }

    companion object {
        private fun BottomSheetDialog.runButtonClick(listener: View.OnClickListener, view: View) {
            // Dismissal starts before the caller's listener runs, so the listener sees the dialog
            // already dismissing.
            if (shouldHideAfterClick) dismissDialogSafely(context)
            listener.onClick(view)
        }
    }
}
