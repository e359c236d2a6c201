/*
 * Reports a choice to onChoice, reading it from two captured states. Variant 0 turns the held
 * ScheduleChoice into either Now or a Later that carries the date from dateState. Any other
 * variant resets choiceState to false and forwards the BeanFlight held in dateState when there is
 * one. Each path returns Unit.
 */
package zallevio.client.app.compose.features.detail.view;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import zallevio.client.app.compose.features.flight.FlightViewKt;
import zallevio.client.logic.model.bean.airport.BeanFlight;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScheduleChoiceAction implements Function0 {
    public final int variant;
    public final Function1 onChoice;
    /**
     * Holds a ScheduleChoice for variant 0, but the other variant writes Boolean.FALSE into it.
     */
    public final MutableState choiceState;
    public final MutableState dateState;

    public ScheduleChoiceAction(Function1 function, MutableState state, MutableState state1, int i) {
        variant = i;
        onChoice = function;
        choiceState = state;
        dateState = state1;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Unit result = Unit.INSTANCE;
        State dateState = this.dateState;
        MutableState choiceState = this.choiceState;
        Function1 onChoice = this.onChoice;
        switch (variant) {
            case 0:
                {
                    ScheduleChoice choice = (ScheduleChoice) choiceState.getValue();
                    if (choice instanceof ScheduleChoice.Now) {
                        onChoice.invoke(ScheduleChoice.Now.INSTANCE);
                    } else {
                        // A null choice fails both instanceof tests and reaches this throw, so
                        // choiceState must hold Now or Later when variant 0 runs.
                        if (!(choice instanceof ScheduleChoice.Later)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        // The date is read at invoke time, so a Later carries whatever dateState
                        // holds then, null included.
                        onChoice.invoke(new ScheduleChoice.Later((LocalDateTime) dateState.getValue()));
                    }
                    return result;
                }
            default:
                {
                    DateTimeFormatter formatter = FlightViewKt.dateFormatter;
                    choiceState.setValue(Boolean.FALSE);
                    BeanFlight value = (BeanFlight) dateState.getValue();
                    // With no flight held, the state is still reset to false, but onChoice is not
                    // called.
                    if (value != null) {
                        onChoice.invoke(value);
                    }
                    return result;
                }
        }
    }
}
