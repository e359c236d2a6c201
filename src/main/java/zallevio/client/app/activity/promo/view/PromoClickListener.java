/*
 * Forwards a click on any view to the promo activity. Each click hands a new
 * ActPromo$fnSetControls$2$1 for that activity to BuildersKt.c with the activity's lifecycle
 * scope, and the clicked view itself is ignored.
 */
package zallevio.client.app.activity.promo.view;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;

public final class PromoClickListener implements View.OnClickListener {

    public final ActPromo promo;

    public PromoClickListener(ActPromo actPromo) {
        this.promo = actPromo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int defaultState = ActPromo.DEFAULT_STATE;
        ActPromo actPromo = this.promo;
        BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actPromo), null, null, new ActPromo$fnSetControls$2$1(actPromo, null), 3);
    }
}
