/*
 * Turns block into a no-argument callback. Each invoke wraps block in a fresh task object and
 * starts it in the stored scope, so repeated invocations start separate tasks that all share that
 * scope's lifetime.
 */
package zallevio.client.app.compose.features.history.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class LaunchInScopeAction implements Function0 {
    public final CoroutineScope scope;
    public final Function1 block;

    public LaunchInScopeAction(CoroutineScope scope, Function1 block) {
        this.scope = scope;
        this.block = block;
    }

    @Override
    public final Object invoke() {
        HistoryViewKt$HistoryList$1$1$1 task = new HistoryViewKt$HistoryList$1$1$1(this.block, null);
        // Launches the task in the given scope with default context and start.
        BuildersKt.c(this.scope, null, null, task, 3);
        return Unit.INSTANCE;
    }
}
