/*
 * Click listener for the flight dialog's two buttons. Both read and change the dialog's shared
 * flight field. One clears it and closes, and the other passes the selected flight to the dialog's
 * listener.
 */
package app.flight.dialog;

import android.view.View;

import com.zallevio.core.utils.ExtensionsKt;

import zallevio.client.app.activity.airport.view.dialog.DialogFlight;
import zallevio.client.logic.model.bean.airport.BeanFlight;

public final class DialogButtonListener implements View.OnClickListener {

    // 0 clears the selection and closes, otherwise the selected flight is confirmed
    public final int variant;
    public final DialogFlight dialog;

    public DialogButtonListener(DialogFlight dialogFlight, int variant) {
        this.variant = variant;
        this.dialog = dialogFlight;
    }

    @Override
    public final void onClick(View view) {
        BeanFlight beanFlight;
        switch (this.variant) {
            case 0: {
                DialogFlight dialogFlight = this.dialog;
                // The selection is cleared before closing, so a later confirm finds no flight.
                dialogFlight.flight = null;
                ExtensionsKt.dismissDialogSafely(dialogFlight.dialog, dialogFlight.context);
                return;
            }
            default: {
                DialogFlight dialogFlight = this.dialog;
                // With no flight selected the click does nothing and the dialog stays open. The
                // flight is copied into a local before the dialog closes.
                if (dialogFlight.flight != null && (beanFlight = dialogFlight.flight) != null) {
                    ExtensionsKt.dismissDialogSafely(dialogFlight.dialog, dialogFlight.context);
                    dialogFlight.listener.invoke(beanFlight);
                    return;
                }
                return;
            }
        }
    }
}
