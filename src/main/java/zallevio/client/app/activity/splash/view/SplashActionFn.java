/*
 * Gathers the splash screen's zero-argument actions and factories for one ActSplash, and invoke()
 * picks one by kind. Kind 4 opens ActMain and kind 7 opens ActLoginNumber, and each then finishes
 * the splash activity. Other kinds build the DialogSheet, the SplashPresenterImpl, or a
 * DialogError whose callback is a kind-0 SplashActionFn. Kinds 0 to 2 hand different ActSplash$…
 * objects to BuildersKt.c with the activity's lifecycle scope.
 */
package zallevio.client.app.activity.splash.view;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import zallevio.client.app.activity.base.dialog.DialogError;
import zallevio.client.app.activity.base.dialog.DialogSheet;
import zallevio.client.app.activity.login.number.view.ActLoginNumber;
import zallevio.client.app.activity.main.ActMain;
import zallevio.client.app.activity.splash.presenter.SplashPresenterImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class SplashActionFn implements Function0 {
    // Selects which value or action invoke() produces
    public final int kind;
    public final ActSplash splash;

    public SplashActionFn(ActSplash actSplash, int i) {
        this.kind = i;
        this.splash = actSplash;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ActSplash actSplash = this.splash;
        switch (kind) {
            case 0: {
                String[] permissions = ActSplash.permissions;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actSplash), null, null, new ActSplash$dialogError$2$1$1(actSplash, null), 3);
                return unit;
            }
            case 1: {
                String[] permissions = ActSplash.permissions;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actSplash), null, null, new ActSplash$subHttpResponse$4$1(actSplash, null), 3);
                return unit;
            }
            case 2: {
                String[] permissions = ActSplash.permissions;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actSplash), null, null, new ActSplash$subHttpResponse$5$1(actSplash, null), 3);
                return unit;
            }
            case 3: {
                String[] permissions = ActSplash.permissions;
                // The sheet is built on the activity itself rather than on getContext().
                return new DialogSheet(actSplash);
            }
            case 4: {
                String[] permissions = ActSplash.permissions;
                actSplash.startActivity(new Intent(actSplash.getContext(), ActMain.class));
                actSplash.finish();
                return unit;
            }
            case 5: {
                String[] permissions = ActSplash.permissions;
                // Kinds 5 and 6 take the same path, and both rerun the activity's permission
                // check.
                actSplash.checkPermissions();
                return unit;
            }
            case 6: {
                String[] permissions = ActSplash.permissions;
                actSplash.checkPermissions();
                return unit;
            }
            case 7: {
                String[] permissions = ActSplash.permissions;
                actSplash.startActivity(new Intent(actSplash.getContext(), ActLoginNumber.class));
                actSplash.finish();
                return unit;
            }
            case 8: {
                String[] permissions = ActSplash.permissions;
                return new SplashPresenterImpl(actSplash, actSplash, actSplash);
            }
            case 9: {
                String[] permissions = ActSplash.permissions;
                // Kind 0 is the error dialog's callback, which ties the dialog to the dialogError
                // action.
                return new DialogError(actSplash.getContext(), new SplashActionFn(actSplash, 0));
            }
            default: {
                // Every kind outside 0 to 9 lands here. A null gifDrawable is skipped so the flag
                // is still set. mediaDone is set before proceedIfReady() so that call sees the
                // media step as finished.
                GifDrawable gifDrawable = actSplash.gifDrawable;
                if (gifDrawable != null) {
                    gifDrawable.stop();
                }
                actSplash.mediaDone = true;
                actSplash.proceedIfReady();
                return unit;
            }
        }
    }
}
