/*
 * Static helpers that show a one-off alert, either as an AlertDialog through SDDialogBuilder or as
 * a bottom sheet through SDDialogBottomSheet. Both paths follow one pattern: the accept button
 * always appears, and the cancel button appears only when a negative listener is passed. Each
 * button first dismisses the dialog and then forwards the click to the caller's listener, if one
 * was given. The WithCancel variants pass a no-op negative listener just to get a cancel button
 * that only closes the dialog.
 */
package pe.com.selnelia.view.dialog;

import android.content.Context;
import android.view.View;

import pe.com.selnelia.R;
import pe.com.selnelia.util.SDUtil;

public class SDDialog extends SDUtil {
    public static void showAlert(Context context, String message) {
        showAlertWithButtons(context, message, null, null);
    }

    public static void showAlertWithListener(Context context, String message, View.OnClickListener listener) {
        showAlertWithButtons(context, message, listener, null);
    }

    public static void showAlertWithButtons(final Context context, String message, final View.OnClickListener onPositive, final View.OnClickListener onNegative) {
        // The message constructor passes an empty title, which SDDialogBuilder.setTitle turns into
        // the application name.
        final SDDialogBuilder dialog = new SDDialogBuilder(context, message);
        dialog.setPositiveButton(context.getText(R.string.sd_button_text_accept), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getDialogCreate returns the dialog stored by getAlertDialog below, which has
                // already run by the time any button can be clicked. The builder's button
                // listeners do not close the dialog on their own.
                dialog.getDialogCreate().dismiss();
                if (onPositive != null) {
                    onPositive.onClick(view);
                }
            }
        });
        if (onNegative != null) {
            dialog.setNegativeButton(context.getText(R.string.sd_button_text_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.getDialogCreate().dismiss();

                    onNegative.onClick(view);
                }
            });
        }
        // getAlertDialog creates the dialog, keeps it in the builder and attaches the click
        // listeners once it is shown.
        dialog.getAlertDialog().show();
    }

    public static void showAlertWithCancel(Context context, String message, final View.OnClickListener listener) {
        showAlertWithButtons(context, message, listener, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //do nothing
            }
        });
    }

    //------------------------------------ dialog sheet ----------------------------------- //

    public static void showBottomSheet(Context context, String message) {
        showBottomSheetWithButtons(context, message, null, null);
    }

    public static void showBottomSheetWithListener(Context context, String message, View.OnClickListener listener) {
        showBottomSheetWithButtons(context, message, listener, null);
    }

    public static void showBottomSheetWithButtons(final Context context, String message, final View.OnClickListener onPositive, final View.OnClickListener onNegative) {
        final SDDialogBottomSheet dialog = new SDDialogBottomSheet(context, message);
        dialog.setPositiveButton(context.getText(R.string.sd_button_text_accept), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before forwarding, so the caller's listener runs with the
                // sheet already closing.
                dialog.dismiss();
                if (onPositive != null) {
                    onPositive.onClick(view);
                }
            }
        });
        if (onNegative != null) {
            dialog.setNegativeButton(context.getText(R.string.sd_button_text_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    onNegative.onClick(view);
                }
            });
        }
        dialog.show();
    }



    public static void showBottomSheetWithCancel(Context context, String message, final View.OnClickListener listener) {
        showBottomSheetWithButtons(context, message, listener, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //do nothing
            }
        });
    }

    public enum SnackBarStyle {
        BLACK,
        WHITE
    }
}
