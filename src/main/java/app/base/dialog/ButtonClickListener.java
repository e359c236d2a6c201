/*
 * Click listener shared by several dialogs and views, where variant picks both the action and what
 * sender and receiver must be. Most branches pair one dialog's close with one callback, and the
 * order differs by case: some run the callback first, others close first. Cases 2 and 3 hand the
 * click to helper methods instead. Any variant outside 0 to 7 falls to the email-dialog branch.
 * The casts are not checked ahead of time, so a sender or receiver of the wrong type for its
 * variant throws ClassCastException on click.
 */
package app.base.dialog;

import android.view.View;

import com.zallevio.core.adapter.BaseViewHolder;
import com.zallevio.core.utils.ExtensionsKt;
import com.zallevio.core.views.dialog.BottomSheetDialog;

import zallevio.client.app.activity.base.dialog.DialogLogout;
import zallevio.client.app.activity.base.dialog.DialogSheet;
import zallevio.client.app.activity.history.booking.view.BookingDetailLazyValues;
import zallevio.client.app.activity.history.booking.view.dialog.DialogBookingCancel;
import zallevio.client.app.activity.login.email.view.LoginEmailActionProvider;
import zallevio.client.app.activity.login.email.view.dialog.DialogEmail;
import zallevio.client.app.activity.payment.payment.view.PaymentCardCallback;
import zallevio.client.app.activity.payment.payment.view.PaymentDialogAction;
import zallevio.client.app.activity.payment.payment.view.dialog.DialogCard;
import zallevio.client.app.activity.payment.payment.view.dialog.DialogPayment;
import zallevio.client.app.activity.profile.info.view.ProfileLambda;
import zallevio.client.app.activity.profile.password.view.PasswordActionFn;
import zallevio.client.app.activity.profile.password.view.dialog.DialogPassword;

import kotlin.jvm.functions.Function0;

public final class ButtonClickListener implements View.OnClickListener {

    // Selects which dialog button this listener handles
    public final int variant;
    public final Object sender;
    public final Object receiver;

    public ButtonClickListener(int variant, Object sender, Object receiver) {
        this.variant = variant;
        this.sender = sender;
        this.receiver = receiver;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            // The profile action runs before the logout dialog closes.
            case 0:
                ((ProfileLambda) this.sender).invoke();
                DialogLogout dialogLogout = (DialogLogout) this.receiver;
                ExtensionsKt.dismissDialogSafely(dialogLogout.dialog, dialogLogout.context);
                return;
            case 1:
                // The sender may be null here; the sheet closes whether or not it holds a
                // callback.
                Function0 function0 = (Function0) this.sender;
                if (function0 != null) {
                    function0.invoke();
                }
                DialogSheet dialogSheet = (DialogSheet) this.receiver;
                ExtensionsKt.dismissDialogSafely(dialogSheet.dialog, dialogSheet.context);
                return;
            case 2:
                // The click is only forwarded, with the stored view and the clicked view, and no
                // dialog is closed here.
                BaseViewHolder.handleClick((BaseViewHolder) this.sender, (View) this.receiver, view);
                return;
            case 3:
                BottomSheetDialog.runButtonClick((BottomSheetDialog) this.sender, (View.OnClickListener) this.receiver, view);
                return;
            case 4:
                // Closes first, then hands the card dialog's title to the callback.
                DialogCard dialogCard = (DialogCard) this.sender;
                PaymentCardCallback paymentCardCallback = (PaymentCardCallback) this.receiver;
                ExtensionsKt.dismissDialogSafely(dialogCard.dialog, dialogCard.context);
                paymentCardCallback.invoke(dialogCard.title);
                return;
            case 5:
                DialogPayment dialogPayment = (DialogPayment) this.sender;
                PaymentDialogAction paymentDialogAction = (PaymentDialogAction) this.receiver;
                ExtensionsKt.dismissDialogSafely(dialogPayment.dialog, dialogPayment.context);
                // The dialog closes in every case, but the action runs only when a message
                // resource id is set; a null id leaves messageText unused.
                Number messageResId = dialogPayment.messageResId;
                if (messageResId != null) {
                    paymentDialogAction.invoke(messageResId.intValue(), dialogPayment.messageText);
                    return;
                }
                return;
            case 6:
                ((BookingDetailLazyValues) this.sender).invoke();
                DialogBookingCancel dialogBookingCancel = (DialogBookingCancel) this.receiver;
                ExtensionsKt.dismissDialogSafely(dialogBookingCancel.alertDialog, dialogBookingCancel.context);
                return;
            case 7:
                DialogPassword dialogPassword = (DialogPassword) this.sender;
                PasswordActionFn passwordActionFn = (PasswordActionFn) this.receiver;
                ExtensionsKt.dismissDialogSafely(dialogPassword.alertDialog, dialogPassword.context);
                passwordActionFn.invoke();
                return;
            default:
                // Reached by variant 8 and by any other value not matched above.
                DialogEmail dialogEmail = (DialogEmail) this.sender;
                LoginEmailActionProvider loginEmailActionProvider = (LoginEmailActionProvider) this.receiver;
                ExtensionsKt.dismissDialogSafely(dialogEmail.dialog, dialogEmail.context);
                loginEmailActionProvider.invoke();
                return;
        }
    }
}
