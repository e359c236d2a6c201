/*
 * Holds every argument of one DetailRouteMapView call so the composition runtime can run that call
 * again when its scope recomposes. The constructor captures the values once; invoke receives the
 * Composer, reads and discards the incoming integer, and calls DetailRouteMapView with the same
 * captured values, so different inputs need a new instance rather than a changed one.
 */
package zallevio.client.app.map.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public final class DetailRouteMapContent implements Function2 {
    public final Function1 $onSelect;
    public final List $waypoints;
    public final String $destinationName;
    public final LatLng $origin;
    /**
     * Boxed so it may be null, and forwarded as is without unboxing.
     */
    public final Integer $selectedIndex;
    public final ArrayList $points;
    public final boolean interactive;
    /**
     * Second group of change flags from the original call; it is passed through updateChangedFlags
     * on every re-run.
     */
    public final int $$changed1;
    public final float $zoom;
    public final LatLng $destination;
    public final String $originName;
    public final UUID uuid;
    public final Function0 $onBack;
    public final String $title;
    public final Flow locationFlow;
    public final String ongoingId;

    public DetailRouteMapContent(UUID uuid, String title, LatLng origin, String originName, LatLng destination, String destinationName, ArrayList points, List waypoints, Integer selectedIndex, boolean interactive, String ongoingId, Function1 onSelect, float zoom, Flow flow, Function0 onBack, int changed, int changed1) {
        this.uuid = uuid;
        this.$title = title;
        this.$origin = origin;
        this.$originName = originName;
        this.$destination = destination;
        this.$destinationName = destinationName;
        this.$points = points;
        this.$waypoints = waypoints;
        this.$selectedIndex = selectedIndex;
        this.interactive = interactive;
        this.ongoingId = ongoingId;
        this.$onSelect = onSelect;
        this.$zoom = zoom;
        this.locationFlow = flow;
        this.$onBack = onBack;
        this.$$changed1 = changed1;
    }

    // Re-invokes the composable on recomposition with updated change flags
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        UUID uuid = this.uuid;
        String str = this.$title;
        LatLng latLng = this.$origin;
        String str2 = this.$originName;
        LatLng latLng2 = this.$destination;
        String str3 = this.$destinationName;
        ArrayList arrayList = this.$points;
        List list = this.$waypoints;
        Integer num = this.$selectedIndex;
        boolean z = this.interactive;
        String str4 = this.ongoingId;
        Function1 function1 = this.$onSelect;
        float zoom = this.$zoom;
        Flow flow = this.locationFlow;
        Function0 function0 = this.$onBack;
        // The first flag group is always rebuilt from the constant 1 rather than from a stored
        // value, while the second comes from $$changed1; for example, a stored $$changed1 of 0 is
        // passed on as updateChangedFlags(0).
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        // Argument order must match DetailRouteMapView's parameters: the fifteen captured values
        // in constructor order, then the composer, then the two flag groups.
        DetailRouteMapViewKt.DetailRouteMapView(uuid, str, latLng, str2, latLng2, str3, arrayList, list, num, z, str4, function1, zoom, flow, function0, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
