/*
 * Restarts the loop after a shrink. Both indexes go back to zero, the queue and polyline hold only
 * the first route point, and the mode returns to EXPAND so the next frames grow the line again.
 */
package zallevio.client.app.map.compose.polyline;

import com.google.android.gms.maps.model.Polyline;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

// Acción que reinicia la línea en el primer punto y vuelve al modo EXPAND
public final class ResetExpandAction implements Function0 {
    public final RoutePolylineAnimator animator;
    public final Polyline line;

    public ResetExpandAction(RoutePolylineAnimator animator, Polyline line) {
        this.animator = animator;
        this.line = line;
    }

    @Override
    public final Object invoke() {
        RoutePolylineAnimator animator = this.animator;
        animator.headIndex = 0;
        animator.tailIndex = 0;
        ArrayDeque pointQueue = animator.pointQueue;
        pointQueue.clear();
        // The route must not be empty, since first throws on an empty list; doFrame checks this
        // before reaching here.
        pointQueue.addLast(CollectionsKt.first((List) animator.routePoints));
        line.setPoints(pointQueue);
        animator.mode = RoutePolylineAnimator.Mode.EXPAND;
        return Unit.INSTANCE;
    }
}
