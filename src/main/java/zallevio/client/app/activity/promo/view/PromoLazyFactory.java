/*
 * Supplies values and actions for one ActPromo, and invoke() picks one by kind. Kinds 0 to 2 each
 * hand a different new ActPromo$… object to BuildersKt.c with the activity's lifecycle scope and
 * return Unit. Kinds 3 to 5 and the default build, in turn, a presenter, a PromoFlow, an adapter
 * and a DialogError. The DialogError's callback is a kind-2 PromoLazyFactory, so dismissing the
 * error runs the dialogError action.
 */
package zallevio.client.app.activity.promo.view;

import androidx.lifecycle.LifecycleOwnerKt;

import zallevio.client.app.activity.base.dialog.DialogError;
import zallevio.client.app.activity.promo.presenter.PromoPresenterImpl;
import zallevio.client.app.activity.promo.view.adapter.AdapterPromo;
import zallevio.client.app.activity.promo.view.flow.PromoFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class PromoLazyFactory implements Function0 {
    // Selects which value or action invoke() produces
    public final int kind;
    public final ActPromo promo;

    public PromoLazyFactory(ActPromo actPromo, int i) {
        this.kind = i;
        this.promo = actPromo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ActPromo actPromo = this.promo;
        switch (kind) {
            case 0: {
                int defaultState = ActPromo.DEFAULT_STATE;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actPromo), null, null, new ActPromo$subHttpResponse$2$1(actPromo, null), 3);
                return unit;
            }
            case 1: {
                int defaultState = ActPromo.DEFAULT_STATE;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actPromo), null, null, new ActPromo$subHttpResponse$3$1(actPromo, null), 3);
                return unit;
            }
            case 2: {
                int defaultState = ActPromo.DEFAULT_STATE;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actPromo), null, null, new ActPromo$dialogError$2$1$1(actPromo, null), 3);
                return unit;
            }
            case 3: {
                int defaultState = ActPromo.DEFAULT_STATE;
                return new PromoPresenterImpl(actPromo, actPromo, actPromo);
            }
            case 4: {
                int defaultState = ActPromo.DEFAULT_STATE;
                // Reads the "PromoFlow" int extra, which defaults to 0 when absent. Only the value
                // 1 yields OFFER, so 0, 2 or a missing extra all give MENU.
                return actPromo.getIntent().getIntExtra("PromoFlow", 0) == 1 ? PromoFlow.OFFER : PromoFlow.MENU;
            }
            case 5: {
                int defaultState = ActPromo.DEFAULT_STATE;
                // Item selections in the adapter go to a PromoSelectHandler bound to the same
                // activity.
                return new AdapterPromo(new PromoSelectHandler(actPromo));
            }
            // Every kind outside 0 to 5 builds a new DialogError, so an unexpected kind still
            // returns a dialog rather than throwing.
            default: {
                int defaultState = ActPromo.DEFAULT_STATE;
                return new DialogError(actPromo.getContext(), new PromoLazyFactory(actPromo, 2));
            }
        }
    }
}
