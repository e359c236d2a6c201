/*
 * Acts on a DetailViewModel when invoked, with variant choosing one of 29 listed actions or the
 * default. Most variants close a dialog or flag by writing false or null to one of the model's
 * state flows. A few also run a callback stored on the model, pass Unit to its events flow, or
 * choose between showing a service confirmation dialog and confirming the booking. Every path
 * returns Unit, whether it returns directly or breaks out of the switch.
 */
package zallevio.client.app.compose.features.detail.view;

import zallevio.client.app.compose.RouteActionHandler;
import zallevio.client.app.compose.RouterAction;
import zallevio.client.app.compose.core.stores.OfferContext;
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator;
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel;
import zallevio.client.app.compose.features.home.domain.RideCategory;
import zallevio.client.app.compose.features.trips.viewmodel.TripsMode;
import zallevio.client.logic.model.bean.offer.BeanOffer;
import zallevio.client.logic.model.bean.offer.BeanOfferServiceType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.StateFlow;

public final class DetailViewModelAction implements Function0 {
    public final int variant;
    /**
     * Every flow and callback the actions touch is reached through this model; nothing else is
     * captured.
     */
    public final DetailViewModel viewModel;

    public DetailViewModelAction(DetailViewModel model, int i) {
        variant = i;
        viewModel = model;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                // Variant 0 turns repriceLoading on, and variant 19 turns it off.
                viewModel.repriceLoading.setValue(Boolean.TRUE);
                break;
            case 1:
                viewModel.showCancelDialog.setValue(Boolean.FALSE);
                break;
            case 2:
                {
                    DetailViewModel model = viewModel;
                    // The dialog is cleared before the host is sent TripsMode.MAP. A null
                    // contentHost still clears the dialog.
                    model.scheduledDialog.setValue(null);
                    RouterAction contentHost = model.contentHost;
                    if (contentHost != null) {
                        contentHost.invoke(TripsMode.MAP);
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    DetailViewModel model = viewModel;
                    // Clears the dialog as variant 2 does, then invokes the stored sheetState
                    // handler with no arguments if one is set.
                    model.scheduledDialog.setValue(null);
                    RouteActionHandler sheetState = model.sheetState;
                    if (sheetState != null) {
                        sheetState.invoke();
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                viewModel.showReservationWarning.setValue(Boolean.FALSE);
                break;
            case 5:
                {
                    DetailViewModel model = viewModel;
                    // Hides the warning first, then runs reservationCallback; when the callback is
                    // null, only the warning closes. Variant 4 hides it without the callback.
                    model.showReservationWarning.setValue(Boolean.FALSE);
                    DetailActionLambda reservationCallback = model.reservationCallback;
                    if (reservationCallback != null) {
                        reservationCallback.invoke();
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                viewModel.showSplitFare.setValue(Boolean.FALSE);
                break;
            case 7:
                {
                    DetailViewModel model = viewModel;
                    model.showTimePicker.setValue(Boolean.FALSE);
                    // Swaps the time picker for the confirmation dialog in one step; variant 27
                    // hides both.
                    model.showConfirmDialog.setValue(Boolean.TRUE);
                    break;
                }
            case 8:
                viewModel.showTimePicker.setValue(Boolean.FALSE);
                break;
            case 9:
                viewModel.isSearching.setValue(Boolean.FALSE);
                break;
            case 10:
                viewModel.isSearching.setValue(Boolean.FALSE);
                break;
            case 11:
                {
                    DetailViewModel model = viewModel;
                    SharedFlowImpl events = model.events;
                    Unit result = Unit.INSTANCE;
                    // Unit goes to events.a first, and only then is the payment error flag
                    // cleared.
                    events.a(result);
                    model.showPaymentError.setValue(Boolean.FALSE);
                    return result;
                }
            case 12:
                viewModel.showOtherUserDialog.setValue(Boolean.FALSE);
                break;
            case 13:
                {
                    DetailViewModel model = viewModel;
                    // Works like variant 5: the other-user dialog closes, then bookingCallback
                    // runs if set. Variant 12 only closes it.
                    model.showOtherUserDialog.setValue(Boolean.FALSE);
                    DetailActionLambda bookingCallback = model.bookingCallback;
                    if (bookingCallback != null) {
                        bookingCallback.invoke();
                    }
                    return Unit.INSTANCE;
                }
            case 14:
                viewModel.serviceConfirmDialog.setValue(null);
                break;
            case 15:
                viewModel.showChooseDialog.setValue(Boolean.FALSE);
                break;
            case 16:
                {
                    DetailViewModel model = viewModel;
                    // Airport rides never open the cancel dialog from here. Any other category, a
                    // null value included, sets showCancelDialog to true.
                    if (model.coordinator.rideCategory.getValue() != RideCategory.AIRPORT) {
                        model.showCancelDialog.setValue(Boolean.TRUE);
                    }
                    return Unit.INSTANCE;
                }
            case 17:
                {
                    DetailViewModel model = viewModel;
                    MutableStateFlow dialog = model.serviceConfirmDialog;
                    RouteReviewCoordinator coordinator = model.coordinator;
                    // offerContext must hold a non-null OfferContext, because scheduledAt is read
                    // from it without a check.
                    StateFlow offerContext = coordinator.offerContext;
                    StateFlow selectedOffer = coordinator.selectedOffer;
                    // Immediate rides and reservations each show their own confirmation message, if any
                    if (((OfferContext) offerContext.getValue()).scheduledAt == null) {
                        // Example: with no scheduled time and a service type whose immediate
                        // message is non-null, that text goes into a ServiceConfirmDialog and
                        // booking waits. If the offer, its service type or the message is null,
                        // confirmBooking runs at once.
                        BeanOffer offer = (BeanOffer) selectedOffer.getValue();
                        if (offer != null) {
                            BeanOfferServiceType serviceType = offer.getServiceType();
                            if (serviceType != null) {
                                String messageImmediate = serviceType.getMessageImmediate();
                                if (messageImmediate != null) {
                                    dialog.setValue(new DetailViewModel.ServiceConfirmDialog(messageImmediate));
                                } else {
                                    model.confirmBooking();
                                }
                            } else {
                                model.confirmBooking();
                            }
                        } else {
                            model.confirmBooking();
                        }
                    } else {
                        // A set scheduledAt takes this side. It reads the reservation message
                        // instead and falls back to confirmBooking in the same three null cases.
                        BeanOffer offer = (BeanOffer) selectedOffer.getValue();
                        if (offer != null) {
                            BeanOfferServiceType serviceType = offer.getServiceType();
                            if (serviceType != null) {
                                String messageReservation = serviceType.getMessageReservation();
                                if (messageReservation != null) {
                                    dialog.setValue(new DetailViewModel.ServiceConfirmDialog(messageReservation));
                                } else {
                                    model.confirmBooking();
                                }
                            } else {
                                model.confirmBooking();
                            }
                        } else {
                            model.confirmBooking();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 18:
                // Confirms at once, without the message check of variant 17.
                viewModel.confirmBooking();
                break;
            case 19:
                viewModel.repriceLoading.setValue(Boolean.FALSE);
                break;
            case 20:
                viewModel.serviceConfirmDialog.setValue(null);
                break;
            case 21:
                viewModel.activeDialog.setValue(null);
                break;
            case 22:
                viewModel.scheduledDialog.setValue(null);
                break;
            case 23:
                viewModel.showAlert.setValue(Boolean.FALSE);
                break;
            case 24:
                viewModel.showSplitFare.setValue(Boolean.FALSE);
                break;
            case 25:
                viewModel.isSearching.setValue(Boolean.FALSE);
                break;
            case 26:
                viewModel.showTimePicker.setValue(Boolean.FALSE);
                break;
            case 27:
                {
                    DetailViewModel model = viewModel;
                    MutableStateFlow showConfirmDialog = model.showConfirmDialog;
                    Boolean hidden = Boolean.FALSE;
                    showConfirmDialog.setValue(hidden);
                    model.showTimePicker.setValue(hidden);
                    break;
                }
            case 28:
                viewModel.showChooseDialog.setValue(Boolean.FALSE);
                break;
            default:
                // Any variant outside 0 to 28 lands here and hides the loading screen.
                viewModel.showLoadingScreen.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
