package zallevio.client.app.compose.features.detail.view

import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler

// Espera indefinidamente eventos de puntero en el pase Main, sin consumirlos.
internal val detailScreenPointerDrain: PointerInputEventHandler = PointerInputEventHandler {
  // The loop ends only when the pointer input coroutine is cancelled. Events are not consumed, so
  // other handlers still get them.
  awaitPointerEventScope {
    while (true) { awaitPointerEvent(PointerEventPass.Main) }
  }
}
