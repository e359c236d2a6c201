/*
 * Holds a suspend pointer-input block that returns at once without handling any events.
 */
package zallevio.client.app.map.compose

import androidx.compose.ui.input.pointer.PointerInputScope

val EmptyPointerInputHandler: suspend PointerInputScope.() -> Unit = {}
