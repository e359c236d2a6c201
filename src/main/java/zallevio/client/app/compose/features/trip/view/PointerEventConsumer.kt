/*
 * Provides a pointer-input handler that swallows touches. It loops on the Main pass and marks each
 * change consumed, so later handlers see those changes as already used.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

object PointerEventConsumer {
    // consumes every change of each pointer event
    suspend fun PointerInputScope.consume() {
        awaitPointerEventScope {
            // The loop never exits on its own and stops only when the surrounding coroutine is
            // cancelled.
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                event.changes.forEach { change ->
                    change.consume()
                }
            }
        }
    }
}
