/*
 * Puts several composable bodies and one navigation callback behind a single Function2, and kind
 * picks the behaviour. Kinds 0 and 2 call composable functions again with the composer and forced
 * changed flags. Kind 1 draws an error sheet from a message State held with the view model. The
 * default kind takes a stop index and a coordinate and opens the search screen. target and payload
 * are untyped, so each kind casts them to the types its constructor stored, and a mismatched pair
 * throws ClassCastException.
 */
package zallevio.client.app.compose.features.routereview.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

import zallevio.client.app.compose.compositionroot.AppRouter;
import zallevio.client.app.compose.designsystem.components.ErrorSheetKt;
import zallevio.client.app.compose.features.routereview.viewmodel.RouteReviewViewModel;
import zallevio.client.app.compose.features.search.viewmodel.SearchMode;
import zallevio.client.logic.model.bean.common.BeanCoordinate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class RouteReviewComposeLambda implements Function2 {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * General constructor, used for kind 1 and for the default kind. The caller has to pair kind
     * with a matching target and payload: a view model and a State for kind 1, a router and a view
     * model for the default.
     */
    public RouteReviewComposeLambda(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Function0 onClose = (Function0) this.target;
                Function3 onConfirm = (Function3) this.payload;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                OneMoreStepViewKt.OneMoreStepSheet(onClose, onConfirm, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                RouteReviewViewModel routeReviewViewModel = (RouteReviewViewModel) this.target;
                State state = (State) this.payload;
                Composer composer2 = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                // shouldExecute decides from the changed bits whether the body has to run. When it
                // returns false, skipToGroupEnd keeps the group structure in step and leaves the
                // previous sheet in place.
                if (composer2.shouldExecute((changed & 3) != 2, changed & 1)) {
                    String message = (String) state.getValue();
                    // A null message is shown as an empty string, because ErrorSheet takes a
                    // non-null String.
                    if (message == null) {
                        message = "";
                    }
                    boolean viewModelChanged = composer2.changedInstance(routeReviewViewModel);
                    Object onDismiss = composer2.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // The dismiss action is built on first composition, when the slot still holds
                    // the empty marker, or when the view model instance changes. Otherwise the
                    // remembered object is reused, so ErrorSheet receives the same lambda across
                    // recompositions.
                    if (viewModelChanged || onDismiss == empty) {
                        onDismiss = new RouteReviewActionCallback(routeReviewViewModel, 5);
                        composer2.updateRememberedValue(onDismiss);
                    }
                    ErrorSheetKt.ErrorSheet("Info", message, (Function0) onDismiss, composer2, 6);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                RouteReviewViewModel routeReviewViewModel2 = (RouteReviewViewModel) this.payload;
                Function0 onBack = (Function0) this.target;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                RouteReviewViewKt.RouteReviewScreenView(routeReviewViewModel2, onBack, composer3, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                // Opens the search screen for the given stop index and coordinate
                AppRouter appRouter = (AppRouter) this.target;
                RouteReviewViewModel routeReviewViewModel3 = (RouteReviewViewModel) this.payload;
                Integer num = (Integer) obj;
                BeanCoordinate beanCoordinate = (BeanCoordinate) obj2;
                // The picked-stop handler is built from the stop index, the view model and the
                // router. A null index, as sent by RouteReviewActionCallback kinds 1 and 2, is
                // passed through as it is.
                appRouter.openSearch(new SearchMode.Normal(false, beanCoordinate), null, RouteReviewViewKt.RouteReviewStopPicked(num, routeReviewViewModel3, appRouter), null);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind 2, which shows RouteReviewScreenView with the stored view model and back action.
     */
    public RouteReviewComposeLambda(RouteReviewViewModel routeReviewViewModel, Function0 target, int i) {
        this.kind = 2;
        this.payload = routeReviewViewModel;
        this.target = target;
    }

    /**
     * Fixes kind 0, which shows OneMoreStepSheet with the stored close and confirm callbacks.
     */
    public RouteReviewComposeLambda(Function0 target, Function3 payload, int i) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
    }
}
