/*
 * Bundles five zero-argument actions for one ActPassword, and invoke() picks one by kind. Kinds 1
 * to 3 build objects: a PasswordPresenterImpl, a DialogPassword and a DialogError, and each dialog
 * gets a new PasswordActionFn on the same activity as its callback. The DialogPassword callback is
 * kind 4, which finishes the activity. The DialogError callback is kind 0, which hands a new
 * ActPassword$dialogError$2$1$1 to BuildersKt.c along with the activity's lifecycle scope.
 */
package zallevio.client.app.activity.profile.password.view;

import androidx.lifecycle.LifecycleOwnerKt;

import zallevio.client.app.activity.base.dialog.DialogError;
import zallevio.client.app.activity.profile.password.presenter.PasswordPresenterImpl;
import zallevio.client.app.activity.profile.password.view.dialog.DialogPassword;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class PasswordActionFn implements Function0 {
    // Selects which action invoke() performs
    public final int kind;
    public final ActPassword password;

    public PasswordActionFn(ActPassword actPassword, int i) {
        this.kind = i;
        this.password = actPassword;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        // Action kinds return Unit, while factory kinds return the object they build.
        Unit unit = Unit.INSTANCE;
        ActPassword actPassword = this.password;
        // Any kind other than 0 to 3 reaches the default branch, so kind 4 finishes the activity,
        // and so do negative or larger values.
        switch (kind) {
            case 0: {
                int initialCode = ActPassword.INITIAL_CODE;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actPassword), null, null, new ActPassword$dialogError$2$1$1(actPassword, null), 3);
                return unit;
            }
            case 1: {
                int initialCode = ActPassword.INITIAL_CODE;
                // The same activity fills all three constructor arguments.
                return new PasswordPresenterImpl(actPassword, actPassword, actPassword);
            }
            case 2: {
                int initialCode = ActPassword.INITIAL_CODE;
                return new DialogPassword(actPassword.getContext(), new PasswordActionFn(actPassword, 4));
            }
            case 3: {
                int initialCode = ActPassword.INITIAL_CODE;
                return new DialogError(actPassword.getContext(), new PasswordActionFn(actPassword, 0));
            }
            default: {
                int initialCode = ActPassword.INITIAL_CODE;
                actPassword.finish();
                return unit;
            }
        }
    }
}
