/*
 * CardFlagReset sets successState on a CardViewModel to false when invoked. The selector branches
 * make the same write, so every selector value gives the same outcome. It returns Unit.
 */
package zallevio.client.app.compose.features.card.view;

import zallevio.client.app.compose.features.card.viewmodel.CardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CardFlagReset implements Function0 {
    public final int selector;
    public final CardViewModel viewModel;

    public CardFlagReset(CardViewModel cardViewModel, int selector) {
        this.selector = selector;
        this.viewModel = cardViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector 0 and every other value lead to the same reset of successState.
        switch (this.selector) {
            case 0:
                this.viewModel.successState.setValue(Boolean.FALSE);
                break;
            default:
                this.viewModel.successState.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
