/*
 * Handles two router results as a two-argument callback. Variant 0 opens the ongoing screen,
 * replacing the current entry. Any other value hands a chosen payment card to the router's
 * registered card callback and then pops the screen.
 */
package zallevio.client.app.compose.features.finddriver.view;

import zallevio.client.app.compose.compositionroot.AppRouter;
import zallevio.client.app.compose.core.stores.BackBehavior;
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse;
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FindDriverResultHandler implements Function2 {
    public final int variant;
    public final AppRouter router;

    public FindDriverResultHandler(AppRouter appRouter, int variant) {
        this.variant = variant;
        this.router = appRouter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // The first argument is cast to String and the second to BeanOngoingResponse, so
                // callers must pass them in that order.
                this.router.openOngoing((String) obj, (BeanOngoingResponse) obj2, BackBehavior.REPLACE);
                return Unit.INSTANCE;
            default:
                Integer position = (Integer) obj;
                BeanPaymentsCardResponse card = (BeanPaymentsCardResponse) obj2;
                AppRouter appRouter = this.router;
                // Delivers the selected card to the pending callback once, then leaves the screen.
                Function2 callback = appRouter.cardResultCallback;
                if (callback != null) {
                    callback.invoke(position, card);
                }
                // Cleared even when it was already null, so a later result cannot reach this
                // callback again; the pop happens either way.
                appRouter.cardResultCallback = null;
                appRouter.pop();
                return Unit.INSTANCE;
        }
    }
}
