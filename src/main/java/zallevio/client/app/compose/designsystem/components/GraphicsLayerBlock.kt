package zallevio.client.app.compose.designsystem.components

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Graphics-layer block: mode 0 sets the value on two layer properties,
 * any other mode on a single one.
 */
class GraphicsLayerBlock(
    val mode: Int,
    val value: Float,
) : (Any?) -> Unit {

    override fun invoke(scope: Any?) {
        when (mode) {
            0 -> {
                // ScaledItemContent passes its scale here; mode 0 writes it to both properties so
                // they never diverge.
                val layer = scope as GraphicsLayerScope
                layer.scaleX = value
                layer.scaleY = value
            }

            else -> {
                val layer = scope as GraphicsLayerScope
                layer.alpha = value
            }
        }
    }
}
