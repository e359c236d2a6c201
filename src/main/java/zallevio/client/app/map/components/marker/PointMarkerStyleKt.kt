/*
 * Renders a PointMarkerStyle into a map marker icon. Dp sizes become pixels at the device density,
 * both discs are drawn centred on a transparent square ARGB bitmap, and the result is wrapped as a
 * BitmapDescriptor.
 */
package zallevio.client.app.map.components.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.TypedValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

fun createMarkerIcon(context: Context, style: PointMarkerStyle): BitmapDescriptor {
    val density = context.resources.displayMetrics

    // Kept at 1 px or more so createBitmap never gets a zero size; for example, 40dp at density 3
    // gives 120 px.
    val sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, style.sizeDp, density).toInt().coerceAtLeast(1)
    val backDiameterPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, style.backDiameterDp, density)
    val backRadiusPx = backDiameterPx / 2f
    val centerDiameterPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, style.centerDiameterDp, density)
    val centerRadiusPx = centerDiameterPx / 2f

    val shadowRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, style.shadowRadiusDp, density)
    val shadowDx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, style.shadowOffsetXDp, density)
    val shadowDy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, style.shadowOffsetYDp, density)

    val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    val cx = sizePx / 2f
    val cy = sizePx / 2f

    val bkgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = style.backColor
        // The shadow is added only when both the opacity and the pixel radius are positive.
        if (style.shadowOpacity > 0f && shadowRadiusPx > 0f) {
            // The opacity replaces the shadow colour's own alpha. For example, 0.25 gives 63
            // (0x3F), so default black becomes 0x3F000000.
            val a = (style.shadowOpacity.coerceIn(0f, 1f) * 255).toInt()
            val rgb = style.shadowColor and 0x00FFFFFF
            val finalShadow = (a shl 24) or rgb
            setShadowLayer(shadowRadiusPx, shadowDx, shadowDy, finalShadow)
        }
    }

    // Clears every pixel so the area outside the discs stays transparent.
    canvas.drawColor(Color.Transparent.toArgb(), PorterDuff.Mode.CLEAR)
    // The shadow blur reaches past the disc and is cut at the bitmap edge. SMALL leaves 8dp
    // between its 12dp radius and 20dp half-size for a 5dp blur.
    canvas.drawCircle(cx, cy, backRadiusPx, bkgPaint)

    val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = style.centerColor
    }
    // Drawn with no shadow, on top of the back disc.
    canvas.drawCircle(cx, cy, centerRadiusPx, centerPaint)

    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
