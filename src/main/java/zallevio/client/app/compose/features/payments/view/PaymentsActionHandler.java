/*
 * Zero-argument callback that applies one PaymentsViewModel change selected by kind. Kinds 0 and 7
 * clear submitting, and kind 8 sets it. Kinds 1 and 5 clear extraRequired, kinds 3 and 6 clear
 * hasError, and kinds 2 and 4 call resetCardDeletion. Every other kind calls addCard.
 */
package zallevio.client.app.compose.features.payments.view;

import zallevio.client.app.compose.features.payments.viewmodel.PaymentsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaymentsActionHandler implements Function0 {
    public final int kind;
    public final PaymentsViewModel viewModel;

    public PaymentsActionHandler(PaymentsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                viewModel.submitting.setValue(false);
                break;
            case 1:
                viewModel.extraRequired.setValue(false);
                break;
            case 2:
                viewModel.resetCardDeletion();
                break;
            case 3:
                viewModel.hasError.setValue(false);
                break;
            case 4:
                viewModel.resetCardDeletion();
                break;
            case 5:
                viewModel.extraRequired.setValue(false);
                break;
            case 6:
                viewModel.hasError.setValue(false);
                break;
            case 7:
                viewModel.submitting.setValue(false);
                break;
            case 8:
                viewModel.submitting.setValue(true);
                break;
            // Any kind above 8 or below 0 also reaches addCard, so a wrong kind triggers it
            // instead of failing.
            default:
                viewModel.addCard();
                break;
        }
        return Unit.INSTANCE;
    }
}
