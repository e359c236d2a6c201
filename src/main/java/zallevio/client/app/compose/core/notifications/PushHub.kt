package zallevio.client.app.compose.core.notifications

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Bus de eventos de push: los receivers emiten, los ViewModels escuchan. */
object PushHub {
    val pushEvents = MutableSharedFlow<PushEvent>(extraBufferCapacity = 64)
    val pushEventStream: SharedFlow<PushEvent> get() = pushEvents
}
