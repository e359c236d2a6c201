/*
 * Click listener for the two resend-code options. Each reads the phone number and code from the
 * dialog's extras and reports them to a choice handler together with option 0 or 1, then closes
 * the dialog. The two branches are identical apart from that option number.
 */
package app.login.resend;

import android.view.View;

import com.zallevio.core.utils.ExtensionsKt;

import zallevio.client.app.activity.login.extras.ObjExtraLoginNumberCode;
import zallevio.client.app.activity.login.number_code.view.DialogChoiceHandler;
import zallevio.client.app.activity.login.number_code.view.dialog.DialogResendCode;

public final class ResendCodeClickListener implements View.OnClickListener {

    // Passed on to the callback as the chosen resend option (0 or 1)
    public final int variant;
    public final DialogResendCode resendDialog;
    public final DialogChoiceHandler callback;

    public ResendCodeClickListener(DialogResendCode dialogResendCode, DialogChoiceHandler dialogChoiceHandler, int variant) {
        this.variant = variant;
        this.resendDialog = dialogResendCode;
        this.callback = dialogChoiceHandler;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                DialogResendCode dialogResendCode = this.resendDialog;
                ObjExtraLoginNumberCode objExtraLoginNumberCode = dialogResendCode.extras;
                // Without extras nothing happens: the handler is not called and the dialog stays
                // open.
                if (objExtraLoginNumberCode != null) {
                    String phone = objExtraLoginNumberCode.phoneNumber;
                    // Null fields become empty strings, so the handler always gets non-null text.
                    // For example, a null code with phone set arrives as (0, phone, "").
                    if (phone == null) {
                        phone = "";
                    }
                    String code = objExtraLoginNumberCode.code;
                    if (code == null) {
                        code = "";
                    }
                    // The handler runs before the dismiss call.
                    this.callback.invoke(0, phone, code);
                    ExtensionsKt.dismissDialogSafely(dialogResendCode.dialog, dialogResendCode.context);
                    return;
                }
                return;
            }
            default: {
                DialogResendCode dialogResendCode = this.resendDialog;
                ObjExtraLoginNumberCode objExtraLoginNumberCode = dialogResendCode.extras;
                // Same as the branch above, but it reports option 1.
                if (objExtraLoginNumberCode != null) {
                    String phone = objExtraLoginNumberCode.phoneNumber;
                    if (phone == null) {
                        phone = "";
                    }
                    String code = objExtraLoginNumberCode.code;
                    if (code == null) {
                        code = "";
                    }
                    this.callback.invoke(1, phone, code);
                    ExtensionsKt.dismissDialogSafely(dialogResendCode.dialog, dialogResendCode.context);
                    return;
                }
                return;
            }
        }
    }
}
