/*
 * Stand-in for the phone's Geocoder (android.location.Geocoder, which a phone answers through its maker's location
 * service, which can't be had): a Robolectric shadow of the device (Start's @Config) that names a point with the
 * stand-in server's gazetteer, its nearest place (GET /stand-in/geocoder): the address line "street, district"
 * and the district as locality. Without a stand-in (no port) it finds nothing, as Robolectric's own geocoder.
 */
package start;

import android.location.Address;
import android.location.Geocoder;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class DeviceGeocoder {
    /** The stand-in's port (Start.device); 0: none. */
    static int port;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) throws IOException {
        List<Address> found = new ArrayList<>();
        if (port == 0 || max < 1) return found;
        try (InputStream in = new URL("http://127.0.0.1:" + port + "/stand-in/geocoder?latitude=" + latitude + "&longitude=" + longitude)
                .openConnection(Proxy.NO_PROXY).getInputStream()) {
            JSONObject place = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Address address = new Address(new Locale("es", "PE"));
            address.setAddressLine(0, place.getString("address"));
            address.setLocality(place.getString("district"));
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            found.add(address);
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        return found;
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int max, Geocoder.GeocodeListener listener) {
        try {
            listener.onGeocode(getFromLocation(latitude, longitude, max));
        } catch (IOException e) {
            listener.onError(e.getMessage());
        }
    }
}
