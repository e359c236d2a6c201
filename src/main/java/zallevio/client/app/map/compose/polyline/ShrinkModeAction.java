/*
 * Switches the animator to SHRINK once the line reaches the route's last point, run directly by
 * the frame callback or through a DelayedAnimationStep.
 */
package zallevio.client.app.map.compose.polyline;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Acción que pasa la animación al modo SHRINK
public final class ShrinkModeAction implements Function0 {
    public final RoutePolylineAnimator animator;

    public ShrinkModeAction(RoutePolylineAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final Object invoke() {
        animator.mode = RoutePolylineAnimator.Mode.SHRINK;
        return Unit.INSTANCE;
    }
}
