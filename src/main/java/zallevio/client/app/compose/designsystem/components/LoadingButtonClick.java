/*
 * Wraps an action so a click runs it only when the enabled flag is true and the busy flag is
 * false; for example, when both are true the call is skipped. The flags are fixed at construction,
 * so a change needs a new instance.
 */
package zallevio.client.app.compose.designsystem.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Ejecuta la acción solo si el botón está habilitado y no está ocupado.
 */
public final class LoadingButtonClick implements Function0 {

    public LoadingButtonClick(boolean isEnabled, boolean isBusy, Function0 onAction) {
        this.isEnabled = isEnabled;
        this.isBusy = isBusy;
        this.onAction = onAction;
    }

    public final boolean isEnabled;
    public final boolean isBusy;
    public final Function0 onAction;

    @Override
    public final Object invoke() {
        if (this.isEnabled && !this.isBusy) {
            this.onAction.invoke();
        }
        return Unit.INSTANCE;
    }
}
