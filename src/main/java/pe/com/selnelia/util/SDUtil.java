package pe.com.selnelia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

/**
 * Small helpers for resources, sizes and the soft keyboard.
 */
public class SDUtil {

    public static int getColor(Context context, int idColor) {
        return ContextCompat.getColor(context, idColor);
    }

    /**
     * The colour as #RRGGBB text, e.g. "#3F51B5".
     */
    public static String getColorHex(Context context, int idColor) {
        return String.format("#%06X", 0xFFFFFF & getColor(context, idColor));
    }

    public static Drawable getDrawable(Context context, int idDrawable) {
        return ContextCompat.getDrawable(context, idDrawable);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Hides the keyboard from the focused view; does nothing when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            inputManager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard from the activity's window, whether or not a view has focus.
     */
    public static void hideKeyboardForce(Activity activity) {
        inputManager(activity).hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        editText.requestFocus();
        inputManager(activity).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboardForce(View editText) {
        editText.requestFocus();
        inputManager(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    private static InputMethodManager inputManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
