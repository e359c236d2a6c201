/*
 * Re-renders the history list from a snapshot of its inputs. The constructor captures the items,
 * the loading, refreshing and hasMore flags, the item click and refresh callbacks, and the item
 * content; invoke passes them in that order to HistoryList with the given Composer.
 */
package zallevio.client.app.compose.features.history.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HistoryListContent implements Function2 {
    /**
     * Stored as given and passed to HistoryList as the same reference, so any change made to that
     * list before an invoke is visible to it.
     */
    public final List items;
    public final boolean isLoading;
    public final boolean isRefreshing;
    public final Function1 onItemClick;
    public final Function2 itemContent;
    public final boolean hasMore;
    public final Function1 onRefresh;

    public HistoryListContent(List items, boolean isLoading, boolean isRefreshing, Function1 onItemClick,
            Function2 itemContent, boolean hasMore, Function1 onRefresh, int flags) {
        this.items = items;
        this.isLoading = isLoading;
        this.isRefreshing = isRefreshing;
        this.onItemClick = onItemClick;
        this.itemContent = itemContent;
        this.hasMore = hasMore;
        this.onRefresh = onRefresh;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        HistoryViewKt.HistoryList(this.items, this.isLoading, this.isRefreshing, this.onItemClick, this.itemContent,
                this.hasMore, this.onRefresh, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
