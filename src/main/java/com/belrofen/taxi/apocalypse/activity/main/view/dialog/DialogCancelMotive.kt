/*
 * Collects a cancellation reason and an optional comment in a non-cancelable dialog. setReasons
 * fills the list. A tap on a row goes through onReasonSelected into selectedReason and shows the
 * comment field when that reason asks for one. The cancel button validates the choice before
 * calling success or error. show clears the comment field each time the dialog opens.
 */
package com.belrofen.taxi.apocalypse.activity.main.view.dialog

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrofen.taxi.apocalypse.activity.main.view.adapter.AdapterReason
import com.belrofen.taxi.databinding.DialogCancelMotiveBinding
import nexus.client.logic.R
import nexus.client.logic.model.bean.ongoing.BeanOngoingCancelReasonResponse
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.dialog.NXDialogBuilder
import pe.com.dorravio.views.setSafeClickListener

class DialogCancelMotive(
    context: Context,
    private val success: (reasonId: Int?, comment: String?) -> Unit,
    private val error: (message: String) -> Unit
) {
    private val binding = DialogCancelMotiveBinding.inflate(LayoutInflater.from(context))
    private val dialog: AlertDialog
    private var selectedReason: BeanOngoingCancelReasonResponse? = null

    /**
     * Created on first use, which is in init after binding exists; its row callback only updates
     * selectedReason and the comment field.
     */
    private val adapter by lazy { createAdapter() }

    init {
        val dialogBuilder = NXDialogBuilder(context)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setView(binding.root)
        dialog = dialogBuilder.getAlertDialog()

        with(binding) {
            reasonsList.layoutManager = LinearLayoutManager(context)
            reasonsList.setHasFixedSize(true)
            reasonsList.adapter = adapter
            dcTilComment.editText?.imeOptions = EditorInfo.IME_ACTION_DONE
            dcTilComment.editText?.setRawInputType(InputType.TYPE_CLASS_TEXT)


            dcBtnNo.setSafeClickListener { dialog.dismiss() }
            dcBtnCancel.setSafeClickListener {
                // With no reason selected, the reason_selected error is shown and the dialog stays
                // open. A reason with comments enabled needs non-blank text, which is passed
                // trimmed: "  late  " sends "late". Other reasons send their description as the
                // comment. After success selectedReason is cleared, so another tap before a new
                // choice reports the missing reason.
                selectedReason?.let { reason ->
                    if (reason.isCommentEnabled == true) {
                        if (dcTilComment.getTextOrEmpty().trim().isEmpty()) {
                            error(context.getString(R.string.str_cancel_motive_comment_enable))
                        } else {
                            dialog.dismiss()
                            success(
                                reason.id,
                                dcTilComment.getTextOrEmpty().trim()
                            )
                            selectedReason = null
                        }
                    } else {
                        dialog.dismiss()
                        success(reason.id, reason.description)
                        selectedReason = null
                    }
                } ?: run {
                    error(context.getString(R.string.str_cancel_motive_reason_selected))
                }
            }
        }
    }


    private fun createAdapter() = AdapterReason { reason ->
        onReasonSelected(reason)
    }

    private fun onReasonSelected(reason: BeanOngoingCancelReasonResponse) {
        selectedReason = reason
        binding.dcTilComment.visibility = if (reason.isCommentEnabled == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun show() {
        // Each opening starts with an empty, hidden comment field.
        binding.dcTilComment.editText?.setText("")
        binding.dcTilComment.visibility = View.GONE
        dialog.show()
    }

    fun setReasons(reasons: List<BeanOngoingCancelReasonResponse>) {
        // The list comes back with no row checked, so no reason stays chosen.
        selectedReason = null
        adapter.setReasons(reasons)
    }

    fun reset() {
        // Clears the choice as well as closing, so a later cancel tap needs a new selection.
        selectedReason = null
        dialog.dismiss()
    }

}
