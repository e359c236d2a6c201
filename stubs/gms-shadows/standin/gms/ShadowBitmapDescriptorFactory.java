// Stand-in for the marker images that Google Play services keeps
// (com.google.android.gms.maps.model.BitmapDescriptorFactory): a descriptor holds the bitmap itself.
package standin.gms;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = BitmapDescriptorFactory.class, isInAndroidSdk = false)
public class ShadowBitmapDescriptorFactory {

    @Implementation
    protected static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(ObjectWrapper.wrap(image));
    }
}
