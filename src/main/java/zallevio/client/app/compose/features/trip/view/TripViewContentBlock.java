/*
 * A composable lambda object that captures the arguments for TripViewKt.TripScreenHost and calls
 * it when invoked with a Composer. The captured values are passed on unchanged. The changed flags
 * handed on always come from updateChangedFlags(1), not from the caller.
 */
package zallevio.client.app.compose.features.trip.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TripViewContentBlock implements Function2 {
    public final Function0 onClose;
    public final Function0 onDismiss;
    public final String title;
    public final BeanOngoingResponse response;
    public final double latitude;
    public final String routeLabel;
    public final boolean expanded;
    public final int minHeight;
    public final int maxHeight;
    public final double startLatitude;
    public final double startLongitude;
    public final String etaText;

    /**
     * The arguments are stored in the same order as the fields, from onClose through etaText.
     */
    public TripViewContentBlock(final Function0 function0, final Function0 function01, final String s, final BeanOngoingResponse beanOngoingResponse, final double n, final String s2, final boolean b, final int n2, final int n3, final double n4, final double n5, final String s3, final int n6) {
        this.onClose = function0;
        this.onDismiss = function01;
        this.title = s;
        this.response = beanOngoingResponse;
        this.latitude = n;
        this.routeLabel = s2;
        this.expanded = b;
        this.minHeight = n2;
        this.maxHeight = n3;
        this.startLatitude = n4;
        this.startLongitude = n5;
        this.etaText = s3;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // o2 is only null-checked, so a null second argument throws NullPointerException.
        o2.getClass();
        // The first argument is cast to Composer, so a value of any other type throws
        // ClassCastException.
        TripViewKt.TripScreenHost(this.onClose, this.onDismiss, this.title, this.response, this.latitude, this.routeLabel, this.expanded, this.minHeight, this.maxHeight, this.startLatitude, this.startLongitude, this.etaText, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
