/*
 * Picks one of three behaviours for ActCard by id. Id 0 hands the dialogError block and the
 * activity's lifecycle scope to BuildersKt.c, id 1 builds the card presenter, and any other id
 * builds an error dialog.
 */
package zallevio.client.app.activity.payment.card.view;

import androidx.lifecycle.LifecycleOwnerKt;

import zallevio.client.app.activity.base.dialog.DialogError;
import zallevio.client.app.activity.payment.card.presenter.CardPresenterImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class CardLambda implements Function0 {
    public final int lambdaId;
    public final ActCard activity;

    public CardLambda(ActCard actCard, int i) {
        this.lambdaId = i;
        this.activity = actCard;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        ActCard actCard = this.activity;
        switch (i) {
            case 0: {
                int defaultValue = ActCard.defaultValue;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actCard), null, null, new ActCard$dialogError$2$1$1(actCard, null), 3);
                return Unit.INSTANCE;
            }
            case 1: {
                int defaultValue = ActCard.defaultValue;
                // The activity fills all three constructor arguments.
                return new CardPresenterImpl(actCard, actCard, actCard);
            }
            default: {
                int defaultValue = ActCard.defaultValue;
                // The error dialog gets a new CardLambda with id 0 as its callback, so invoking
                // that callback runs the first branch.
                return new DialogError(actCard.getContext(), new CardLambda(actCard, 0));
            }
        }
    }
}
