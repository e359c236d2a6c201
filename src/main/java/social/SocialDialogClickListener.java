/*
 * Handles a click on a view in the social dialog by firing the dialog's listener or not, then
 * dismissing the dialog through a helper that takes the dialog and its context.
 */
package social;

import android.view.View;

import com.zallevio.core.utils.ExtensionsKt;

import zallevio.client.app.activity.login.email.view.dialog.DialogSocial;

public final class SocialDialogClickListener implements View.OnClickListener {
    // 0 invokes the listener before dismissing; any other value only dismisses.
    public final int mode;
    public final DialogSocial dialog;

    public SocialDialogClickListener(DialogSocial dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The listener runs before dismissal, so if invoke() throws, the dismiss call
                // below is never reached and the dialog stays open.
                dialog.listener.invoke();
                ExtensionsKt.dismissDialogSafely(dialog.dialog, dialog.context);
                break;
            default:
                ExtensionsKt.dismissDialogSafely(dialog.dialog, dialog.context);
        }
    }
}
