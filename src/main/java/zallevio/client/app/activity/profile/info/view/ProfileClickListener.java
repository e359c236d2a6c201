/*
 * One click listener class serves three profile actions picked by id. Id 0 opens ActEditProfile,
 * id 1 shows the logout dialog, and any other id opens ActPassword.
 */
package zallevio.client.app.activity.profile.info.view;

import android.content.Intent;
import android.view.View;

import com.zallevio.core.utils.ExtensionsKt;

import zallevio.client.app.activity.base.dialog.DialogLogout;
import zallevio.client.app.activity.profile.edit.view.ActEditProfile;
import zallevio.client.app.activity.profile.password.view.ActPassword;

public final class ProfileClickListener implements View.OnClickListener {
    public final int lambdaId;
    public final ActProfile activity;

    public ProfileClickListener(ActProfile actProfile, int i) {
        this.lambdaId = i;
        this.activity = actProfile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.lambdaId;
        ActProfile actProfile = this.activity;
        switch (i) {
            case 0: {
                int defaultValue = ActProfile.DEFAULT_VALUE;
                // Starts the edit screen with a bare Intent, so it receives no extras.
                actProfile.startActivity(new Intent(actProfile, ActEditProfile.class));
                return;
            }
            case 1: {
                // Reads the DialogLogout held by the activity's lazyDialog, then passes that
                // dialog's inner dialog and context to showDialogSafely.
                DialogLogout dialogLogout = (DialogLogout) actProfile.lazyDialog.getValue();
                ExtensionsKt.showDialogSafely(dialogLogout.dialog, dialogLogout.context);
                return;
            }
            default: {
                int defaultValue = ActProfile.DEFAULT_VALUE;
                // Reached for id 2 and for any other id besides 0 and 1.
                actProfile.startActivity(new Intent(actProfile, ActPassword.class));
                return;
            }
        }
    }
}
