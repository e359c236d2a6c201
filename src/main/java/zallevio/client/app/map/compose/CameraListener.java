/*
 * Forwards map camera events to a shared Coordinator: when the camera settles it asks the
 * coordinator to refresh its bubbles, and when a user gesture starts a move it marks the move as
 * user-driven, stops camera following and notifies any registered camera-move callback with true.
 */
package zallevio.client.app.map.compose;

import com.google.android.gms.maps.GoogleMap;

import kotlin.jvm.functions.Function1;

public final class CameraListener implements GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {
    public final Coordinator coordinator;

    public CameraListener(Coordinator mapCoordinator) {
        this.coordinator = mapCoordinator;
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnCameraIdleListener
    public void onCameraIdle() {
        this.coordinator.refreshBubbles();
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener
    public void onCameraMoveStarted(int reason) {
        // Reason 1 is a move started by a user gesture
        if (reason == 1) {
            this.coordinator.userMoved = true;
            this.coordinator.followCamera = false;
            Function1 onCameraMove = this.coordinator.onCameraMove;
            // The callback is optional; when the field is null the flags above are still set and
            // notification is skipped.
            if (onCameraMove != null) {
                onCameraMove.invoke(Boolean.TRUE);
            }
        }
    }
}
