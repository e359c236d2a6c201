package pe.com.selnelia.view.topsnackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A message bar with its own layout at the top of a screen's container: shown for a time, or until
 * dismissed.
 */
public class SDTopSnackBar {

    private final ViewGroup parent;
    private final View view;
    private final int duracion;
    private final Runnable cerrar = this::dismiss;

    private SDTopSnackBar(ViewGroup parent, View view, int duracion) {
        this.parent = parent;
        this.view = view;
        this.duracion = duracion;
    }

    /**
     * The bar of layoutRes for the container parent, shown for durationMs milliseconds (0 or less:
     * until dismissed). style is the bar's style: the only one is the top bar (0).
     */
    public static SDTopSnackBar make(View parent, Context context, int layoutRes, int durationMs, int style) {
        ViewGroup contenedor = (ViewGroup) parent;
        View view = LayoutInflater.from(context).inflate(layoutRes, contenedor, false);
        return new SDTopSnackBar(contenedor, view, durationMs);
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    public void show() {
        if (view.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            parent.addView(view, params);
        }
        view.removeCallbacks(cerrar);
        if (duracion > 0) view.postDelayed(cerrar, duracion);
    }

    public void dismiss() {
        view.removeCallbacks(cerrar);
        parent.removeView(view);
    }
}
