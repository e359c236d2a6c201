/*
 * Callback that receives a loaded marker bitmap and applies it to a MarkerView. For van and
 * downloaded car types the bitmap becomes the map marker's icon directly. Any other type treats it
 * as a strip of rotation frames: it is cut into square frames, each is scaled, and they are stored
 * in the marker's rotation component before the icon is redrawn at the stored angle.
 */
package app.map.animation;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import zallevio.client.app.map.CarType;
import zallevio.client.app.map.components.Rotation3DComponent;
import zallevio.client.app.map.components.marker.MarkerView;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MarkerIconCallback implements Function1 {

    public final MarkerView marker;
    public final double angle;

    public MarkerIconCallback(MarkerView markerView, double angle) {
        this.marker = markerView;
        this.angle = angle;
    }

    @Override
    public final Object invoke(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        // A null bitmap leaves the marker unchanged.
        if (bitmap != null) {
            MarkerView markerView = this.marker;
            if (markerView.carType instanceof CarType.Van ? true : markerView.carType instanceof CarType.Downloaded) {
                Marker mapMarker = markerView.marker;
                // A MarkerView whose map marker is not yet created keeps no copy of the bitmap.
                if (mapMarker != null) {
                    mapMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            } else {
                Rotation3DComponent rotation3DComponent = markerView.rotation3DComponent;
                // Throws NullPointerException if the marker has no rotation component, before the
                // list is touched.
                rotation3DComponent.getClass();
                ArrayList<Bitmap> rotations = rotation3DComponent.rotations;
                // Frames from an earlier bitmap are dropped so they don't mix with the new ones.
                rotations.clear();
                // The bitmap is a horizontal strip of 112x112 rotation frames
                int frameCount = bitmap.getWidth() / 112;
                // Leftover width is ignored: a 900 px wide strip gives 8 frames and its last 4 px
                // are unused.
                for (int i = 0; i < frameCount; i++) {
                    Bitmap frame = null;
                    try {
                        // createBitmap throws IllegalArgumentException when the frame would pass
                        // the bitmap's edge, for example if the strip is shorter than 112 px. That
                        // frame is then skipped.
                        frame = Bitmap.createBitmap(bitmap, i * 112, 0, 112, 112);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    if (frame != null) {
                        Context context = rotation3DComponent.context;
                        // Scale to density, capped at 11% of the screen width
                        int size = (int) (((float) 112) * context.getResources().getDisplayMetrics().density);
                        // Example: density 3.0 gives 336 px and a 1080 px wide screen caps it at
                        // 118 (118.8 truncated), so each frame becomes 118x118.
                        int maxSize = (int) (((double) context.getResources().getDisplayMetrics().widthPixels) * 0.11d);
                        if (size > maxSize) {
                            size = maxSize;
                        }
                        rotations.add(Bitmap.createScaledBitmap(frame, size, size, true));
                    }
                }
                // The icon is redrawn only after all frames are stored, using the angle captured
                // at construction.
                markerView.updateIcon(this.angle);
            }
        }
        return Unit.INSTANCE;
    }
}
