/*
 * Adds a shadow behind content. It draws the shape with a paint whose fill is transparent but
 * which carries a platform shadow layer, so only the shadow shows. With a null shape it shadows
 * the whole rectangular bounds instead. The default shape has 12dp corners.
 */
package zallevio.client.app.compose.designsystem.foundation

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

fun Modifier.`applyShadow`(
    style: ShadowStyle,
    shape: RoundedCornerShape? = RoundedCornerShape(12.dp)
): Modifier = this.then(
    Modifier.drawBehind {
        drawIntoCanvas { canvas ->
            val paint = Paint()
            paint.asFrameworkPaint().apply {
                // The fill is transparent, so the paint itself leaves no mark and only the shadow
                // layer is visible.
                color = android.graphics.Color.TRANSPARENT
                // Dp values are converted to pixels inside the draw scope, so they follow the
                // current density.
                setShadowLayer(style.radius.toPx(), style.dx.toPx(), style.dy.toPx(), style.color.toArgb())
            }
            if (shape != null) {
                // The outline is rebuilt each draw from the current size and layout direction, so
                // it tracks resizing.
                canvas.drawOutline(shape.createOutline(size, layoutDirection, this), paint)
            } else {
                canvas.drawRect(0f, 0f, size.width, size.height, paint)
            }
        }
    }
)
