/*
 * Applies rate-screen input to the shared RateViewModel, with id choosing the effect. 0 takes a
 * new star rating, 1 toggles one rate option, 2 stores the option description, and any other id
 * stores the comment text.
 */
package zallevio.client.app.compose.features.rate.view

import androidx.compose.runtime.SnapshotMutableIntStateImpl

import zallevio.client.app.compose.features.rate.viewmodel.RateViewModel
import zallevio.client.logic.model.bean.history.BeanHistoryRateOptionResponse

/**
 * Shared one-argument callback of the rate screen; [id] selects which [RateViewModel] update runs.
 */
class RateViewActionHandler(
    val viewModel: RateViewModel,
    val id: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?) {
        when (id) {
            // The value passed to h is clamped before it is stored, so 7 becomes 5 and -1 becomes
            // 0. Both updates run after that call, so they see the new rating.
            0 -> {
                (viewModel.rating as SnapshotMutableIntStateImpl).h((p1 as Int).coerceIn(0, 5))
                viewModel.updateVisibleOptions()
                viewModel.updateCommentState()
            }
            1 -> {
                val option = p1 as BeanHistoryRateOptionResponse
                val hasCommentOption = viewModel.hasCommentOption
                // This is a toggle: an option that is already selected is removed, and any other
                // option is added.
                viewModel.selectedOptions.value =
                    viewModel.getSelectedOptions().let { selected ->
                        if (option in selected) selected - option else selected + option
                    }
                // The flag is recomputed from the updated selection, so removing the last option
                // with isCommentEnabled true sets it to false. A null flag counts as false.
                hasCommentOption.value = viewModel.getSelectedOptions().any { selected -> selected.isCommentEnabled == true }
                // The description is cleared once no selected option allows a comment, so stale
                // text does not outlive its option.
                if (!viewModel.hasCommentOption.value) {
                    viewModel.optionDescription.value = ""
                }
            }
            2 -> viewModel.optionDescription.value = p1 as String
            else -> viewModel.commentText.value = p1 as String
        }
    }
}
