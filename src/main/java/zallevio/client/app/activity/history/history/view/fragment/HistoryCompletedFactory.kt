/*
 * Maps an integer tag to one piece of wiring for FragHistoryCompleted: a history load launched in
 * the fragment's lifecycle scope, a direct load, a presenter, a list adapter whose click opens a
 * history screen, or an error dialog whose retry runs tag 0 again. Each invoke builds a new
 * object.
 */
package zallevio.client.app.activity.history.history.view.fragment

import androidx.lifecycle.lifecycleScope
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.history.history.presenter.HistoryPresenterImpl
import zallevio.client.app.activity.history.history.view.adapter.AdapterHistoryCompleted
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0

/**
 * Builds the callbacks and lazily created dependencies of [FragHistoryCompleted],
 * selected by [tag].
 */
class HistoryCompletedFactory(
    val fragment: FragHistoryCompleted,
    val tag: Int,
) : Function0<Any> {
    override fun invoke(): Any =
        when (tag) {
            // Tag 0 returns Unit at once, without waiting for the launched load.
            0 -> fragment.run {
                lifecycleScope.launch {
                    loadHistory(showList = true, addRows = false)
                }
                Unit
            }
            1 -> fragment.run {
                // Tag 1 runs loadHistory directly and returns its result, with showList false.
                loadHistory(showList = false, addRows = false)
            }
            2 -> fragment.run {
                val presenter = HistoryPresenterImpl(this, this)
                presenter
            }
            3 -> fragment.run {
                AdapterHistoryCompleted {
                    val history = it.data as BeanHistoryCompleted?
                    val id = history?.idHistoryList!!
                    // One id opens the single view, two or more open the grouped view, and an
                    // empty list opens nothing.
                    if (id.size == 1) {
                        HistorySingleActivity.open(context!!, it)
                    }
                    if (id.size > 1) {
                        HistoryGroupCompletedActivity.open(context!!, it)
                    }
                }
            }
            else -> fragment.run {
                // Retry action of the error dialog
                DialogError(requireContext()) {
                    HistoryCompletedFactory(this, 0).invoke()
                }
            }
        }
}
