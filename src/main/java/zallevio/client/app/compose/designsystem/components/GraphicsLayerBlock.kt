package zallevio.client.app.compose.designsystem.components

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Graphics-layer block: mode 0 sets the value on two layer properties,
 * any other mode on a single one.
 */
class GraphicsLayerBlock(
    val mode: Int,
    val alpha: Float,
) : (Any?) -> Unit {

    override fun invoke(scope: Any?) {
        val s = alpha
        when (mode) {
            0 -> {
                // ScaledItemContent passes its scale here despite the parameter name; mode 0
                // writes it to both properties so they never diverge.
                val obj = scope as GraphicsLayerScope
                obj.scaleX = s
                obj.scaleY = s
            }

            else -> {
                val obj = scope as GraphicsLayerScope
                obj.alpha = s
            }
        }
    }
}
