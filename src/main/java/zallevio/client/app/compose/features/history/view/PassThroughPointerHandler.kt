/*
 * Pointer handler that waits on Main pass events in an endless loop without consuming any of them,
 * so other handlers still see them.
 */
package zallevio.client.app.compose.features.history.view

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private object PassThroughPointerHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            while (true) {
                // The loop only ends when the pointer input coroutine is cancelled.
                awaitPointerEvent(PointerEventPass.Main)
            }
        }
    }
}
