/*
 * Detects vertical drags and consumes every movement, so other pointer handlers that check
 * consumption ignore it.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class TwoStatePanelDragHandler : PointerInputEventHandler {
    /**
     * The drag amount and the drag end are ignored, so nothing moves.
     */
    override suspend fun PointerInputScope.invoke() = detectVerticalDragGestures(
        onDragEnd = {},
        onVerticalDrag = { change, _ ->
            change.consume()
        }
    )
}
