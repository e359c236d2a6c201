/*
 * Click action for the profile screen that starts the profile view model's create block in a given
 * coroutine scope. It keeps the scope, the activity and the router so the block can be built with
 * them on demand.
 */
package zallevio.client.app.compose.features.profile.view;

import android.app.Activity;

import zallevio.client.app.compose.compositionroot.AppRouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ProfileLaunchAction implements Function0 {
    public final CoroutineScope scope;
    public final Activity activity;
    public final AppRouter router;

    public ProfileLaunchAction(CoroutineScope scope, Activity activity, AppRouter router) {
        this.scope = scope;
        this.activity = activity;
        this.router = router;
    }

    @Override
    public final Object invoke() {
        // A new block object is built on every invocation from the stored activity and router,
        // with null as its last argument. It is then passed with the scope to BuildersKt.c, so
        // nothing from an earlier call is reused.
        ProfileViewKt$ProfileScreenHost$vm$1$create$1$1 createBlock = new ProfileViewKt$ProfileScreenHost$vm$1$create$1$1(activity, router, null);
        BuildersKt.c(scope, null, null, createBlock, 3);
        return Unit.INSTANCE;
    }
}
