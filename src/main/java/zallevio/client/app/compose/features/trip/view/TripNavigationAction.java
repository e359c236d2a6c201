/*
 * Navigation callbacks for the trip screen, picked by actionId: open chat, add a destination
 * through search, open payments, reopen the ride request, or open trip details. Each branch passes
 * view-model data to AppRouter, and ids 0 to 2 first collapse the panel. Chat and trip details are
 * skipped when responseFlow holds no response. Payments and ride request still navigate and pass
 * null for any field they cannot read.
 */
package zallevio.client.app.compose.features.trip.view;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import zallevio.client.app.compose.compositionroot.AppRouter;
import zallevio.client.app.compose.core.stores.BackBehavior;
import zallevio.client.app.compose.designsystem.components.TwoStatePanelState;
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsMode;
import zallevio.client.app.compose.features.search.viewmodel.SearchMode;
import zallevio.client.app.compose.features.trip.viewmodel.TripViewModel;
import zallevio.client.logic.model.bean.common.BeanCoordinate;
import zallevio.client.logic.model.bean.common.BeanPaymentType;
import zallevio.client.logic.model.bean.common.BeanRoute;
import zallevio.client.logic.model.bean.ongoing.BeanOngoingPickup;
import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse;
import zallevio.client.logic.model.bean.ongoing.BeanOngoingServiceType;
import zallevio.client.logic.model.bean.ongoing.common.BeanOngoingAddress;
import zallevio.client.logic.model.bean.ongoing.common.BeanOngoingAddressKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlow;

public final class TripNavigationAction implements Function0 {
    public final int actionId;
    public final AppRouter router;
    public final TripViewModel viewModel;

    /**
     * This form always sets actionId to 3, the ride-request branch.
     */
    public TripNavigationAction(AppRouter appRouter, TripViewModel tripViewModel) {
        this.actionId = 3;
        this.router = appRouter;
        this.viewModel = tripViewModel;
    }

    /**
     * The parameter order differs from the other constructor: view model first, router second,
     * then an explicit id.
     */
    public TripNavigationAction(TripViewModel tripViewModel, AppRouter appRouter, int i) {
        this.actionId = i;
        this.viewModel = tripViewModel;
        this.router = appRouter;
    }

