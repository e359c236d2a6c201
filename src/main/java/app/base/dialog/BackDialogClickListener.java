/*
 * Click listener for a DialogBack button: every click closes the dialog through
 * dismissDialogSafely, and any variant other than 0 then runs the dialog's callback.
 */
package app.base.dialog;

import android.view.View;

import com.zallevio.core.utils.ExtensionsKt;

import zallevio.client.app.activity.base.dialog.DialogBack;

public final class BackDialogClickListener implements View.OnClickListener {

    // 0 only closes the dialog, otherwise the back callback runs after closing
    public final int variant;
    public final DialogBack backDialog;

    public BackDialogClickListener(DialogBack dialogBack, int variant) {
        this.variant = variant;
        this.backDialog = dialogBack;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                DialogBack dialogBack = this.backDialog;
                ExtensionsKt.dismissDialogSafely(dialogBack.dialog, dialogBack.context);
                return;
            }
            default: {
                DialogBack dialogBack = this.backDialog;
                ExtensionsKt.dismissDialogSafely(dialogBack.dialog, dialogBack.context);
                // The callback runs only after the dismiss call, so any code it triggers never
                // sees this dialog still open.
                dialogBack.callback.invoke();
                return;
            }
        }
    }
}
