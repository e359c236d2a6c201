/*
 * On a click, takes the DialogBookingCancel from the activity's dialog holder and shows its
 * AlertDialog through showDialogSafely, using the dialog's own context.
 */
package zallevio.client.app.activity.history.booking.view;

import android.view.View;

import com.zallevio.core.utils.ExtensionsKt;

import zallevio.client.app.activity.history.booking.view.dialog.DialogBookingCancel;

public final class BookingCancelClickListener implements View.OnClickListener {

    public final ActBookingDetail activity;

    public BookingCancelClickListener(ActBookingDetail actBookingDetail) {
        this.activity = actBookingDetail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The cast requires the activity's dialog holder to return a DialogBookingCancel.
        DialogBookingCancel dialogBookingCancel = (DialogBookingCancel) this.activity.dialog.getValue();
        ExtensionsKt.showDialogSafely(dialogBookingCancel.alertDialog, dialogBookingCancel.context);
    }
}
