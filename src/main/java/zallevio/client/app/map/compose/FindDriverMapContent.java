/*
 * Captures the arguments of a FindDriverMapView call so the composition runtime can repeat it on
 * recomposition. invoke takes the Composer from its first argument, discards the second, and calls
 * FindDriverMapView with the stored values and change flags derived from the stored changed value.
 */
package zallevio.client.app.map.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.logic.model.bean.common.BeanCoordinate;

import java.util.List;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FindDriverMapContent implements Function2 {
    /**
     * Change flags from the original call, reused for every re-run.
     */
    public final int changed;
    public final String label;
    public final BeanCoordinate origin;
    public final List stops;
    public final BeanCoordinate destination;
    public final int radiusMeters;
    public final Integer selectedIndex;
    public final UUID uuid;
    public final String title;
    public final boolean showMarkers;

    public FindDriverMapContent(UUID uuid, String title, BeanCoordinate origin, BeanCoordinate destination, List stops, Integer selectedIndex, boolean showMarkers, String label, int radiusMeters, int changed) {
        this.uuid = uuid;
        this.title = title;
        this.origin = origin;
        this.destination = destination;
        this.stops = stops;
        this.selectedIndex = selectedIndex;
        this.showMarkers = showMarkers;
        this.label = label;
        this.radiusMeters = radiusMeters;
        this.changed = changed;
    }

    // Re-invokes the composable on recomposition with updated change flags
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // OR-ing in 1 sets the lowest bit before updateChangedFlags runs; for example, a stored
        // changed of 6 becomes 7, while a stored 7 stays 7.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        FindDriverMapViewKt.FindDriverMapView(this.uuid, this.title, this.origin, this.destination, this.stops, this.selectedIndex, this.showMarkers, this.label, this.radiusMeters, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
