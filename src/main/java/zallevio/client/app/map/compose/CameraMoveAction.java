/*
 * Applies one stored CameraUpdate to the coordinator's map when invoked, acting as a deferred
 * camera action. It does nothing if the coordinator has no map yet, jumps instantly when the map
 * view has a zero width or height, and otherwise picks between an instant move and a 550 ms
 * animation from the animation style, which the constructor always sets to SMART.
 */
package zallevio.client.app.map.compose;

import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CameraMoveAction implements Function0 {
    public final Coordinator.CameraAnimStyle animStyle;
    public final CameraUpdate cameraUpdate;
    public final Coordinator coordinator;

    public CameraMoveAction(Coordinator mapCoordinator, CameraUpdate cameraUpdate) {
        this.coordinator = mapCoordinator;
        this.cameraUpdate = cameraUpdate;
        this.animStyle = Coordinator.CameraAnimStyle.SMART;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        GoogleMap googleMap = this.coordinator.googleMap;
        if (googleMap != null) {
            View mapView = this.coordinator.mapView;
            CameraUpdate cameraUpdate = this.cameraUpdate;
            // A map view that has not been laid out yet cannot animate, so jump directly
            if ((mapView != null && mapView.getWidth() == 0) || (mapView != null && mapView.getHeight() == 0)) {
                googleMap.moveCamera(cameraUpdate);
            } else {
                // The style's ordinal is mapped through a lookup table: result 1 moves instantly,
                // 2 or 3 animate for 550 milliseconds with no completion callback, and any other
                // result throws.
                int i = Coordinator.WhenMappings.$EnumSwitchMapping$0[this.animStyle.ordinal()];
                if (i == 1) {
                    googleMap.moveCamera(cameraUpdate);
                } else if (i == 2 || i == 3) {
                    googleMap.animateCamera(cameraUpdate, (int) 550, null);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
