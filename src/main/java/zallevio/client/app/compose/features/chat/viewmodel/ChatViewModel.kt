/*
 * Holds the state of one chat conversation for the UI as read-only StateFlows: loading and error
 * flags, the message list, the draft text and an offline flag. Messages are fetched through
 * ChatAPI and folded into the list by mergeServer, which drops already seen messages and keeps the
 * list ordered by creation date. Fetches start from load(), from a successful send, from matching
 * PushHub chat events and from real-time callbacks. The connection callback also mirrors the
 * offline flag into a shared connection-state object and rejoins the chat on reconnect.
 */
package zallevio.client.app.compose.features.chat.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.compose.core.contracts.ChatAPI
import zallevio.client.app.compose.core.networking.ChatRealtimeInterface
import zallevio.client.app.compose.core.networking.ChatRealtimeManager
import zallevio.client.app.compose.core.notifications.PushEvent
import zallevio.client.app.compose.core.notifications.PushHub
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageRequest
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageResponse
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * When conversation or its id is null, every request is made with an empty id.
 */
class ChatViewModel(
    private val api: ChatAPI,
    val conversation: BeanOngoingResponse?,
) : ViewModel(), ChatRealtimeInterface {

    private val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    private val errorState = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = errorState.asStateFlow()

    private val messagesState = MutableStateFlow<List<BeanOngoingMessageResponse>>(emptyList())
    val messages: StateFlow<List<BeanOngoingMessageResponse>> = messagesState.asStateFlow()

    private val draftState = MutableStateFlow("")
    val inputText: StateFlow<String> = draftState.asStateFlow()

    /** True while the real-time connection is down. */
    private val offlineState = MutableStateFlow(false)
    val offline: StateFlow<Boolean> = offlineState.asStateFlow()

    /**
     * Keys of every message merged so far; only mergeServer adds to it and nothing removes, so a
     * later server copy with a known key is ignored even if its content changed.
     */
    private val seenKeys = LinkedHashSet<String>()

    internal val connectionState = SharedIsNotConnectedYet.instance

    /** Set once this chat has asked the real-time manager to connect. */
    val realtimeStarted = mutableStateOf(false)
    /**
     * Kept so each load() can cancel the fetch still running from the previous call.
     */
    private var loadJob: Job? = null

    companion object {
        fun mergeServer(
            vm: ChatViewModel,
            server: List<BeanOngoingMessageResponse>
        ) {
            val seen = vm.seenKeys
            val flow = vm.messagesState
            val current = flow.value.toMutableList()
            var changed = false
            // Example: the list holds a message with id "a" and the server returns ids "a" and
            // "b"; only "b" is appended, changed becomes true and the list is re-sorted and
            // published.
            for (msg in server) {
                // Messages without an id are deduplicated by sender, date and body
                val key =
                    if (!msg.id.isNullOrEmpty()) msg.id!!
                    else "noid|${if (msg.me == true) "1" else "0"}|${msg.createdDate ?: ""}|${msg.body ?: ""}"
                // add returns false for a key already seen, including a repeat inside the same
                // server batch.
                if (seen.add(key)) {
                    current.add(msg)
                    changed = true
                }
            }
            if (changed) {
                if (current.size > 1) {
                    // Dates are compared as strings, and a missing date sorts first as an empty
                    // string.
                    current.sortBy { it.createdDate ?: "" }
                }
                // A new list instance is assigned so collectors of messages receive the update.
                flow.value = current
            }
        }
    }

    init {
        // Each matching event launches its own silent refresh, so several events can fetch at
        // once; duplicates are still dropped by the key set.
        PushHub.pushEventStream
            .filter { it is PushEvent.ChatMessage && it.serviceId == conversation?.id }
            .onEach {
                viewModelScope.launch {
                    refreshSilently()
                }
            }
            .launchIn(viewModelScope)
    }

    override fun chatRealtimeConnectionChanged(connected: Boolean) {
        // State is written on the Main dispatcher whatever thread the callback arrives on.
        viewModelScope.launch(Dispatchers.Main) {
            offlineState.value = !connected
            if (connected) {
                connectionState.notConnectedState.value = false
                // Joining again on every reconnect keeps this chat subscribed after the connection
                // drops.
                conversation?.id?.let { ChatRealtimeManager.shared().joinChat(it) }
            } else {
                connectionState.notConnectedState.value = true
            }
        }
    }

    override fun chatRealtimeDidReceive(messageId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            // Only a callback value equal to this conversation's id triggers a reload.
            if (messageId == conversation?.id) {
                load()
            }
        }
    }

    fun load() {
        loadingState.value = true
        errorState.value = null
        loadJob?.cancel()
        // If a newer load cancels this job, the isActive checks stop it from overwriting error or
        // loading, and the cancellation itself is not reported as an error.
        loadJob = viewModelScope.launch {
            try {
                val input = conversation?.id ?: ""
                val server = api.getMessages(input)

                mergeServer(this@ChatViewModel, server)
            } catch (c: Exception) {
                // A failed load keeps the messages already shown
                if (isActive) errorState.value = c.message
            } finally {
                if (isActive) loadingState.value = false
            }
        }
    }

    fun updateInputText(text: String) {
        draftState.value = text
    }

    /** Opens the dialer with the driver's number; without a number nothing happens. */
    fun callDriver(context: Context) {
        val phone = conversation?.driver?.phoneNumber?.takeIf { it.isNotBlank() } ?: return
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    fun send(text: String? = null) {
        // Explicit text takes priority over the draft; text that is blank after trimming is not
        // sent.
        val body = (text ?: draftState.value).trim()

        if (body.isEmpty()) return

        // The draft is cleared before the request, so a failed send does not restore it.
        if (draftState.value.isNotEmpty()) {
            draftState.value = ""
        }

        viewModelScope.launch {
            try {
                val messageRequest = BeanOngoingMessageRequest(body)
                val input = conversation?.id ?: ""
                api.sendMessage(input, messageRequest)
            } catch (c: Exception) {
                errorState.value = c.message
                return@launch
            }
            // The refresh runs only after the send succeeded, in a separate coroutine.
            viewModelScope.launch { refreshSilently() }
        }
    }

    /** Fetches and merges the messages, ignoring any failure. */
    private suspend fun refreshSilently() {
        // Leaves the loading and error flags untouched, so background refreshes show neither a
        // spinner nor an error.
        try {
            val input = conversation?.id ?: ""
            val server = api.getMessages(input)
            mergeServer(this, server)
        } catch (r: Throwable) {
        }
    }
}
