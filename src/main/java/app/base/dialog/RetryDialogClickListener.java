/*
 * Click listener for a DialogRetry button: variant 0 runs the optional onRetry callback and then
 * closes the dialog, while any other variant only closes it.
 */
package app.base.dialog;

import android.view.View;

import com.zallevio.core.utils.ExtensionsKt;

import zallevio.client.app.activity.base.dialog.DialogRetry;

import kotlin.jvm.functions.Function0;

public final class RetryDialogClickListener implements View.OnClickListener {

    // 0 retries before closing, otherwise the dialog is only closed
    public final int variant;
    public final DialogRetry retryDialog;

    public RetryDialogClickListener(DialogRetry dialogRetry, int variant) {
        this.variant = variant;
        this.retryDialog = dialogRetry;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                DialogRetry dialogRetry = this.retryDialog;
                // onRetry may be null; then the click just closes the dialog. The retry runs while
                // the dialog is still shown.
                Function0 function0 = dialogRetry.onRetry;
                if (function0 != null) {
                    function0.invoke();
                }
                ExtensionsKt.dismissDialogSafely(dialogRetry.dialog, dialogRetry.context);
                return;
            }
            default: {
                DialogRetry dialogRetry = this.retryDialog;
                ExtensionsKt.dismissDialogSafely(dialogRetry.dialog, dialogRetry.context);
                return;
            }
        }
    }
}
