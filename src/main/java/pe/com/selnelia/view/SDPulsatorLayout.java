/*
 * Draws one circle at the view's centre that grows and fades, over and over, driven by a
 * ValueAnimator. start builds an endless linear animator whose updates store the fraction and
 * redraw. stop cancels it and resets the fraction. onDraw paints only while an animator exists.
 */
package pe.com.selnelia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * A wave that grows from the centre and fades, over and over, while a search runs: start and stop
 * it, and give it its colour.
 */
public class SDPulsatorLayout extends FrameLayout {

    private static final long DURACION = 1500L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraccion;

    public SDPulsatorLayout(Context context) {
        this(context, null);
    }

    public SDPulsatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SDPulsatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default; without this the circle is never painted.
        setWillNotDraw(false);
        paint.setColor(Color.BLUE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void start() {
        // Cancelling first keeps at most one animator running when start is called twice.
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURACION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            fraccion = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fraccion = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) return;
        // The radius grows from 0 to half the shorter side while alpha falls from 255 to 0. At
        // fraccion 0.5 in a 200 by 300 view, the radius is 50 px and the alpha is 127.
        float radio = Math.min(getWidth(), getHeight()) / 2f * fraccion;
        int color = paint.getColor();
        paint.setAlpha((int) (255 * (1f - fraccion)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radio, paint);
        // setAlpha altered the paint's colour, so the saved colour, with its own alpha, is put
        // back.
        paint.setColor(color);
    }
}