    @Override
    public final Object invoke() {
        BeanOngoingAddress destinationAddress;
        switch (this.actionId) {
            case 0:
                TwoStatePanelState twoStatePanelState = TwoStatePanelState.COMPACT;
                TripViewModel tripViewModel = this.viewModel;
                ((SnapshotMutableStateImpl)tripViewModel.panelState).setValue(twoStatePanelState);
                final StateFlow responseFlow3 = tripViewModel.responseFlow;
                final BeanOngoingResponse beanOngoingResponse3 = (BeanOngoingResponse)responseFlow3.getValue();
                if (beanOngoingResponse3 != null) {
                    final AppRouter router = this.router;
                    // getClass() serves only as a null check, so a null router throws
                    // NullPointerException here.
                    router.getClass();
                    router.navigate(new AppRouter.Route.Chat(beanOngoingResponse3));
                }
                return Unit.INSTANCE;
            case 1:
                final TwoStatePanelState twoStatePanelState2 = TwoStatePanelState.COMPACT;
                final TripViewModel viewModel = this.viewModel;
                ((SnapshotMutableStateImpl)viewModel.panelState).setValue(twoStatePanelState2);
                // Search opens in add-destination mode for this trip's id. The three trailing
                // arguments are passed as null.
                final SearchMode.AddDestination addDestination = new SearchMode.AddDestination(viewModel.tripId);
                this.router.openSearch(addDestination, null, null, null);
                return Unit.INSTANCE;
            case 2:
                final TwoStatePanelState twoStatePanelState3 = TwoStatePanelState.COMPACT;
                final TripViewModel viewModel2 = this.viewModel;
                ((SnapshotMutableStateImpl)viewModel2.panelState).setValue(twoStatePanelState3);
                final String tripId = viewModel2.tripId;
                final BeanOngoingResponse beanOngoingResponse2 = (BeanOngoingResponse)viewModel2.responseFlow.getValue();
                // With no response loaded, paymentType stays null and payments opens with only the
                // trip id.
                BeanPaymentType paymentType = null;
                if (beanOngoingResponse2 != null) {
                    paymentType = beanOngoingResponse2.getPaymentType();
                }
                final PaymentsMode.Service service = new PaymentsMode.Service(paymentType, tripId);
                final AppRouter router2 = this.router;
                // Clears the router's pendingResult before navigating to payments.
                router2.pendingResult = null;
                router2.navigate(new AppRouter.Route.Payments(service));
                return Unit.INSTANCE;
            case 3:
                final TripViewModel viewModel3 = this.viewModel;
                final String tripId2 = viewModel3.tripId;
                final StateFlow responseFlow = viewModel3.responseFlow;
                // Each field below calls responseFlow.getValue() again rather than reusing one
                // value.
                final BeanOngoingResponse beanOngoingResponse = (BeanOngoingResponse)responseFlow.getValue();
                String shortId = null;
                if (beanOngoingResponse != null) {
                    shortId = beanOngoingResponse.getShortId();
                }
                final BeanOngoingResponse beanOngoingResponse4 = (BeanOngoingResponse)responseFlow.getValue();
                BeanCoordinate beanCoordinate;
                if (beanOngoingResponse4 != null) {
                    final BeanOngoingPickup pickup = beanOngoingResponse4.getPickup();
                    if (pickup != null) {
                        // The pickup coordinate is null when there is no response or no pickup.
                        beanCoordinate = BeanOngoingAddressKt.toBeanCoordinate(pickup);
                    }
                    else {
                        beanCoordinate = null;
                    }
                }
                else {
                    beanCoordinate = null;
                }
                final BeanOngoingResponse beanOngoingResponse5 = (BeanOngoingResponse)responseFlow.getValue();
                BeanCoordinate beanCoordinate2;
                if (beanOngoingResponse5 != null) {
                    final List<BeanOngoingAddress> destinations = beanOngoingResponse5.getDestinations();
                    // A null destination list, or a null result from CollectionsKt.L, leaves the
                    // destination coordinate null.
                    if (destinations != null && (destinationAddress = (BeanOngoingAddress) CollectionsKt.L(destinations)) != null) {
                        beanCoordinate2 = BeanOngoingAddressKt.toBeanCoordinate(destinationAddress);
                    }
                    else {
                        beanCoordinate2 = null;
                    }
                }
                else {
                    beanCoordinate2 = null;
                }
                final BeanOngoingResponse beanOngoingResponse6 = (BeanOngoingResponse)responseFlow.getValue();
                String overviewPolyline = null;
                if (beanOngoingResponse6 != null) {
                    final BeanRoute route = beanOngoingResponse6.getRoute();
                    if (route != null) {
                        // overviewPolyline stays null without a response or route.
                        overviewPolyline = route.getOverviewPolyline();
                    }
                }
                final BeanOngoingResponse beanOngoingResponse7 = (BeanOngoingResponse)responseFlow.getValue();
                Integer id = null;
                if (beanOngoingResponse7 != null) {
                    final BeanPaymentType paymentType2 = beanOngoingResponse7.getPaymentType();
                    if (paymentType2 != null) {
                        // Only the ids of the payment type and service type are passed on, not the
                        // objects themselves.
                        id = paymentType2.getId();
                    }
                }
                final BeanOngoingResponse beanOngoingResponse8 = (BeanOngoingResponse)responseFlow.getValue();
                Integer id2;
                if (beanOngoingResponse8 != null) {
                    final BeanOngoingServiceType serviceType = beanOngoingResponse8.getServiceType();
                    if (serviceType != null) {
                        id2 = serviceType.getId();
                    }
                    else {
                        id2 = null;
                    }
                }
                else {
                    id2 = null;
                }
                // Reopens the ride request with BackBehavior.REPLACE. Any of the values read from
                // the response may be null at this point.
                this.router.openRideRequest(tripId2, shortId, beanCoordinate, beanCoordinate2, overviewPolyline, id, id2, BackBehavior.REPLACE, null);
                return Unit.INSTANCE;
            default:
                // Every id other than 0 to 3 opens trip details, and only when a response is
                // present.
                final StateFlow responseFlow2 = this.viewModel.responseFlow;
                final BeanOngoingResponse beanOngoingResponse9 = (BeanOngoingResponse)responseFlow2.getValue();
                if (beanOngoingResponse9 != null) {
                    final AppRouter router3 = this.router;
                    final String tripId3 = this.viewModel.tripId;
                    router3.openTripDetails(tripId3, beanOngoingResponse9);
                }
                return Unit.INSTANCE;
        }
    }
}
