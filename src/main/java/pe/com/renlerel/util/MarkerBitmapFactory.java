/*
 * Three static entry points that each hand a view to UtilMap.createBitmapFromView, which measures
 * and lays it out off screen within the screen's size and draws it into a new bitmap.
 */
package pe.com.renlerel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/** Marker images drawn from inflated marker layouts. */
public class MarkerBitmapFactory {

    public static Bitmap fromView(Context context, View view) {
        return UtilMap.createBitmapFromView(context, view);
    }

    public static Bitmap createBitmap(Context context, View view) {
        return UtilMap.createBitmapFromView(context, view);
    }

    public static Bitmap crearBitmap(Context context, View view) {
        return UtilMap.createBitmapFromView(context, view);
    }
}
