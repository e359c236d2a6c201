package pe.com.selnelia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import pe.com.selnelia.R;
import pe.com.selnelia.util.ConfiguracionLib;

/**
 * A service's message dialog, shown over other apps. showDialog waits for a button and returns 1
 * for accept or 0 for cancel; ERROR, WARNING and INFORMATION dialogs have accept only.
 */
public class SDAlertDialogYesNoSystem {

    private final AlertDialog dialog;
    private int result;
    private Handler handler;

    public SDAlertDialogYesNoSystem(Context context, String title, String message, ConfiguracionLib.EnumTypeDialog typeDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.sd_button_text_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        endDialog(1);
                    }
                });
        if (typeDialog != ConfiguracionLib.EnumTypeDialog.ERROR && typeDialog != ConfiguracionLib.EnumTypeDialog.WARNING
                && typeDialog != ConfiguracionLib.EnumTypeDialog.INFORMATION) {
            builder.setNegativeButton(R.string.sd_button_text_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    endDialog(0);
                }
            });
        }
        dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
    }

    private void endDialog(int response) {
        dialog.dismiss();
        result = response;
        handler.sendMessage(handler.obtainMessage());
    }

    /**
     * Shows the dialog and runs the main loop until a button is pressed, as SDAlertDialog does.
     */
    public int showDialog() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message message) {
                throw new RuntimeException();
            }
        };
        dialog.show();
        try {
            Looper.loop();
        } catch (RuntimeException e) {
            // thrown by the handler to leave the loop
        }
        return result;
    }
}
