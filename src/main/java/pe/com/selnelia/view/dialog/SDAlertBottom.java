/*
 * Shows a bottom-sheet alert and blocks the calling thread until a button is pressed, returning 1
 * for accept and 0 for cancel. The constructor shows the sheet and wires both buttons to
 * endDialog. showDialog creates a Handler on the current thread and runs a nested Looper.loop().
 * endDialog dismisses the sheet, stores the result and posts a message whose handling ends in a
 * RuntimeException, which unwinds that loop and is caught in showDialog. The handler is assigned
 * only in showDialog, so showDialog must run before any button is pressed.
 */
package pe.com.selnelia.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import pe.com.selnelia.util.ConfiguracionLib;

public class SDAlertBottom extends SDDialogBottomSheet {
    private Handler handler;
    private int result;

    public SDAlertBottom(Context context, String message, ConfiguracionLib.EnumTypeDialog typeDialog) {
        super(context, 0, "", message);
        try {
            show();
            setPositiveButton(acceptButton.getText(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    endDialog(1);
                }
            });

            setNegativeButton(cancelButton.getText(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    endDialog(0);
                }
            });

            // Error, warning and information alerts keep only the accept button. setNegativeButton
            // already made cancel visible, so it is hidden again here.
            if (typeDialog == ConfiguracionLib.EnumTypeDialog.ERROR || typeDialog == ConfiguracionLib.EnumTypeDialog.WARNING
                    || typeDialog == ConfiguracionLib.EnumTypeDialog.INFORMATION) {
                cancelButton.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void endDialog(int response) {
        Log.v(getClass().getSimpleName(), "endDialog: (" + response + ")");
        dismiss();
        result = response;
        Message msg = handler.obtainMessage();
        handler.sendMessage(msg);
    }

    public int showDialog() {
        Log.v("SDAlertBottom", "<showDialog>");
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
