/*
 * Prepares a map for picking a target point once the map is ready. It publishes the map into
 * mapState, disables the compass, rotate and tilt gestures, zoom controls, my-location button and
 * buildings, and wires three listeners: load completion sets mapLoaded to true, camera moves go to
 * onCameraMove, and camera idle goes to a listener that also receives the target and movingState.
 * Finally it moves the camera instantly to a starting point at the given zoom.
 */
package zallevio.client.app.map.compose;

import android.location.Location;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;

import zallevio.client.app.compose.core.map.TargetState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TargetMapReadyCallback implements OnMapReadyCallback {
    public final State currentLocation;
    public final Function1 onCameraMove;
    public final Function2 onCameraIdle;
    public final MutableState mapState;
    public final MutableState mapLoaded;
    public final MutableState movingState;
    public final TargetState target;
    public final float zoom;

    public TargetMapReadyCallback(TargetState targetState, float zoom, MutableState mapState, MutableState mapLoaded, Function1 onCameraMove, Function2 onCameraIdle, MutableState movingState, State state) {
        this.target = targetState;
        this.zoom = zoom;
        this.mapState = mapState;
        this.mapLoaded = mapLoaded;
        this.onCameraMove = onCameraMove;
        this.onCameraIdle = onCameraIdle;
        this.movingState = movingState;
        this.currentLocation = state;
    }

    @Override // com.google.android.gms.maps.OnMapReadyCallback
    public final void onMapReady(GoogleMap googleMap) {
        // The map is published first, so observers of mapState can see it before the listeners and
        // camera position are set.
        this.mapState.setValue(googleMap);
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        googleMap.setBuildingsEnabled(false);
        // Kind 1 makes MapLoadedCallback treat mapLoaded as a MutableState and set it to true.
        googleMap.setOnMapLoadedCallback(new MapLoadedCallback(this.mapLoaded, 1));
        googleMap.setOnCameraMoveListener(new PlacePickerListener(this.onCameraMove, googleMap));
        googleMap.setOnCameraIdleListener(new CameraIdleLocationListener(googleMap, this.onCameraIdle, this.target, this.movingState));
        // Start at the target, else at the current location, else at a fixed default position
        TargetState targetState = this.target;
        // A non-null target wins even when its location is null; in that case the fallback
        // coordinates below are used rather than the current location.
        Location location = targetState != null ? targetState.location : (Location) this.currentLocation.getValue();
        double latitude = location != null ? location.getLatitude() : -12.0464d;
        double longitude = location != null ? location.getLongitude() : -77.0428d;
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), this.zoom));
    }
}
