/*
 * Zero-argument callback that writes one boolean into a LoyaltyViewModel field chosen by kind.
 * Kinds 0 and 3 set rewardVisible false, and kind 2 sets it true. Kind 1 and every other value set
 * claimFailed false. No value is read first, so repeated calls leave the same result.
 */
package zallevio.client.app.compose.features.loyalty.view;

import zallevio.client.app.compose.features.loyalty.viewmodel.LoyaltyViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoyaltyFlagToggle implements Function0 {
    public final int kind;
    public final LoyaltyViewModel viewModel;

    public LoyaltyFlagToggle(LoyaltyViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                viewModel.rewardVisible.setValue(false);
                break;
            case 1:
                viewModel.claimFailed.setValue(false);
                break;
            case 2:
                // Kind 2 is the only branch that sets a flag to true.
                viewModel.rewardVisible.setValue(true);
                break;
            case 3:
                viewModel.rewardVisible.setValue(false);
                break;
            default:
                viewModel.claimFailed.setValue(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
