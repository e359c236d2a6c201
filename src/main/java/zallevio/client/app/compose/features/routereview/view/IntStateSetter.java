/*
 * Adapts a MutableIntState into a one-argument Kotlin function, so a composable can write an int
 * into that state through a plain callback.
 */
package zallevio.client.app.compose.features.routereview.view;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IntStateSetter implements Function1 {
    public final int kind;
    public final MutableIntState state;

    public IntStateSetter(MutableIntState mutableIntState, int kind) {
        this.kind = kind;
        this.state = mutableIntState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Every kind, including values other than 0 and 1, writes the same way. The argument has
        // to be an Integer: another type makes the cast throw ClassCastException, and null throws
        // NullPointerException on unboxing.
        switch (this.kind) {
            case 0:
                this.state.setIntValue(((Integer) obj).intValue());
                return Unit.INSTANCE;
            case 1:
                this.state.setIntValue(((Integer) obj).intValue());
                return Unit.INSTANCE;
            default:
                this.state.setIntValue(((Integer) obj).intValue());
                return Unit.INSTANCE;
        }
    }
}
