/*
 * Animates a polyline along a route one Choreographer frame at a time. Each frame turns elapsed
 * time into a step of 1 to 6 points, then either grows the drawn line at its head (EXPAND) or
 * trims it at its tail (SHRINK). pointQueue holds the visible points between tailIndex and
 * headIndex. Reaching either end hands a ShrinkModeAction or ResetExpandAction to run at once or
 * after delayMillis, so the line loops, and the callback reposts itself while the animator is
 * running.
 */
package zallevio.client.app.map.compose.polyline;

import android.os.Handler;
import android.view.Choreographer;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * Un Choreographer.FrameCallback para animar polilíneas en un mapa.
 */
public final class PolylineFrameCallback implements Choreographer.FrameCallback {
    public final RoutePolylineAnimator animator;

    public PolylineFrameCallback(RoutePolylineAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        RoutePolylineAnimator animator = this.animator;
        Handler handler = animator.handler;
        // While not running, the frame does nothing and is not reposted, so the loop stays stopped
        // until DelayedAnimationStep sets running and posts again.
        if (animator.running) {
            ArrayDeque pointQueue = animator.pointQueue;

            // 1) No hay puntos que procesar
            if (((List) animator.routePoints).isEmpty()) {
                animator.finish();
            } else {
                // 2) Polilínea de referencia
                Polyline line = animator.polyline;
                if (line == null) {
                    animator.finish();
                } else {
                    // 3) Segundos transcurridos desde el último frame
                    long last = animator.lastFrameNanos;
                    // The first frame, with lastFrameNanos at zero, counts as zero seconds.
                    // Neither mode-switch action clears the timestamp, so the first frame after a
                    // delay counts the whole pause as elapsed and the step hits the cap of 6.
                    double deltaSec = last == 0L ? 0.0 : (frameTimeNanos - last) / 1E09;
                    // Step example: at 30 points per second a 16 ms frame gives floor(0.48) = 0,
                    // raised to 1; a 0.5 s gap gives 15, capped at 6.
                    animator.lastFrameNanos = frameTimeNanos;

                    // 4) Cuántos puntos añadir o quitar, limitado entre 1 y 6
                    int step = RangesKt.coerceIn((int) Math.floor(animator.pointsPerSecond * deltaSec), 1, 6);

                    // 5) Máquina de estados
                    switch (animator.mode) {
                        // At the last route index the line is full, so it switches to SHRINK. This
                        // happens at once if delayMillis is zero or negative; otherwise it pauses
                        // by clearing running and posting a DelayedAnimationStep.
                        case EXPAND: {
                            // Agregar puntos al final
                            if (animator.headIndex >= CollectionsKt.getLastIndex((List) animator.routePoints)) {
                                // Cambiamos a SHRINK tras delay
                                ShrinkModeAction switchAction = new ShrinkModeAction(animator);
                                long delay = animator.delayMillis;
                                if (delay <= 0L) {
                                    switchAction.invoke();
                                } else {
                                    animator.running = false;
                                    handler.postDelayed(new DelayedAnimationStep(switchAction, animator), delay);
                                }
                            } else {
                                // Example: headIndex 3, step 2 and last index 10 give endIndex 5,
                                // and the subList appends points 4 and 5; near the end endIndex is
                                // clamped to the last index.
                                int endIndex = Math.min(CollectionsKt.getLastIndex((List) animator.routePoints), animator.headIndex + step);
                                int headIndex = animator.headIndex;
                                if (endIndex > headIndex) {
                                    for (LatLng point : (List<LatLng>) ((List) animator.routePoints).subList(headIndex + 1, endIndex + 1)) {
                                        pointQueue.addLast(point);
                                    }
                                    // Mantener el límite de tamaño
                                    int maxSize = animator.maxQueueSize;
                                    // Integer.MAX_VALUE means no size limit. Each point dropped
                                    // from the front advances tailIndex, so it stays the route
                                    // index of the first visible point.
                                    while (maxSize < Integer.MAX_VALUE && pointQueue.size() > maxSize) {
                                        pointQueue.removeFirst();
                                        animator.tailIndex++;
                                    }
                                    Polyline polyline = animator.polyline;
                                    if (polyline != null) {
                                        polyline.setPoints(new ArrayList<>(pointQueue));
                                    }
                                    animator.headIndex = endIndex;
                                }
                            }
                            break;
                        }
                        // Ends when tailIndex catches up with headIndex; ResetExpandAction then
                        // restarts from the first point, with the same delay handling as EXPAND.
                        case SHRINK: {
                            // Quitar puntos por delante
                            int tailIndex = animator.tailIndex;
                            int headIndex = animator.headIndex;
                            if (tailIndex >= headIndex) {
                                // Reiniciar en EXPAND tras delay
                                ResetExpandAction resetAction = new ResetExpandAction(animator, line);
                                long delay = animator.delayMillis;
                                if (delay <= 0L) {
                                    resetAction.invoke();
                                } else {
                                    animator.running = false;
                                    handler.postDelayed(new DelayedAnimationStep(resetAction, animator), delay);
                                }
                            } else {
                                // Example: tail 2, head 5 and step 2 give newTail 4 and remove two
                                // queued points; toRemove is capped at the queue size so
                                // removeFirst never runs on an empty queue.
                                int newTail = Math.min(headIndex, tailIndex + step);
                                int toRemove = newTail - animator.tailIndex;
                                int queueSize = pointQueue.size();
                                if (toRemove > queueSize) {
                                    toRemove = queueSize;
                                }
                                for (int i = 0; i < toRemove; i++) {
                                    pointQueue.removeFirst();
                                }
                                // Actualizar la línea o dejar un único punto final
                                Polyline polyline = animator.polyline;
                                if (polyline != null) {
                                    // An empty queue would leave nothing drawn, so the line
                                    // collapses to the single route point at headIndex.
                                    polyline.setPoints(pointQueue.isEmpty()
                                            ? CollectionsKt.listOf((LatLng) ((List) animator.routePoints).get(animator.headIndex))
                                            : new ArrayList<>(pointQueue));
                                }
                                animator.tailIndex = newTail;
                            }
                            break;
                        }
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
            }

            // 6) Encolar siguiente frame
            PolylineFrameCallback frameCallback = animator.frameCallback;
            // Reached by every frame that started while running. After a delayed switch this posts
            // one more frame, which sees running false and ends the chain.
            if (frameCallback != null) {
                animator.choreographer.getValue().postFrameCallback(frameCallback);
            }
        }
    }
}
