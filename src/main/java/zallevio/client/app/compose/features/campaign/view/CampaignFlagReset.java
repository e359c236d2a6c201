/*
 * CampaignFlagReset sets mutableHasError on a CampaignViewModel to false when invoked. Every
 * selector value, 0 or any other, takes a branch that writes the same false, so the selector does
 * not change the outcome. It returns Unit.
 */
package zallevio.client.app.compose.features.campaign.view;

import zallevio.client.app.compose.features.campaign.viewmodel.CampaignViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CampaignFlagReset implements Function0 {
    public final int selector;
    public final CampaignViewModel viewModel;

    public CampaignFlagReset(CampaignViewModel campaignViewModel, int selector) {
        this.selector = selector;
        this.viewModel = campaignViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches make the same write, so a selector of 0, 5 or -1 gives the same result.
        switch (this.selector) {
            case 0:
                this.viewModel.mutableHasError.setValue(Boolean.FALSE);
                break;
            default:
                this.viewModel.mutableHasError.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
