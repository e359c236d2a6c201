/*
 * Uses the same blocking pattern as the bottom-sheet alert, built on SDDialogBuilder. The
 * constructor adds the buttons and shows the dialog. showDialog spins a nested Looper.loop() until
 * endDialog posts to its Handler, then returns the stored result, 1 for accept or 0 for cancel.
 * For error, warning and information types the cancel button is never created, rather than created
 * and hidden. endDialog needs both the dialog field, set by getAlertDialog in the constructor, and
 * the handler, set by showDialog.
 */
package pe.com.selnelia.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import pe.com.selnelia.R;
import pe.com.selnelia.util.ConfiguracionLib;

public class SDAlertDialog extends SDDialogBuilder {
    private int result;
    private Handler handler;

    public SDAlertDialog(Context context, String message, ConfiguracionLib.EnumTypeDialog typeDialog) {
        super(context, "", message);
        try {

            setPositiveButton(context.getText(R.string.sd_button_text_accept), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    endDialog(1);

                }
            });

            if (typeDialog != ConfiguracionLib.EnumTypeDialog.ERROR && typeDialog != ConfiguracionLib.EnumTypeDialog.WARNING
                    && typeDialog != ConfiguracionLib.EnumTypeDialog.INFORMATION) {
                setNegativeButton(context.getText(R.string.sd_button_text_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        endDialog(0);
                    }
                });
            }

            getAlertDialog().show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    public void endDialog(int response) {
        Log.v(getClass().getSimpleName(), "endDialog: (" + response + ")");
        // The button listeners installed on show replace AlertDialog's own click handling, so
        // nothing closes the dialog unless it is dismissed here.
        dialog.dismiss();
        result = response;
        Message msg = handler.obtainMessage();
        handler.sendMessage(msg);
    }

    public int showDialog() {
        Log.v("SDAlertDialog", "<showDialog>");
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                Looper.getMainLooper().quit();
                throw new RuntimeException();
            }
        };
        try {
            Looper.getMainLooper();

            Looper.loop();

        } catch (RuntimeException e) {
            // thrown by the handler to leave the loop
        }
        return result;
    }


}
