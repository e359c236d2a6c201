/*
 * FocusClearAction drops focus without forcing, then runs onDone. Both selector branches do the
 * same thing in the same order, so the selector does not affect the result. Focus is cleared
 * before onDone runs, so the callback sees the state with nothing focused.
 */
package zallevio.client.app.compose.features.chat.view;

import androidx.compose.ui.focus.FocusManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FocusClearAction implements Function0 {
    public final int selector;
    public final FocusManager focusManager;
    public final Function0 onDone;

    public FocusClearAction(FocusManager focusManager, Function0 onDone, int selector) {
        this.selector = selector;
        this.focusManager = focusManager;
        this.onDone = onDone;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector 0 and every other value take identical steps.
        switch (this.selector) {
            case 0:
                this.focusManager.clearFocus(false);
                this.onDone.invoke();
                break;
            default:
                this.focusManager.clearFocus(false);
                this.onDone.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
