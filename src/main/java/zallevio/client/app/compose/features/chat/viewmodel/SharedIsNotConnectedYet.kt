package zallevio.client.app.compose.features.chat.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class SharedIsNotConnectedYet {
    /**
     * Whether the chat is not connected yet; starts as true.
     */
    val notConnectedState: MutableState<Boolean> = mutableStateOf(true)

    companion object {
        // A single process-wide holder, so every reader of notConnectedState shares one state and
        // recomposes when it changes.
        val instance = SharedIsNotConnectedYet()
    }
}
