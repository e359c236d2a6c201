/*
 * Acts as the detail screen's back action by checking fourteen state holders: twelve Boolean flags
 * and two nullable dialog values. When every flag reads false and both dialogs read null, the
 * caller's onBack runs. Otherwise one pass writes false to the view model's twelve show flags and
 * null to its two dialog states, whichever of them were open. The reads go through the holders
 * given to the constructor, but the writes go through the view model's own fields.
 */
package zallevio.client.app.compose.features.detail.view;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Back handler of the detail screen: closes every open sheet and dialog, or runs {@link #onBack}
 * when nothing is open.
 */
public final class DismissDialogsAction implements Function0 {
    public final DetailViewModel viewModel;
    public final Function0 onBack;
    /**
     * Each of the twelve flag holders must hold a non-null Boolean, because invoke unboxes them
     * and a null value would throw NullPointerException.
     */
    public final State tripOptionsOpen;
    public final State commentEditorOpen;
    public final State paymentSelectionOpen;
    public final State costCenterSelectionOpen;
    public final State bookingForOtherOpen;
    public final State promoCodeOpen;
    public final State vehicleAttributesOpen;
    public final State priceDetailsOpen;
    public final State cancelConfirmationOpen;
    public final State routeReviewOpen;
    public final State scheduleOpen;
    public final State infoSheetOpen;
    /**
     * Holds a DetailViewModel.ActiveDialog or null, and any non-null value counts as open. The
     * holder below treats a ScheduledCreatedDialog the same way.
     */
    public final State activeDialog;
    public final State scheduledCreatedDialog;

    @Override
    public final Object invoke() {
        // The && chain stops at the first open holder. For example, if only scheduleOpen is true,
        // the holders after it are never read and the else branch runs.
        if (!((Boolean) this.tripOptionsOpen.getValue()).booleanValue() && !((Boolean) this.commentEditorOpen.getValue()).booleanValue() && !((Boolean) this.paymentSelectionOpen.getValue()).booleanValue() && !((Boolean) this.costCenterSelectionOpen.getValue()).booleanValue() && !((Boolean) this.bookingForOtherOpen.getValue()).booleanValue() && !((Boolean) this.promoCodeOpen.getValue()).booleanValue() && !((Boolean) this.vehicleAttributesOpen.getValue()).booleanValue() && !((Boolean) this.priceDetailsOpen.getValue()).booleanValue() && !((Boolean) this.cancelConfirmationOpen.getValue()).booleanValue() && !((Boolean) this.routeReviewOpen.getValue()).booleanValue() && !((Boolean) this.scheduleOpen.getValue()).booleanValue() && !((Boolean) this.infoSheetOpen.getValue()).booleanValue() && ((DetailViewModel.ActiveDialog) this.activeDialog.getValue()) == null && ((DetailViewModel.ScheduledCreatedDialog) this.scheduledCreatedDialog.getValue()) == null) {
            this.onBack.invoke();
        } else {
            // Every flag is cleared, not only the open ones. After one press, the next back press
            // reaches onBack, provided the constructor's holders track these view model fields and
            // nothing reopens in between.
            DetailViewModel detailViewModel = this.viewModel;
            detailViewModel.showTripOptions.setValue(Boolean.FALSE);
            detailViewModel.showCommentEditor.setValue(Boolean.FALSE);
            detailViewModel.showPaymentSelection.setValue(Boolean.FALSE);
            detailViewModel.showCostCenterSelection.setValue(Boolean.FALSE);
            detailViewModel.showBookingForOther.setValue(Boolean.FALSE);
            detailViewModel.showPromoCode.setValue(Boolean.FALSE);
            detailViewModel.showVehicleAttributes.setValue(Boolean.FALSE);
            detailViewModel.showPriceDetails.setValue(Boolean.FALSE);
            detailViewModel.showCancelConfirmation.setValue(Boolean.FALSE);
            detailViewModel.showRouteReview.setValue(Boolean.FALSE);
            detailViewModel.showSchedule.setValue(Boolean.FALSE);
            detailViewModel.showInfoSheet.setValue(Boolean.FALSE);
            detailViewModel.activeDialog.setValue(null);
            detailViewModel.scheduledCreatedDialog.setValue(null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Arguments three to sixteen must follow the field order above. They are all typed
     * MutableState, so a swapped pair still compiles but makes invoke check the wrong flag.
     */
    public DismissDialogsAction(DetailViewModel detailViewModel, Function0 function0, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10, MutableState mutableState11, MutableState mutableState12, MutableState mutableState13, MutableState mutableState14) {
        this.viewModel = detailViewModel;
        this.onBack = function0;
        this.tripOptionsOpen = mutableState;
        this.commentEditorOpen = mutableState2;
        this.paymentSelectionOpen = mutableState3;
        this.costCenterSelectionOpen = mutableState4;
        this.bookingForOtherOpen = mutableState5;
        this.promoCodeOpen = mutableState6;
        this.vehicleAttributesOpen = mutableState7;
        this.priceDetailsOpen = mutableState8;
        this.cancelConfirmationOpen = mutableState9;
        this.routeReviewOpen = mutableState10;
        this.scheduleOpen = mutableState11;
        this.infoSheetOpen = mutableState12;
        this.activeDialog = mutableState13;
        this.scheduledCreatedDialog = mutableState14;
    }
}
