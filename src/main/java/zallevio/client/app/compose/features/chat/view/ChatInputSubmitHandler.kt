package zallevio.client.app.compose.features.chat.view

import androidx.compose.ui.focus.FocusManager
import zallevio.client.app.compose.features.chat.viewmodel.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles a submitted chat input by launching the send action in [scope].
 */
internal class ChatInputSubmitHandler(
    private val scope: CoroutineScope,
    private val focusManager: FocusManager,
    private val viewModel: ChatViewModel,
) : (String) -> Unit {
    /**
     * Returns at once; the send runs in scope and is cancelled with it. Each call launches its own
     * coroutine, so two quick submits run two sends at the same time.
     */
    override fun invoke(text: String) {
        scope.launch { sendChatMessage(focusManager, viewModel, text) }
    }
}
