/*
 * Resumes the animation after a mode-change delay by running the queued switch step, setting
 * running back to true and reposting the frame callback.
 */
package zallevio.client.app.map.compose.polyline;

import kotlin.jvm.functions.Function0;

// Paso diferido para delay de cambio de modo
public final class DelayedAnimationStep implements Runnable {
    public final Function0 step;
    public final RoutePolylineAnimator animator;

    public DelayedAnimationStep(Function0 step, RoutePolylineAnimator animator) {
        this.step = step;
        this.animator = animator;
    }

    @Override
    public final void run() {
        step.invoke();
        RoutePolylineAnimator animator = this.animator;
        // Set before reposting because doFrame ignores frames and stops the loop while running is
        // false.
        animator.running = true;

        // Encolamos el siguiente frame
        PolylineFrameCallback frameCallback = animator.frameCallback;
        if (frameCallback != null) {
            animator.choreographer.getValue().postFrameCallback(frameCallback);
        }
    }
}
