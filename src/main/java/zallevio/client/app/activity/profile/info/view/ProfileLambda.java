/*
 * Id-selected callbacks for ActProfile. Ids 0 and 1 hand the dialog block or the dialogError
 * block, with the lifecycle scope, to BuildersKt.c and return Unit. Id 2 builds the profile
 * presenter, id 3 builds the logout dialog, and any other id builds the error dialog. Each dialog
 * gets a new ProfileLambda as its callback, id 0 for logout and id 1 for the error dialog, so
 * invoking it runs the matching branch above.
 */
package zallevio.client.app.activity.profile.info.view;

import androidx.lifecycle.LifecycleOwnerKt;

import zallevio.client.app.activity.base.dialog.DialogError;
import zallevio.client.app.activity.base.dialog.DialogLogout;
import zallevio.client.app.activity.profile.info.presenter.ProfilePresenterImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class ProfileLambda implements Function0 {
    public final int lambdaId;
    public final ActProfile activity;

    public ProfileLambda(ActProfile actProfile, int i) {
        this.lambdaId = i;
        this.activity = actProfile;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        ActProfile actProfile = this.activity;
        switch (i) {
            case 0: {
                int defaultValue = ActProfile.DEFAULT_VALUE;
                // Reached from the logout dialog that id 3 builds.
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actProfile), null, null, new ActProfile$dialog$2$1$1(actProfile, null), 3);
                return Unit.INSTANCE;
            }
            case 1: {
                int defaultValue = ActProfile.DEFAULT_VALUE;
                // Reached from the error dialog that the default branch builds.
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actProfile), null, null, new ActProfile$dialogError$2$1$1(actProfile, null), 3);
                return Unit.INSTANCE;
            }
            case 2: {
                int defaultValue = ActProfile.DEFAULT_VALUE;
                // This presenter takes the activity for two constructor arguments.
                return new ProfilePresenterImpl(actProfile, actProfile);
            }
            case 3: {
                int defaultValue = ActProfile.DEFAULT_VALUE;
                return new DialogLogout(actProfile.getContext(), new ProfileLambda(actProfile, 0));
            }
            default: {
                int defaultValue = ActProfile.DEFAULT_VALUE;
                return new DialogError(actProfile.getContext(), new ProfileLambda(actProfile, 1));
            }
        }
    }
}
