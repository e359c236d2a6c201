package zallevio.client.app.compose.features.trip.view

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.ranges.coerceIn

class TripGraphicsLayerBlock(val state: State<*>, val kind: Int) : (GraphicsLayerScope) -> Unit {

    override fun invoke(scope: GraphicsLayerScope) {
        when (kind) {
            0 -> {
                // Fade in above 20% progress, grow slightly and slide up as progress rises
                scope.alpha = if ((state.value as Number).toFloat() < 0.2f) 0f else (state.value as Number).toFloat()
                // At progress 0.5, alpha is 0.5, s is 0.975 and translationY is 20. At progress 1 they become
                // 1, 1 and 0.
                val s = (state.value as Number).toFloat() * 0.05f + 0.95f
                scope.scaleX = s
                scope.scaleY = s
                scope.translationY = (1f - (state.value as Number).toFloat()) * 40f
            }
            else -> {
                // This is 1 minus progress, clamped to 0..1. For example, 0.3 gives 0.7 and 1.5
                // gives 0.
                scope.alpha = (1f - (state.value as Number).toFloat()).coerceIn(0f, 1f)
            }
        }
    }
}
