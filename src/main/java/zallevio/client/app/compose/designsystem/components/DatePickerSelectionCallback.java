/*
 * Builds the final date in epoch millis from the picker's state and hands it to onSelect as a
 * boxed Long; how the value is built depends on the mode's ordinal. The hour and minute come from
 * selectedPair, a Pair of Numbers. All states are read at call time, so their latest values are
 * used rather than the values at construction.
 */
package zallevio.client.app.compose.designsystem.components;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Calcula la fecha seleccionada según el modo del picker y la entrega a [onSelect].
 */
public final class DatePickerSelectionCallback implements Function0 {

    public DatePickerSelectionCallback(DatePickerMode datePickerMode, long j, Function1 function1, MutableLongState mutableLongState, MutableState complex, MutableLongState mutableLongState2) {
        this.mode = datePickerMode;
        this.dayMillis = j;
        this.onSelect = function1;
        this.storedMillis = mutableLongState;
        this.selectedPair = complex;
        this.yearMillis = mutableLongState2;
    }

    public final DatePickerMode mode;
    public final long dayMillis;
    public final Function1 onSelect;
    public final MutableLongState storedMillis;
    public final MutableState selectedPair;
    public final MutableLongState yearMillis;

    @Override
    public final Object invoke() {
        long result;
        // Branches follow the enum's declaration order, so reordering the DatePickerMode constants
        // changes which branch runs. An ordinal past 2 throws NoWhenBranchMatchedException before
        // onSelect is called.
        switch (this.mode.ordinal()) {
            case 0:
                // Ordinal 0 uses the stored value unchanged and does not apply the hour and
                // minute.
                result = this.storedMillis.b();
                break;
            case 1:
                // Ordinal 1 starts from startOfDayMillis of the captured day and applies the
                // pair's first and second values through withHourAndMinute. Ordinal 2 does the
                // same, starting from the value held in yearMillis.
                result = DatePickerSheetKt.startOfDayMillis(this.dayMillis);
                result = DatePickerSheetKt.withHourAndMinute(((Number) ((Pair) this.selectedPair.getValue()).getFirst()).intValue(), ((Number) ((Pair) this.selectedPair.getValue()).getSecond()).intValue(), result);
                break;
            case 2:
                result = this.yearMillis.b();
                result = DatePickerSheetKt.withHourAndMinute(((Number) ((Pair) this.selectedPair.getValue()).getFirst()).intValue(), ((Number) ((Pair) this.selectedPair.getValue()).getSecond()).intValue(), result);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.onSelect.invoke(Long.valueOf(result));
        return Unit.INSTANCE;
    }
}
