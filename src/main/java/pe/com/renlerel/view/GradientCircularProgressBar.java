/*
 * Draws a spinner ring: two 270-degree arcs with the same bounds, each stroked with a sweep
 * gradient from transparent to a theme colour, turning once a second. The animator calls
 * setRotationAngle by property name, onSizeChanged fits shaders and start angle to the view size,
 * and onDraw starts the animator, then rotates the canvas by the current angle.
 */
package pe.com.renlerel.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;
import android.view.animation.LinearInterpolator;

import pe.com.renlerel.R;

public class GradientCircularProgressBar extends View {

    private int[] firstColors;

    private int[] secondColors;

    private float strokeWidth;

    private RectF arcBounds;

    private float[] gradientPositions;

    private Paint firstPaint;

    private Paint secondPaint;

    private ObjectAnimator spinAnimator;

    private float rotationAngle;

    private SweepGradient firstGradient;

    private SweepGradient secondGradient;

    private int startAngle;

    public GradientCircularProgressBar(final Context context) {
        super(context);
        // Four density-independent pixels converted to screen pixels.
        strokeWidth = 4 * getResources().getDisplayMetrics().density;
        firstColors = new int[]{Color.TRANSPARENT, getResources().getColor(R.color.colorPrimary)};
        secondColors = new int[]{Color.TRANSPARENT, getResources().getColor(R.color.colorAccent)};
        arcBounds = new RectF();
        firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstPaint.setStyle(Paint.Style.STROKE);
        firstPaint.setStrokeWidth(strokeWidth);
        // Copies anti-aliasing, stroke style and width; only the shader differs later.
        secondPaint = new Paint(firstPaint);
        // One turn a second, for as long as the bar is drawn.
        spinAnimator = ObjectAnimator.ofFloat(this, "rotationAngle", 0f, 360f);
        spinAnimator.setDuration(1000);
        spinAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * The animator finds this setter by the name rotationAngle, so renaming it stops the spin;
     * invalidate schedules onDraw with the new angle.
     */
    public void setRotationAngle(final float rotationAngle) {
        this.rotationAngle = rotationAngle;
        invalidate();
    }

    /**
     * Returns the angle whose sine is point over radius, in whole degrees rounded up; e.g. point 8
     * and radius 92 give about 4.99 degrees, so 5. If point exceeds radius, asin yields NaN and
     * the cast gives 0.
     */
    private static int calculateAngle(final float point, final float radius) {
        double ratio = point / radius;
        double radian = Math.asin(ratio);
        return (int) Math.ceil(Math.toDegrees(radian));
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // The spin begins only once the view is first drawn.
        if (!spinAnimator.isStarted()) {
            spinAnimator.start();
        }
        canvas.rotate(rotationAngle, (getWidth() / 2), (getHeight() / 2));
        float margin = strokeWidth;
        float xValue = getWidth() - strokeWidth;
        float yValue = getHeight() - strokeWidth;
        arcBounds.set(margin, margin, xValue, yValue);
        // The second paint is drawn first, so the first paint's arc lies on top.
        canvas.drawArc(arcBounds, startAngle, 270, false, secondPaint);
        canvas.drawArc(arcBounds, startAngle, 270, false, firstPaint);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        float central = w / 2;
        float central2 = h / 2;
        firstGradient = new SweepGradient(central, central2, firstColors, gradientPositions);
        secondGradient = new SweepGradient(central, central2, secondColors, gradientPositions);
        firstPaint.setShader(firstGradient);
        secondPaint.setShader(secondGradient);
        // E.g. width 200 with an 8-pixel stroke gives radius 92 and start angle 5.
        startAngle = calculateAngle(strokeWidth, (w / 2.0f) - strokeWidth);
    }

}
