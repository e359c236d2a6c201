/*
 * Captures a CountStepper call's value, step, max and change callback and reissues it when Compose
 * restarts its scope.
 */
package zallevio.client.app.compose.designsystem.components;

/**
 * Restart lambda that recomposes CountStepper with the captured arguments.
 */
public final class CountStepperComposable implements kotlin.jvm.functions.Function2 {
    public final int value;
    public final int step;
    public final int max;
    public final kotlin.jvm.functions.Function1 onValueChange;
    /**
     * Original change mask; at invoke its lowest bit is set before updateChangedFlags, so for
     * example 0 becomes 1.
     */
    public final int changed;

    public CountStepperComposable(int value, int step, int max, kotlin.jvm.functions.Function1 onValueChange, int changed) {
        this.value = value;
        this.step = step;
        this.max = max;
        this.onValueChange = onValueChange;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The invoke-time mask argument is never read; the captured values are passed in their
        // stored order.
        CountStepperKt.CountStepper(
                value,
                step,
                max,
                onValueChange,
                (androidx.compose.runtime.Composer) composer,
                androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
