/*
 * Sends a pull-to-refresh gesture to the reload routine of the history fragment that created the
 * listener, with kind choosing the route: 0 starts a coroutine on the assigned fragment's
 * lifecycle scope, 1 reloads bookings, and any other value reloads completed history.
 */
package zallevio.client.app.activity.history.history.view.fragment;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zallevio.core.activity.BaseFragment;

import kotlinx.coroutines.BuildersKt;

// Shared pull-to-refresh listener for the history tabs; kind selects the tab.
public final class HistoryFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final BaseFragment fragment;

    public HistoryFragmentRefreshListener(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 0:
                // The cast only succeeds if kind matches the fragment's real type, so a listener
                // built with the wrong kind throws ClassCastException on the first refresh.
                FragHistoryAssigned baseFragment = (FragHistoryAssigned) this.fragment;
                // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when
                // the fragment is destroyed.
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(baseFragment), null, null, new
                        FragHistoryAssigned$fnSetControls$1$1(baseFragment, null), 3);
                break;
            case 1:
                ((FragHistoryBooking) fragment).loadBookings(false, true);
                break;
            default:
                ((FragHistoryCompleted) fragment).loadHistory(false, true);
                break;
        }
    }
}
