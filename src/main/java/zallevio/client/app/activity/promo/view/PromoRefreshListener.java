/*
 * Connects a SwipeRefreshLayout pull-to-refresh to the promo activity. Each onRefresh() hands a
 * new ActPromo$fnSetControls$1$1 to BuildersKt.c with the activity's lifecycle scope, which
 * differs from the click listener's $2$1 object.
 */
package zallevio.client.app.activity.promo.view;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlinx.coroutines.BuildersKt;

public final class PromoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ActPromo promo;

    public PromoRefreshListener(ActPromo actPromo) {
        this.promo = actPromo;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        int defaultState = ActPromo.DEFAULT_STATE;
        ActPromo actPromo = this.promo;
        BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actPromo), null, null, new ActPromo$fnSetControls$1$1(actPromo, null), 3);
    }
}
