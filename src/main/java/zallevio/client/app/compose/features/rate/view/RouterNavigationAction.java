/*
 * Navigation click handler type that acts on a shared AppRouter. The stored kind picks the action:
 * pop the screen (0, 4, and any kind above 4), clear and dismiss the sheet (1), run a pending
 * confirm callback then dismiss (2), or only dismiss (3).
 */
package zallevio.client.app.compose.features.rate.view;

import zallevio.client.app.compose.compositionroot.AppRouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RouterNavigationAction implements Function0 {
    public final int kind;
    public final AppRouter router;

    public RouterNavigationAction(AppRouter router, int kind) {
        this.kind = kind;
        this.router = router;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;

        switch (this.kind) {
            case 0:
                this.router.pop();
                return unit;
            case 1:
                AppRouter appRouter = this.router;
                // The sheet route is cleared before dismissSheet runs. Kind 3, in contrast,
                // dismisses without touching sheetRoute.
                appRouter.sheetRoute = null;
                appRouter.dismissSheet();
                return unit;
            case 2:
                AppRouter confirmRouter = this.router;
                // The pending callback is read and run before it is cleared. If it throws, the
                // callback stays set and the sheet is not dismissed.
                Function0 pendingAction = confirmRouter.onSheetConfirmed;
                if (pendingAction != null) {
                    pendingAction.invoke();
                }
                // Clearing the callback after running it means a second confirm finds null and
                // runs nothing again.
                confirmRouter.onSheetConfirmed = null;
                confirmRouter.dismissSheet();
                return unit;
            case 3:
                // Only dismisses. Both sheetRoute and onSheetConfirmed keep whatever they held.
                this.router.dismissSheet();
                return unit;
            case 4:
                this.router.pop();
                return unit;
            default:
                this.router.pop();
                return unit;
        }

    }
}
