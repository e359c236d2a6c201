/*
 * Each instance handles one untyped callback input for the cancel flow. The kind, fixed at
 * construction, decides how the input is cast and which state values in the shared view model
 * change.
 */
package zallevio.client.app.compose.features.finddriver.view

import zallevio.client.app.compose.features.finddriver.viewmodel.FindDriverViewModel
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReasons

// kind 0: efecto de descarte; 1: motivo de cancelación elegido; otro: comentario de cancelación.
class FindDriverCallbacks(val viewModel: FindDriverViewModel, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(input: Any?): Any {
        when (this.kind) {
            0 -> {
                return FindDriverDisposeEffect(this.viewModel)
            }
            1 -> {
                // Kind 1 requires a BeanOngoingCancelReasons input, or this cast throws.
                val payload = input as BeanOngoingCancelReasons
                val model = this.viewModel
                model.selectedCancelReason.value = payload
                // A null isCommentEnabled counts as false, which also clears any comment typed
                // earlier.
                val commentEnabled = payload.isCommentEnabled == true
                model.isCommentEnabled.value = commentEnabled
                if (!commentEnabled) {
                    model.cancelComment.value = ""
                }
            }
            else -> {
                val newComment = input as String
                this.viewModel.cancelComment.value = newComment
            }
        }
        // Kinds other than 0 return Unit.
        return Unit
    }
}
