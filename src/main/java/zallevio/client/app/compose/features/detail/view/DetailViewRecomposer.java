/*
 * Captures the arguments of the detail screen host. Each time it is called with a composer, it
 * passes them unchanged to DetailViewKt.detailScreenHost and returns Unit.
 */
package zallevio.client.app.compose.features.detail.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.compose.core.stores.RouteReviewCoordinator;
import zallevio.client.logic.model.bean.offer.BeanOfferResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DetailViewRecomposer implements Function2 {
    public final RouteReviewCoordinator coordinator;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    public final BeanOfferResponse offerResponse;
    public final double fare;
    public final boolean isLoading;
    /**
     * selectedIndex and secondaryIndex are separate ints with items passed between them, so
     * swapping them at construction swaps them in the call.
     */
    public final int selectedIndex;
    public final List items;
    public final int secondaryIndex;
    public final String label;

    /**
     * Each argument is stored in its matching field, and the host receives them in this same
     * order, coordinator first and label last.
     */
    public DetailViewRecomposer(RouteReviewCoordinator coordinator, Function0 onDismiss, Function0 onConfirm,
            BeanOfferResponse offerResponse, double fare, boolean isLoading, int selectedIndex, List items,
            int secondaryIndex, String label, int i1) {
        this.coordinator = coordinator;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.offerResponse = offerResponse;
        this.fare = fare;
        this.isLoading = isLoading;
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.secondaryIndex = secondaryIndex;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj must be the Composer. The second argument is only unboxed, so it must be a non-null
        // Number or the call throws.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The incoming changed int is ignored, and flags always come from
        // RecomposeScopeImplKt.updateChangedFlags(1). Arguments go in constructor order, with fare as a double and
        // both indexes as ints.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        DetailViewKt.detailScreenHost(this.coordinator, onDismiss, this.onConfirm, offerResponse, fare, isLoading,
                selectedIndex, items, secondaryIndex, label, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
