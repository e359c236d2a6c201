package pe.com.renlerel.util;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

/**
 * A driver's route of positions with the marker that moves along it: the index of the point the
 * marker is at, and whether an animation is running.
 */
public class CustomArrayList<T> extends ArrayList<T> {

    public String idConductor;
    public Marker marker;
    public Bitmap bitmap;
    public int currentPositionIndex = 0;
    public boolean isAnimating = false;
    public int updateCount;

    public T getPrevious() {
        return get(currentPositionIndex - 1);
    }

    public T getCurrent() {
        return get(currentPositionIndex);
    }

    public T getNext() {
        return get(currentPositionIndex + 1);
    }
}
