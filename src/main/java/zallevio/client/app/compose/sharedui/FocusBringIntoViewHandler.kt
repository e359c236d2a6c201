/*
 * Serves as a focus-change listener that scrolls a field into view when it gains focus, launching
 * the bringIntoViewBlock coroutine on the given scope. The shared focused flag ensures only the
 * transition into focus starts a scroll.
 */
package zallevio.client.app.compose.sharedui

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FocusBringIntoViewHandler(
    private val scope: CoroutineScope,
    private val focused: MutableState<Boolean>,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) {
        // Focused events that arrive while the flag is already set are ignored, so each focus gain
        // requests exactly one scroll.
        if (state.isFocused && !focused.value) {
            focused.value = true
            scope.launch(
                block = bringIntoViewBlock(bringIntoViewRequester),
            )
        } else if (!state.isFocused) {
            focused.value = false
        }
    }
}

/** The coroutine body that scrolls the focused field into view. */
internal fun bringIntoViewBlock(
    bringIntoViewRequester: BringIntoViewRequester,
): suspend CoroutineScope.() -> Unit = { bringIntoViewRequester.bringIntoView() }
