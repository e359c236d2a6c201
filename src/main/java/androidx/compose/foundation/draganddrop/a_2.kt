/*
 * Draws a cached graphics layer into whichever scope it is invoked with, using the mode in a to
 * cast that scope to ContentDrawScope or DrawScope, and always returns Unit.
 */
package androidx.compose.foundation.draganddrop

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.drawLayer

/**
 * Draws the graphics layer cached by [b] into the given draw scope.
 **/
class a_2(
    @JvmField val b: CacheDrawScopeDragShadowCallback,
    @JvmField val a: Int // 0 for a ContentDrawScope, otherwise a DrawScope
) : Function1<Any?, Any?> {

    override fun invoke(scope: Any?): Any? {
        when (a) {
            0 -> {
                val contentScope = scope as ContentDrawScope
                // A missing layer fails here with a NullPointerException from !!, while the other
                // branch throws an IllegalArgumentException with a hint, so b.a must be set before
                // either mode is invoked.
                val layer = b.a!!
                contentScope.drawLayer(layer)
            }

            else -> {
                val drawScope = scope as DrawScope
                val layer = b.a ?: throw IllegalArgumentException(
                    "No cached drag shadow. Check if the drag source node was rendered first"
                )
                drawScope.drawLayer(layer)
            }
        }
        return Unit
    }
}
