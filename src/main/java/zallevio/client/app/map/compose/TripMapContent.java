/*
 * Captures the arguments of a TripMapView call so the composition runtime can run it again on
 * recomposition. The constructor stores three strings, an ongoing response, a flag, a location
 * flow, three doubles, three one-argument callbacks, a no-argument callback and a modifier. invoke
 * reads the Composer, ignores the second argument and passes the stored values straight to
 * TripMapView.
 */
package zallevio.client.app.map.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public final class TripMapContent implements Function2 {
    public final double heading;
    public final boolean isActive;
    public final double latitude;
    public final Flow locationFlow;
    public final double longitude;
    public final Function0 onBack;
    public final Function1 onCenter;
    public final Function1 onRoute;
    public final Function1 onStatus;
    public final String statusText;
    public final String driverName;
    public final Modifier modifier;
    public final BeanOngoingResponse response;
    public final String tripId;

    /**
     * Parameters map onto fields by position: the three doubles become latitude, longitude and
     * heading in that order, and the three Function1 values become onStatus, onCenter and onRoute.
     */
    public TripMapContent(String str, BeanOngoingResponse beanOngoingResponse, String str2, boolean z, Function1 function1, Flow flow, double d, double d2, double d3, String str3, Function1 function12, Function1 function13, Function0 function0, Modifier modifier, int i) {
        this.tripId = str;
        this.response = beanOngoingResponse;
        this.driverName = str2;
        this.isActive = z;
        this.onStatus = function1;
        this.locationFlow = flow;
        this.latitude = d;
        this.longitude = d2;
        this.heading = d3;
        this.statusText = str3;
        this.onCenter = function12;
        this.onRoute = function13;
        this.onBack = function0;
        this.modifier = modifier;
    }

    // Re-invokes the composable on recomposition with updated change flags
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        String str = this.tripId;
        BeanOngoingResponse beanOngoingResponse = this.response;
        String str2 = this.driverName;
        boolean z = this.isActive;
        Function1 function1 = this.onStatus;
        Flow flow = this.locationFlow;
        double latitude = this.latitude;
        double longitude = this.longitude;
        double heading = this.heading;
        String str3 = this.statusText;
        Function1 function12 = this.onCenter;
        Function1 function13 = this.onRoute;
        Function0 function0 = this.onBack;
        Modifier modifier = this.modifier;
        // 1 | 1 is just 1, so every re-run passes updateChangedFlags(1) whatever flags the
        // original call had.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1 | 1);
        // Argument order matches TripMapView: the fourteen captured values, then the composer and
        // the flags.
        TripMapViewKt.TripMapView(str, beanOngoingResponse, str2, z, function1, flow, latitude, longitude, heading, str3, function12, function13, function0, modifier, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
