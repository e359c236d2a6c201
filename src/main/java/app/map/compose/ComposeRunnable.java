/*
 * Runnable that calls the stored OngoingRouteUpdater with two null arguments. Both variant
 * branches make that same call.
 */
package app.map.compose;

import zallevio.client.app.map.compose.OngoingRouteUpdater;

public final class ComposeRunnable implements Runnable {

    public final int variant;
    public final OngoingRouteUpdater callback;

    public ComposeRunnable(OngoingRouteUpdater callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(null, null);
                return;
            default:
                this.callback.invoke(null, null);
                return;
        }
    }
}
