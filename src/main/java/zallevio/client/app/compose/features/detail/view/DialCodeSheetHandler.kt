package zallevio.client.app.compose.features.detail.view

import androidx.compose.runtime.MutableState
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel
import zallevio.client.app.compose.sharedui.contact.DialCode

/**
 * Kind 0 stores the pending dial-code callback and shows the chooser;
 * the other kind delivers the picked code, clears the callback and hides the chooser.
 */
class DialCodeSheetHandler(
    val viewModel: DetailViewModel,
    val state: MutableState<((DialCode) -> Unit)?>,
    val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                // Replaces any pending callback not yet delivered.
                state.value = p as (DialCode) -> Unit
                viewModel.showChooseDialog.value = true
            }
            else -> {
                (p as DialCode).let { state.value?.invoke(it) }
                // Clearing after delivery means a later pick with nothing stored only hides the
                // chooser.
                state.value = null
                viewModel.showChooseDialog.value = false
            }
        }
    }
}
