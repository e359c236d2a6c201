package pe.com.selnelia.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout helpers for views.
 */
public class SDView {

    /**
     * Sets the view's margins in pixels; a view whose layout params take no margins is left as is.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
