/*
 * Writes a fixed pair of values into two captured states, and variant decides the values and how
 * they are written. Variants 0 to 5 each pass false for visibleState and true for confirmedState,
 * variant 6 passes true for both, and any other variant sets visibleState false and confirmedState
 * null. Some variants call setValue directly and others go through the CourierViewKt setters;
 * every path returns Unit.
 */
package zallevio.client.app.compose.features.courier;

import androidx.compose.runtime.MutableState;

import zallevio.client.app.compose.features.flight.FlightViewKt;

import java.time.format.DateTimeFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CourierToggleAction implements Function0 {
    /**
     * Values 0 to 6 pick a listed case; any other int, negative ones included, takes the default.
     */
    public final int variant;
    public final MutableState visibleState;
    public final MutableState confirmedState;

    /**
     * state becomes visibleState and state1 becomes confirmedState, with the variant last.
     */
    public CourierToggleAction(MutableState state, MutableState state1, int i) {
        variant = i;
        visibleState = state;
        confirmedState = state1;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Unit result = Unit.INSTANCE;
        MutableState confirmedState = this.confirmedState;
        MutableState visibleState = this.visibleState;
        switch (variant) {
            case 0:
                visibleState.setValue(Boolean.FALSE);
                confirmedState.setValue(Boolean.TRUE);
                return result;
            case 1:
                CourierViewKt.setBoolState(visibleState, false);
                CourierViewKt.setFlagState(confirmedState, true);
                return result;
            case 2:
                visibleState.setValue(Boolean.FALSE);
                confirmedState.setValue(Boolean.TRUE);
                return result;
            case 3:
                CourierViewKt.setFlagState(visibleState, false);
                CourierViewKt.setBoolState(confirmedState, true);
                return result;
            case 4:
                visibleState.setValue(Boolean.FALSE);
                confirmedState.setValue(Boolean.TRUE);
                return result;
            case 5:
                visibleState.setValue(Boolean.FALSE);
                CourierViewKt.setFlagState(confirmedState, true);
                return result;
            case 6:
                visibleState.setValue(Boolean.TRUE);
                CourierViewKt.setFlagState(confirmedState, true);
                return result;
            default:
                {
                    DateTimeFormatter formatter = FlightViewKt.dateFormatter;
                    visibleState.setValue(Boolean.FALSE);
                    // Null, not false, is stored here, so code reading confirmedState must allow
                    // for a null value.
                    confirmedState.setValue(null);
                    return result;
                }
        }
    }
}
