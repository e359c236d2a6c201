/*
 * Builds the content of the trip options sheet on the detail screen as a composable function of a
 * Composer and an Integer change mask. The constructor captures the view model, a list of payment
 * type ids, a close callback and six state holders. invoke reads them, derives flags and labels,
 * and passes them to DetailViewKt.tripOptionsSheet together with six callbacks built from the view
 * model. The callbacks live in the composer's remembered slots. onCloseSheet is passed through
 * exactly as given.
 */
package zallevio.client.app.compose.features.detail.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import zallevio.client.app.compose.core.stores.RouteReviewCoordinator;
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel;
import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser;
import zallevio.client.logic.model.bean.common.BeanPaymentType;
import zallevio.client.logic.model.bean.offer.BeanOfferResponse;
import zallevio.client.logic.model.bean.offer.BeanOfferVehicleAttribute;
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse;
import zallevio.client.logic.model.bean.promo.BeanPromo;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DetailScreenContent implements Function2 {
    public final DetailViewModel viewModel;
    /**
     * Compared as strings against String.valueOf of the offer's payment type id, so entries must
     * use the same decimal form, for example "3" and not "03".
     */
    public final List paymentTypeIds;
    public final Function0 onCloseSheet;
    /**
     * Holds a BeanOfferResponse or null and is read three times in invoke. A null offer means no
     * vehicle attributes, payment type id 0 and no promo code.
     */
    public final State offer;
    /**
     * Holds a Boolean that only counts while the view model's route review coordinator is active.
     */
    public final State routeReviewState;
    public final State optionEnabled;
    public final State comment;
    public final State costCenter;
    public final State bookingForOtherUser;

    public DetailScreenContent(DetailViewModel detailViewModel, List list, Function0 function0, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
        this.viewModel = detailViewModel;
        this.paymentTypeIds = list;
        this.onCloseSheet = function0;
        this.offer = mutableState;
        this.routeReviewState = mutableState2;
        this.optionEnabled = mutableState3;
        this.comment = mutableState4;
        this.costCenter = mutableState5;
        this.bookingForOtherUser = mutableState6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        int paymentTypeId = 0;
        // A mask whose low two bits equal 2 lets the composer skip to skipToGroupEnd below; any
        // other low bits rebuild the sheet.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            BeanOfferResponse beanOfferResponse = (BeanOfferResponse) this.offer.getValue();
            List<BeanOfferVehicleAttribute> vehicleAttributes = beanOfferResponse != null ? beanOfferResponse.getVehicleAttributes() : null;
            // An empty attribute list counts the same as a missing one, so the flag is true only
            // when there is at least one attribute.
            boolean hasVehicleAttributes = vehicleAttributes != null && !vehicleAttributes.isEmpty();
            DetailViewModel detailViewModel = this.viewModel;
            // Both conditions must hold: an inactive coordinator makes this false even when the
            // state holds true.
            boolean reviewSelected = detailViewModel.routeReviewCoordinator.isActive() && ((Boolean) this.routeReviewState.getValue()).booleanValue();
            RouteReviewCoordinator coordinator = detailViewModel.routeReviewCoordinator;
            // routes holds a collection. An active coordinator with zero routes still gives false.
            boolean hasReviewRoutes = coordinator.isActive() && !((Collection) coordinator.routes.getValue()).isEmpty();
            boolean booleanValue = ((Boolean) this.optionEnabled.getValue()).booleanValue();
            BeanOfferResponse beanOfferResponse2 = (BeanOfferResponse) this.offer.getValue();
            // paymentTypeId keeps its initial 0 when the offer, its payment type or the id is
            // null, so a missing id is looked up as "0".
            if (beanOfferResponse2 != null) {
                BeanPaymentType offerBasedOnPayment = beanOfferResponse2.getOfferBasedOnPayment();
                if (offerBasedOnPayment != null) {
                    Integer id = offerBasedOnPayment.getId();
                    if (id != null) {
                        paymentTypeId = id.intValue();
                    }
                }
            }
            String valueOf = String.valueOf(paymentTypeId);
            // This is the inverse of list membership. With the list ["0", "5"], an id of 5 is
            // found and payment is not allowed, while an id of 7 is allowed. A missing id becomes
            // "0" and also matches that entry.
            boolean paymentAllowed = !this.paymentTypeIds.contains(valueOf);
            String commentText = (String) this.comment.getValue();
            BeanProfileCostCenterResponse costCenterResponse = (BeanProfileCostCenterResponse) this.costCenter.getValue();
            String promoCode = null;
            String costCenterName = costCenterResponse != null ? costCenterResponse.getName() : null;
            BeanBookingForOtherUser otherUser = (BeanBookingForOtherUser) this.bookingForOtherUser.getValue();
            // Each label is null when its selection is absent, and it is passed to the sheet
            // unchanged.
            String otherUserName = otherUser != null ? otherUser.getFullName() : null;
            BeanOfferResponse beanOfferResponse3 = (BeanOfferResponse) this.offer.getValue();
            // promoCode stays null unless both the offer and its promotional-code object are
            // present.
            if (beanOfferResponse3 != null) {
                BeanPromo offerBasedOnPromotionalCode = beanOfferResponse3.getOfferBasedOnPromotionalCode();
                if (offerBasedOnPromotionalCode != null) {
                    promoCode = offerBasedOnPromotionalCode.getCode();
                }
            }
            // Each rememberedValue call reads the next slot in turn, so the six blocks below must
            // keep their order; moving one would swap the stored callbacks after recomposition.
            boolean changed = composer.changedInstance(detailViewModel);
            Object onPaymentClick = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // A new DetailActionLambda is built only when the check on the view model is true or
            // the stored object is Composer.Companion.getEmpty(). Otherwise the stored instance is reused,
            // so the sheet gets the same callback objects across calls. The five blocks below
            // follow the same rule.
            if (changed || onPaymentClick == empty) {
                onPaymentClick = new DetailActionLambda(detailViewModel, 8);
                composer.updateRememberedValue(onPaymentClick);
            }
            Function0 function0 = (Function0) onPaymentClick;
            boolean changed2 = composer.changedInstance(detailViewModel);
            Object onCommentClick = composer.rememberedValue();
            if (changed2 || onCommentClick == empty) {
                onCommentClick = new DetailActionLambda(detailViewModel, 9);
                composer.updateRememberedValue(onCommentClick);
            }
            Function0 function02 = (Function0) onCommentClick;
            boolean changed3 = composer.changedInstance(detailViewModel);
            Object onCostCenterClick = composer.rememberedValue();
            if (changed3 || onCostCenterClick == empty) {
                onCostCenterClick = new DetailActionLambda(detailViewModel, 10);
                composer.updateRememberedValue(onCostCenterClick);
            }
            Function0 function03 = (Function0) onCostCenterClick;
            boolean changed4 = composer.changedInstance(detailViewModel);
            Object onBookForOtherClick = composer.rememberedValue();
            if (changed4 || onBookForOtherClick == empty) {
                onBookForOtherClick = new DetailActionLambda(detailViewModel, 11);
                composer.updateRememberedValue(onBookForOtherClick);
            }
            Function0 function04 = (Function0) onBookForOtherClick;
            boolean changed5 = composer.changedInstance(detailViewModel);
            Object onPromoCodeClick = composer.rememberedValue();
            if (changed5 || onPromoCodeClick == empty) {
                onPromoCodeClick = new DetailActionLambda(detailViewModel, 12);
                composer.updateRememberedValue(onPromoCodeClick);
            }
            Function0 function05 = (Function0) onPromoCodeClick;
            boolean changed6 = composer.changedInstance(detailViewModel);
            Object onConfirmClick = composer.rememberedValue();
            if (changed6 || onConfirmClick == empty) {
                onConfirmClick = new DetailActionLambda(detailViewModel, 13);
                composer.updateRememberedValue(onConfirmClick);
            }
            // onCloseSheet goes between the promo code and confirm callbacks. It is not remembered
            // because it is a constructor field that never changes for this instance.
            DetailViewKt.tripOptionsSheet(hasVehicleAttributes, reviewSelected, hasReviewRoutes, booleanValue, paymentAllowed, commentText, costCenterName, otherUserName, promoCode, function0, function02, function03, function04, function05, this.onCloseSheet, (Function0) onConfirmClick, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
