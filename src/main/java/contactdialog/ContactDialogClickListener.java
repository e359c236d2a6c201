/*
 * Click listener for the contact dialog's buttons: it dismisses the dialog using the dialog's own
 * context, then runs the action given at construction.
 */
package contactdialog;

import android.view.View;

import com.zallevio.core.utils.ExtensionsKt;

import zallevio.client.app.activity.courier.contacts.view.dialog.DialogContact;

import kotlin.jvm.functions.Function0;

public final class ContactDialogClickListener implements View.OnClickListener {
    public final int selector;
    public final DialogContact dialog;
    public final Function0 action;

    public ContactDialogClickListener(DialogContact dialogContact, Function0 function0, int n) {
        this.selector = n;
        this.dialog = dialogContact;
        this.action = function0;
    }

    @Override
    public final void onClick(View view) {
        // Both branches do the same work, so the selector does not change the outcome; dismissal
        // always comes before the action is invoked.
        switch (this.selector) {
            default: {
                ExtensionsKt.dismissDialogSafely(this.dialog.dialog, this.dialog.context);
                this.action.invoke();
                break;
            }
            case 0: {
                ExtensionsKt.dismissDialogSafely(this.dialog.dialog, this.dialog.context);
                this.action.invoke();
            }
        }
    }
}
