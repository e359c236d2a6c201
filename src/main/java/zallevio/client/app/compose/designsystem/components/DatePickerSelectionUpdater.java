/*
 * Takes an hour and a minute as Integers and stores them as a Pair in selectedPair. It then hands
 * withHourAndMinute of them and the base state's value to resultMillis. Both kind values run the
 * same steps.
 */
package zallevio.client.app.compose.designsystem.components;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Guarda la hora y los minutos elegidos y recalcula la fecha resultante a partir de la base.
 */
public final class DatePickerSelectionUpdater implements Function2 {

    public final int kind;

    public DatePickerSelectionUpdater(MutableState complex, MutableLongState mutableLongState, MutableLongState mutableLongState2, int i) {
        this.kind = i;
        this.selectedPair = complex;
        this.baseMillis = mutableLongState;
        this.resultMillis = mutableLongState2;
    }

    public final MutableState selectedPair;
    public final MutableLongState baseMillis;
    public final MutableLongState resultMillis;

    @Override
    public final Object invoke(Object p0, Object p1) {
        Unit out = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // Unboxing throws ClassCastException for a non-Integer argument and
                // NullPointerException for null, before any state is touched.
                int hours = (Integer) p0;
                int minutes = (Integer) p1;
                // The pair keeps the original boxed arguments. It is written before resultMillis,
                // so both states hold the same choice by the time the result is updated.
                this.selectedPair.setValue(new Pair(p0, p1));
                this.resultMillis.A(DatePickerSheetKt.withHourAndMinute(hours, minutes, this.baseMillis.b()));
                return out;
            default:
                int hours2 = (Integer) p0;
                int minutes2 = (Integer) p1;
                this.selectedPair.setValue(new Pair(p0, p1));
                this.resultMillis.A(DatePickerSheetKt.withHourAndMinute(hours2, minutes2, this.baseMillis.b()));
                return out;
        }
    }
}
