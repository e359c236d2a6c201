/*
 * Reacts to a coordinate passed to invoke along one of two paths chosen by mode. Mode 0 wraps the
 * view model, the coordinate and the router in a SearchViewKt$SearchScreenHost$1$1$1$1 and hands
 * it to BuildersKt.c with the CoroutineScope held in payload. Any other mode opens route review
 * for the airport held in payload, then fires and clears the router's pending coordinate listener.
 */
package zallevio.client.app.compose.features.search.view;

import zallevio.client.app.compose.compositionroot.AppRouter;
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator;
import zallevio.client.app.compose.features.routereview.viewmodel.ReviewBackBehavior;
import zallevio.client.app.compose.features.search.viewmodel.SearchMode;
import zallevio.client.app.compose.features.search.viewmodel.SearchViewModel;
import zallevio.client.logic.model.bean.common.BeanCoordinate;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class SearchCoordinateHandler implements Function1
{
    public final int mode;
    public final AppRouter router;
    /**
     * The type of payload depends on mode: a CoroutineScope for 0 and a SearchMode.Airport for
     * every other value. If the type does not match, invoke fails with ClassCastException.
     */
    public final Object payload;
    public final SearchViewModel viewModel;

    public SearchCoordinateHandler(final Object payload, final SearchViewModel viewModel, final AppRouter router,
            final int mode) {
        this.mode = mode;
        this.payload = payload;
        this.viewModel = viewModel;
        this.router = router;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.mode) {
            default: {
                final SearchMode searchMode = (SearchMode) this.payload;
                final RouteReviewCoordinator coordinator = new RouteReviewCoordinator(((SearchMode.Airport) searchMode).airport,
                    CollectionsKt.N((BeanCoordinate)o), false, this.viewModel.reviewCallback);
                final ReviewBackBehavior.PopPrevious instance = ReviewBackBehavior.PopPrevious.instance;
                final AppRouter router = this.router;
                router.openRouteReview(coordinator, instance, null);
                // The listener runs only after openRouteReview and gets the same coordinate. It is
                // cleared even when it was already null, so it fires at most once per assignment.
                final Function1 listener = router.pendingCoordinateListener;
                if (listener != null) {
                    listener.invoke(o);
                }
                router.pendingCoordinateListener = null;
                break;
            }
            case 0: {
                BuildersKt.c((CoroutineScope)this.payload, null, null, new SearchViewKt$SearchScreenHost$1$1$1$1(this.viewModel, (BeanCoordinate)o, this.router, null), 3);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
