/*
 * Turns a route-review view model and a kind number into a no-argument Kotlin function, so each
 * button or sheet on the route review screen gets its own action object. Each call reads the view
 * model's flags and callbacks at that moment. Kinds 4 to 7 only reset a visibility or error flag,
 * while the others go to view-model methods or to the callbacks set on the view model.
 */
package zallevio.client.app.compose.features.routereview.view;

import zallevio.client.app.compose.features.routereview.viewmodel.RouteReviewViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RouteReviewActionCallback implements Function0 {
    public final int kind;
    public final RouteReviewViewModel viewModel;

    public RouteReviewActionCallback(RouteReviewViewModel routeReviewViewModel, int kind) {
        this.kind = kind;
        this.viewModel = routeReviewViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any kind outside 0 to 8 takes the default branch.
        switch (this.kind) {
            case 0:
                this.viewModel.handleBack();
                return Unit.INSTANCE;
            case 1:
                RouteReviewViewModel routeReviewViewModel = this.viewModel;
                // Adding a destination depends on mutableCanAddDestination, and while it is false
                // the tap is ignored. Kinds 1 and 2 behave the same.
                if (routeReviewViewModel.mutableCanAddDestination.getValue().booleanValue()) {
                    Function2 routeReviewComposeLambda = routeReviewViewModel.routeCallback;
                    if (routeReviewComposeLambda != null) {
                        // Passing (null, null) means no stop index and no coordinate. When
                        // routeCallback is a RouteReviewComposeLambda of the default kind, this
                        // opens search with a null coordinate and a null index.
                        routeReviewComposeLambda.invoke(null, null);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                RouteReviewViewModel routeReviewViewModel2 = this.viewModel;
                if (routeReviewViewModel2.mutableCanAddDestination.getValue().booleanValue()) {
                    Function2 routeReviewComposeLambda2 = routeReviewViewModel2.routeCallback;
                    if (routeReviewComposeLambda2 != null) {
                        routeReviewComposeLambda2.invoke(null, null);
                    }
                }
                return Unit.INSTANCE;
            case 3:
                this.viewModel.tapContinue();
                return Unit.INSTANCE;
            case 4:
                // Kinds 4 and 6 both hide the extras dialog, and kinds 5 and 7 both clear the
                // error flag. RouteReviewComposeLambda kind 1 uses kind 5 as the error sheet's
                // dismiss action.
                this.viewModel.mutableExtrasDialogVisible.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                this.viewModel.mutableHasError.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                this.viewModel.mutableExtrasDialogVisible.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                this.viewModel.mutableHasError.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                RouteReviewViewModel routeReviewViewModel3 = this.viewModel;
                // Same canEditOrigin check as CoordinateSelectAction, but this sends null instead
                // of a captured coordinate.
                if (routeReviewViewModel3.getCoordinator().getCanEditOrigin().getValue().booleanValue()) {
                    RouteReviewActions routeReviewActions = routeReviewViewModel3.responseCallback;
                    if (routeReviewActions != null) {
                        routeReviewActions.invoke(null);
                    }
                }
                return Unit.INSTANCE;
            default:
                Function2 routeReviewComposeLambda3 = this.viewModel.routeCallback;
                if (routeReviewComposeLambda3 != null) {
                    // Unlike kinds 1 and 2, the default kind skips the canAddDestination check and
                    // passes stop index 0 with no coordinate.
                    routeReviewComposeLambda3.invoke(0, null);
                }
                return Unit.INSTANCE;
        }
    }
}
