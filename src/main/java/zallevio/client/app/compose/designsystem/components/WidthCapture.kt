package zallevio.client.app.compose.designsystem.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Mode 0 stores the low 32 bits of a layout's packed size in the state;
 * any other mode adds a drag delta to the state.
 */
class WidthCapture(
    val sizeState: MutableFloatState,
    val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val coords = value as LayoutCoordinates
                // Only the low 32 bits are kept, so a packed value of 0x00000064000000C8 stores
                // 200.
                val width = coords.size.height.toFloat()
                sizeState.floatValue = width
            }

            else -> {
                val delta = value as Float
                // Deltas accumulate: +12 then -5 from 0 leaves 7.
                sizeState.floatValue = sizeState.floatValue + delta
            }
        }
    }
}
