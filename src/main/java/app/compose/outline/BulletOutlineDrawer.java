/*
 * Draws a bullet shape on an Android canvas when invoked as a Kotlin function, always returning
 * Unit. The span's shape is turned into an outline for the stored size and the span's density. The
 * outline is then drawn in one of three ways by its kind: a generic path, a rounded rectangle, or
 * a plain rectangle. Each way places the shape at originX, with its vertical extent split evenly
 * around originY.
 */
package app.compose.outline;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.RoundRect;
import androidx.compose.ui.geometry.RoundRectKt;
import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.platform.style.CustomBulletSpan;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BulletOutlineDrawer implements Function0 {
    public final CustomBulletSpan bulletSpan;
    public final long size;
    public final int widthMultiplier;
    public final Canvas canvas;
    public final Paint paint;
    public final int originX;
    public final float originY;

    public BulletOutlineDrawer(CustomBulletSpan customBulletSpan, long l, int n, Canvas canvas, Paint paint, int n2, float f) {
        this.bulletSpan = customBulletSpan;
        this.size = l;
        this.widthMultiplier = n;
        this.canvas = canvas;
        this.paint = paint;
        this.originX = n2;
        this.originY = f;
    }

    @Override
    public final Object invoke() {
        CustomBulletSpan customBulletSpan = this.bulletSpan;
        Shape shape = customBulletSpan.a;
        Density density = customBulletSpan.d;
        // A positive widthMultiplier selects left-to-right layout; zero or negative selects
        // right-to-left, so the sign of this one field also governs the horizontal extent used
        // below.
        Outline outline = shape.a(this.size, this.widthMultiplier > 0 ? LayoutDirection.Ltr : LayoutDirection.Rtl, density);
        Canvas canvas = this.canvas;
        Paint paint = this.paint;
        float f = this.originX;
        float f2 = this.originY;
        if (outline instanceof Outline.Generic) {
            // Save and restore bracket the translation, so later drawing on the same canvas is not
            // shifted.
            canvas.save();
            Path path = ((Outline.Generic)outline).a;
            Rect rect = path.getBounds();
            // Example: with bounds d of 12, b of 2 and originY of 40, the path is translated to y
            // 35, half of the 10-unit span above originY.
            canvas.translate(f, f2 - (rect.d - rect.b) / 2.0f);
            // Only an Android-backed path can be drawn here; any other Path implementation fails
            // with UnsupportedOperationException.
            if (!(path instanceof AndroidPath)) {
                throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
            }
            canvas.drawPath(((AndroidPath)path).a, paint);
            canvas.restore();
        } else if (outline instanceof Outline.Rounded) {
            RoundRect roundRect = ((Outline.Rounded)outline).a;
            // When RoundRectKt.c is false, the rounded rectangle is converted into a fresh Android
            // path and drawn like the generic case; otherwise it is drawn directly with
            // drawRoundRect.
            if (!RoundRectKt.c(roundRect)) {
                AndroidPath path = AndroidPath_androidKt.a();
                androidx.compose.ui.graphics.Path.t(path, roundRect);
                canvas.save();
                canvas.translate(f, f2 - roundRect.a() / 2.0f);
                canvas.drawPath(path.a, paint);
                canvas.restore();
            } else {
                // The upper 32 bits of the packed field e are reinterpreted as a float and used as
                // both the x and y corner radius.
                float f3 = Float.intBitsToFloat((int)(roundRect.e >> 32));
                // The right edge is originX plus b() times widthMultiplier, so a negative
                // multiplier extends leftward: with b() of 8, a multiplier of -1 and originX of
                // 20, the right edge is 12.
                canvas.drawRoundRect(f, f2 - roundRect.a() / 2.0f, f + roundRect.b() * (float)this.widthMultiplier, f2 + roundRect.a() / 2.0f, f3, f3, paint);
            }
        } else {
            // Any outline kind other than the three handled ones ends in
            // NoWhenBranchMatchedException.
            if (!(outline instanceof Outline.Rectangle)) throw new NoWhenBranchMatchedException();
            Rect rect = ((Outline.Rectangle)outline).a;
            float f4 = (rect.d - rect.b) / 2.0f;
            // Top and bottom sit f4 above and below originY; the right edge comes from a helper
            // given the rect's c and a fields, the multiplier and originX.
            canvas.drawRect(f, f2 - f4, android.support.v4.media.a_2.a(rect.c, rect.a, this.widthMultiplier, f), f2 + f4, paint);
        }
        return Unit.INSTANCE;
    }
}
