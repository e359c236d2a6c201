/*
 * Captures the arguments of a PlacePickerMapView call so the composition runtime can run it again
 * when its scope recomposes. invoke reads the Composer from its first argument, ignores the
 * second, and passes the places, selected index, selection callback, three paddings and modifier
 * to PlacePickerMapView.
 */
package zallevio.client.app.map.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import zallevio.client.logic.model.bean.geo.BeanGeoPlacesResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlacePickerMapContent implements Function2 {
    public final float paddingEnd;
    public final float paddingStart;
    public final float paddingTop;
    public final BeanGeoPlacesResponse places;
    public final int selectedIndex;
    public final Modifier modifier;
    public final Function1 onPlaceSelected;

    public PlacePickerMapContent(BeanGeoPlacesResponse placesResponse, int i, Function1 function1, float f, float f2, float f3, Modifier modifier, int i2) {
        this.places = placesResponse;
        this.selectedIndex = i;
        this.onPlaceSelected = function1;
        this.paddingStart = f;
        this.paddingTop = f2;
        this.paddingEnd = f3;
        this.modifier = modifier;
    }

    // Re-invokes the composable on recomposition with updated change flags
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        BeanGeoPlacesResponse placesResponse = this.places;
        int i = this.selectedIndex;
        Function1 function1 = this.onPlaceSelected;
        float paddingStart = this.paddingStart;
        float paddingTop = this.paddingTop;
        float paddingEnd = this.paddingEnd;
        Modifier modifier = this.modifier;
        // The flags come from a constant, not from any field: 1572864 | 1 is 1572865, so every
        // re-run passes updateChangedFlags(1572865) whatever the original call received.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1572864 | 1);
        // Argument order matches PlacePickerMapView: the seven captured values, then the composer
        // and the flags.
        PlacePickerMapViewKt.PlacePickerMapView(placesResponse, i, function1, paddingStart, paddingTop, paddingEnd, modifier, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
