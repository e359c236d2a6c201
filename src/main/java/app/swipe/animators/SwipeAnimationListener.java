/*
 * Animator update listener that forwards each animation frame to one of six static SwipeButton
 * update methods. The method is chosen by a selector fixed at construction, so one listener class
 * can drive several animated dimensions of the same button, each with its own animator.
 */
package app.swipe.animators;

import android.animation.ValueAnimator;

import com.zallevio.core.views.swipe.SwipeButton;

public final class SwipeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int selector;
    public final SwipeButton button;

    public SwipeAnimationListener(SwipeButton swipeButton, int n) {
        this.selector = n;
        this.button = swipeButton;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Mapping: 0 rect height, 1 rect radius, 2 rect width, 3 circle radius, 4 circle width;
        // any other value, such as 5, updates circle height.
        switch (this.selector) {
            default: {
                SwipeButton.updateCircleHeight(this.button, valueAnimator);
                break;
            }
            case 4: {
                SwipeButton.updateCircleWidth(this.button, valueAnimator);
                break;
            }
            case 3: {
                SwipeButton.updateCircleRadius(this.button, valueAnimator);
                break;
            }
            case 2: {
                SwipeButton.updateRectWidth(this.button, valueAnimator);
                break;
            }
            case 1: {
                SwipeButton.updateRectRadius(this.button, valueAnimator);
                break;
            }
            case 0: {
                SwipeButton.updateRectHeight(this.button, valueAnimator);
            }
        }
    }
}
