/*
 * Turns a dialog button click into a call to one of two static handlers on the preprompt settings
 * class, passing along the stored callback, the dialog and the clicked button index unchanged.
 */
package app.onesignal.permission;

import android.content.DialogInterface;

import com.onesignal.core.internal.permissions.AlertDialogPrepromptForAndroidSettings;

public final class PermissionPromptClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog button handler onClick() calls.
    public final int mode;
    public final AlertDialogPrepromptForAndroidSettings.Callback callback;

    public PermissionPromptClickListener(AlertDialogPrepromptForAndroidSettings.Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Mode 0 picks the first handler and every other value goes to the default, so the
        // constructor's mode fixes the target while onClick only forwards its arguments.
        switch (mode) {
            case 0:
                AlertDialogPrepromptForAndroidSettings.b(callback, dialog, i);
                return;
            default:
                AlertDialogPrepromptForAndroidSettings.a(callback, dialog, i);
                return;
        }
    }
}
