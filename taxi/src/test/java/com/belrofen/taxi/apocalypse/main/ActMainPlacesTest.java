package com.belrofen.taxi.apocalypse.main;

import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.location.Geocoder;

import com.belrofen.taxi.apocalypse.activity.main.ActMain;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import start.StartRun;
import standin.StandIn;
import standin.gms.ShadowGoogleMap;

/** The apocalypse home's map and address panels: the drivers near the pin (J10). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.TaxiApplication.class, shadows = ActMainPlacesTest.DeviceGeocoder.class)
public class ActMainPlacesTest {
    private StandIn standIn;

    @Before public void setUp() throws Exception { standIn = MainScreen.start(); }
    @After public void tearDown() { standIn.stop(); }

    /** The device's geocoder: every point it is asked about is on the street the test names. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static String street = "";

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(new Locale("es", "PE"));
            address.setAddressLine(0, street + ", Lima, Perú");
            address.setLocality("Lima");
            address.setLatitude(lat);
            address.setLongitude(lng);
            return Collections.singletonList(address);
        }

        @Implementation
        protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(getFromLocation(lat, lng, max));
        }
    }

    /** The map, on whose centre the geocoder names the given street. */
    private static ShadowGoogleMap map(String street) throws Exception {
        DeviceGeocoder.street = street;
        assertTrue(MainScreen.await(() -> !ShadowGoogleMap.maps().isEmpty()));
        GoogleMap map = ShadowGoogleMap.maps().get(ShadowGoogleMap.maps().size() - 1);
        return Shadow.extract(map);
    }

    /** J10: where the pin stops, the free drivers around it come onto the map. */
    @Test
    public void theDriversNearThePinShowOnTheMap() throws Exception {
        ActMain screen = MainScreen.open(null);
        ShadowGoogleMap map = map("Jr. de la Unión");
        map.drag(new LatLng(-12.0464, -77.0428));
        assertTrue(MainScreen.await(() -> at(map, -12.0500, -77.0400) && at(map, -12.0900, -77.0500)));
    }

    private static boolean at(ShadowGoogleMap map, double lat, double lng) {
        for (Marker marker : map.markers()) if (marker.getPosition().equals(new LatLng(lat, lng)) && marker.isVisible()) return true;
        return false;
    }
}
