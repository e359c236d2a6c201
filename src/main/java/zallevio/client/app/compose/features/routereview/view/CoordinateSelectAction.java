/*
 * Wraps a tap on one route coordinate as a Kotlin no-argument function, so a composable can hold
 * it as a click handler. The view model is read each time the function runs, so the current
 * canEditOrigin value and the current callback are used, not the ones present at construction.
 */
package zallevio.client.app.compose.features.routereview.view;

import zallevio.client.app.compose.features.routereview.viewmodel.RouteReviewViewModel;
import zallevio.client.logic.model.bean.common.BeanCoordinate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sends the coordinate captured at construction to responseCallback. The tap does nothing while
 * canEditOrigin is false or when no callback is set.
 */
public final class CoordinateSelectAction implements Function0 {
    public final BeanCoordinate coordinate;
    public final RouteReviewViewModel viewModel;

    public CoordinateSelectAction(RouteReviewViewModel routeReviewViewModel, BeanCoordinate beanCoordinate) {
        this.viewModel = routeReviewViewModel;
        this.coordinate = beanCoordinate;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        RouteReviewViewModel routeReviewViewModel = this.viewModel;
        if (routeReviewViewModel.getCoordinator().getCanEditOrigin().getValue().booleanValue()) {
            RouteReviewActions routeReviewActions = routeReviewViewModel.responseCallback;
            if (routeReviewActions != null) {
                // The same responseCallback receives null from RouteReviewActionCallback kind 8,
                // so its receiver has to accept both a coordinate and null.
                routeReviewActions.invoke(this.coordinate);
            }
        }
        return Unit.INSTANCE;
    }
}
