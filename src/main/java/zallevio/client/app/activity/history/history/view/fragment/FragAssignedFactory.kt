/*
 * Acts as a zero-argument function whose mode picks the result: modes 0 and 1 launch a coroutine
 * on the assigned fragment's lifecycle scope and return Unit, while mode 2, mode 3 and any other
 * value build a presenter, a list adapter or an error dialog.
 */
package zallevio.client.app.activity.history.history.view.fragment

import androidx.lifecycle.lifecycleScope
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.history.history.presenter.HistoryPresenterImpl
import zallevio.client.app.activity.history.history.view.adapter.AdapterHistoryAssigned
import kotlinx.coroutines.launch

class FragAssignedFactory(
    private val fragment: FragHistoryAssigned,
    private val mode: Int
) : () -> Any {
    /**
     * Any mode outside 0–3 builds a DialogError whose callback is this class in mode 1, which
     * launches dialogErrorAssigned.
     */
    override fun invoke(): Any = when(mode) {
        0 -> {
            fragment.lifecycleScope.launch {
                subHttpResponseAssigned(fragment)
            }
            // Unit is returned as soon as the coroutine is launched, without waiting for it to
            // finish.
            Unit
        }
        1 -> {
            fragment.lifecycleScope.launch {
                dialogErrorAssigned(fragment)
            }
            Unit
        }
        2 -> HistoryPresenterImpl(
            fragment,
            fragment,
        )
        // Handler mode 0 makes a tapped row call the fragment's saveSelectedService.
        3 -> AdapterHistoryAssigned(
            HistoryItemHandler(fragment, 0)
        )
        else -> DialogError(
            fragment.requireContext(),
            FragAssignedFactory(fragment = fragment, mode = 1)
        )
    }
}
