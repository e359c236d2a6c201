/*
 * Turns each vertical drag delta into a coroutine that moves the offset Animatable, choosing
 * between a damped path and a raw path by the sign of the delta. Every call first sets the
 * dragging state to true, so any delta, zero included, marks a drag.
 */
package zallevio.client.app.compose.designsystem.components;

import androidx.compose.runtime.MutableFloatState;

/**
 * Vertical drag handler of the bottom modal. Downward deltas move the offset with
 * rubber-band damping against the maximum offset; upward deltas are applied directly.
 */
public final class BottomModalDragHandler implements kotlin.jvm.functions.Function1 {
    public final androidx.compose.animation.core.Animatable offset;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState dragging;
    /**
     * Read on each downward delta; its value is used only when it is positive.
     */
    public final androidx.compose.runtime.MutableFloatState maxOffset;

    public BottomModalDragHandler(androidx.compose.animation.core.Animatable offset, kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState dragging, androidx.compose.runtime.MutableFloatState maxOffset) {
        this.offset = offset;
        this.scope = scope;
        this.dragging = dragging;
        this.maxOffset = maxOffset;
    }

    @Override
    public Object invoke(Object delta) {
        float d = ((Float) delta).floatValue();
        dragging.setValue(Boolean.TRUE);
        androidx.compose.animation.core.Animatable offset = this.offset;
        kotlinx.coroutines.CoroutineScope scope = this.scope;
        // A zero delta takes this branch, so it still goes through rubberBandDistance.
        if (d >= 0f) {
            float next = ((Number) offset.d()).floatValue() + d;
            MutableFloatState maxState = this.maxOffset;
            Float maxValue = Float.valueOf(maxState.a());
            // A non-positive maximum falls back to 1
            Float max = maxValue.floatValue() > 0f ? maxValue : null;
            // Example: a maximum of 0 or -5 becomes null above, so rubberBandDistance receives 1f;
            // a maximum of 300 is passed as 300.
            float excess = BottomModalKt.rubberBandDistance(
                    next, max != null ? max.floatValue() : 1f);
            kotlinx.coroutines.BuildersKt.c(
                    scope, null, null,
                    new BottomModalKt$BottomModalContent$1$6$1$1(offset, excess, null), 3);
        } else {
            // Upward deltas are handed to the coroutine unscaled and without reading the maximum.
            kotlinx.coroutines.BuildersKt.c(
                    scope, null, null,
                    new BottomModalKt$BottomModalContent$1$6$1$2(offset, d, null), 3);
        }
        return kotlin.Unit.INSTANCE;
    }
}
