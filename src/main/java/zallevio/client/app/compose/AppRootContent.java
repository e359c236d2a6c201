/*
 * Wraps one call to AppRootViewKt.RouteContent, with a fixed route, locator and router, as a
 * two-argument Compose function that takes a Composer and an int of changed flags. The
 * three-argument constructor gives kind 0, which may skip the content. The four-argument
 * constructor gives kind 1, which always calls RouteContent.
 */
package zallevio.client.app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.compositionroot.AppRouter;
import zallevio.client.app.compose.compositionroot.ComposeLocator;
import zallevio.client.app.map.compose.AppRootViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppRootContent implements Function2 {
    // 0: composable content, 1: recompose of the same content
    public final int kind;

    public final AppRouter.Route route;
    public final ComposeLocator locator;
    public final AppRouter router;

    public AppRootContent(AppRouter.Route route, ComposeLocator composeLocator, AppRouter appRouter) {
        this.kind = 0;
        this.route = route;
        this.locator = composeLocator;
        this.router = appRouter;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // With changed = 2, (changed & 3) != 2 is false and changed & 1 is 0. With changed
                // = 0 or 1 the first argument is true. When shouldExecute returns false,
                // skipToGroupEnd() passes over the content group.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // RouteContent receives 0 as its own changed flags.
                    AppRootViewKt.RouteContent(this.route, this.locator, this.router, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Kind 1 uses changedArg only for the cast. A non-Integer throws ClassCastException and
                // null throws NullPointerException.
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Kind 1 ignores the incoming flags and passes updateChangedFlags(1) to
                // RouteContent.
                AppRootViewKt.RouteContent(this.route, this.locator, this.router, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    // The int only selects this overload
    public AppRootContent(AppRouter.Route route, ComposeLocator composeLocator, AppRouter appRouter, int i) {
        this.kind = 1;
        this.route = route;
        this.locator = composeLocator;
        this.router = appRouter;
    }
}
