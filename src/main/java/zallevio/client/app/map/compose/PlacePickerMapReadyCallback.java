/*
 * Configures a freshly ready map for place picking and hands it to the picker controller. It
 * disables the compass, rotate and tilt gestures, zoom controls, my-location button and buildings,
 * installs a marker-click listener built from the controller and the selection callback, registers
 * the map with the controller, and then centers on the place's first entrance if its coordinates
 * are known.
 */
package zallevio.client.app.map.compose;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;

import zallevio.client.logic.model.bean.geo.BeanGeoPlaceEntrance;
import zallevio.client.logic.model.bean.geo.BeanGeoPlacesResponse;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class PlacePickerMapReadyCallback implements OnMapReadyCallback {
    public final Function1 onPlaceSelected;
    public final BeanGeoPlacesResponse places;
    public final NativePlacePickerController controller;

    public PlacePickerMapReadyCallback(NativePlacePickerController nativePlacePickerController, BeanGeoPlacesResponse placesResponse, Function1 onPlaceSelected) {
        this.controller = nativePlacePickerController;
        this.places = placesResponse;
        this.onPlaceSelected = onPlaceSelected;
    }

    @Override // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap googleMap) {
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        googleMap.setBuildingsEnabled(false);
        // The listener is set before setMap, so the map already routes marker clicks by the time
        // the controller receives it.
        googleMap.setOnMarkerClickListener(new PlacePickerListener(this.controller, this.onPlaceSelected));
        this.controller.setMap(googleMap);
        // Center the camera on an entrance of the place when it has full coordinates
        List<BeanGeoPlaceEntrance> entrances = this.places.getEntrances();
        if (entrances != null) {
            // Only the first entrance is used; a null or empty list, or a missing latitude or
            // longitude, leaves the camera where the map started.
            BeanGeoPlaceEntrance entrance = CollectionsKt.firstOrNull(entrances);
            if (entrance != null) {
                Double latitude = entrance.getLatitude();
                if (latitude != null) {
                    double latitudeValue = latitude.doubleValue();
                    // The entrance list is read a second time for the longitude, so both
                    // coordinates come from the first element of the list.
                    List<BeanGeoPlaceEntrance> entrances2 = this.places.getEntrances();
                    if (entrances2 != null) {
                        BeanGeoPlaceEntrance entrance2 = CollectionsKt.firstOrNull(entrances2);
                        if (entrance2 != null) {
                            Double longitude = entrance2.getLongitude();
                            if (longitude != null) {
                                // The camera jumps without animation, and the zoom is fixed at 16
                                // whatever the place.
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitudeValue, longitude.doubleValue()), 16.0f));
                            }
                        }
                    }
                }
            }
        }
    }
}
