/*
 * Provides a pointer-input handler that keeps receiving events on the Main pass but leaves them
 * unconsumed, so other handlers still get them.
 */
package zallevio.client.app.compose.features.trip.view

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

object PointerEventObserver {
    // awaits pointer events forever without touching them
    suspend fun PointerInputScope.observe() {
        awaitPointerEventScope {
            while (true) {
                awaitPointerEvent(PointerEventPass.Main)
            }
        }
    }
}
