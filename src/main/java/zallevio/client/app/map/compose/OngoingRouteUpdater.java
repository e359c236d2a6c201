/*
 * Updates the map for an ongoing service whenever it is invoked with a list and a bottom padding.
 * It first applies the padding, shows the polyline manager's total distance and turns off
 * auto-fit. Only if the ongoing response carries a location does it also place that location with
 * the service type's ID, load the saved polyline into the coordinator's route points and, when the
 * manager holds more than one point, reapply padding and distance.
 */
package zallevio.client.app.map.compose;

import zallevio.client.app.map.PolylineManager;
import zallevio.client.logic.model.bean.common.BeanLocation;
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse;
import zallevio.client.logic.model.bean.ongoing.BeanOngoingServiceType;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OngoingRouteUpdater implements Function2 {
    public final Coordinator coordinator;
    public final PolylineManager polylineManager;
    public final BeanOngoingResponse response;

    public OngoingRouteUpdater(Coordinator mapCoordinator, PolylineManager polylineManagerEstimateMinutes, BeanOngoingResponse ongoingResponse) {
        this.coordinator = mapCoordinator;
        this.polylineManager = polylineManagerEstimateMinutes;
        this.response = ongoingResponse;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        List list = (List) obj;
        // The padding stays boxed and is passed on without unboxing, so a null value reaches
        // setBottomPadding unchanged.
        Integer num = (Integer) obj2;
        this.coordinator.setBottomPadding(num);
        this.coordinator.showDistance(this.polylineManager.getTotalDistanceKm());
        Coordinator mapCoordinator = this.coordinator;
        mapCoordinator.autoFitEnabled = false;
        BeanLocation location = this.response.getLocation();
        if (location != null) {
            BeanOngoingServiceType serviceType = this.response.getServiceType();
            // A missing service type passes a null ID instead of skipping the location.
            mapCoordinator.showOngoingLocation(location, serviceType != null ? serviceType.getId() : null);
            mapCoordinator.setRoutePoints(PolylineManager.loadSavedPolyline());
            PolylineManager polylineManager = this.polylineManager;
            // With more than one route point, reapply the given padding and refresh distance from the loaded route
            if (((Collection) polylineManager.points).size() > 1) {
                mapCoordinator.setBottomPadding(num);
                mapCoordinator.showDistance(polylineManager.getTotalDistanceKm());
            }
        }
        return Unit.INSTANCE;
    }
}
