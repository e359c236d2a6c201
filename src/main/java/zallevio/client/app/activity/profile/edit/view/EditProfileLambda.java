/*
 * Id-selected callbacks for ActEditProfile. Id 0 hands the dialogError block and the lifecycle
 * scope to BuildersKt.c and returns Unit, id 1 builds the edit presenter from the activity, and
 * any other id builds an error dialog.
 */
package zallevio.client.app.activity.profile.edit.view;

import androidx.lifecycle.LifecycleOwnerKt;

import zallevio.client.app.activity.base.dialog.DialogError;
import zallevio.client.app.activity.profile.edit.presenter.EditProfilePresenterImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class EditProfileLambda implements Function0 {
    public final int lambdaId;
    public final ActEditProfile activity;

    public EditProfileLambda(ActEditProfile actEditProfile, int i) {
        this.lambdaId = i;
        this.activity = actEditProfile;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        ActEditProfile actEditProfile = this.activity;
        switch (i) {
            case 0: {
                int defaultId = ActEditProfile.DEFAULT_ID;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actEditProfile), null, null, new ActEditProfile$dialogError$2$1$1(actEditProfile, null), 3);
                return Unit.INSTANCE;
            }
            case 1: {
                int defaultId = ActEditProfile.DEFAULT_ID;
                // The activity is passed for all three constructor arguments.
                return new EditProfilePresenterImpl(actEditProfile, actEditProfile, actEditProfile);
            }
            default: {
                int defaultId = ActEditProfile.DEFAULT_ID;
                // The dialog's callback is a new EditProfileLambda with id 0, so invoking it runs
                // the first branch above.
                return new DialogError(actEditProfile.getContext(), new EditProfileLambda(actEditProfile, 0));
            }
        }
    }
}
