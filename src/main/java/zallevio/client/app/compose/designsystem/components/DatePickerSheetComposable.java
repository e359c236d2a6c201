/*
 * Replays a TimePickerWheel call with the captured year, month, day, timestamp and selection
 * callback when Compose restarts its scope.
 */
package zallevio.client.app.compose.designsystem.components;

/**
 * Restart lambda that recomposes TimePickerWheel with the captured arguments.
 */
public final class DatePickerSheetComposable implements kotlin.jvm.functions.Function2 {
    public final int year;
    public final int month;
    public final int day;
    public final long timestamp;
    public final kotlin.jvm.functions.Function2 onDateSelected;

    /**
     * The changed argument is accepted but not stored, so no captured mask survives construction.
     */
    public DatePickerSheetComposable(int year, int month, int day, long timestamp, kotlin.jvm.functions.Function2 onDateSelected, int changed) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.timestamp = timestamp;
        this.onDateSelected = onDateSelected;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The mask sent is always updateChangedFlags(1), whatever the original call or this
        // invocation passed.
        DatePickerSheetKt.TimePickerWheel(
                year,
                month,
                day,
                timestamp,
                onDateSelected,
                (androidx.compose.runtime.Composer) composer,
                androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
