/*
 * Builds ActCostCenter's on-demand values from one Function0 class keyed by the kind passed at
 * construction. It returns the presenter, an error dialog with its callback, or one of three
 * values read from the launching intent: a flow choice, a BeanBookingForOtherUser parsed from
 * JSON, or a cost center id.
 */
package zallevio.client.app.activity.costcenter.view;

import androidx.lifecycle.LifecycleOwnerKt;

import com.zallevio.core.bean.BeanMapper;

import zallevio.client.app.activity.base.dialog.DialogError;
import zallevio.client.app.activity.costcenter.presenter.CostCenterPresenterImpl;
import zallevio.client.app.activity.costcenter.view.flow.CostCenterFLow;
import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class CostCenterLazyValues implements Function0 {

    // Selects which lazily created value invoke() produces
    public final int kind;
    public final ActCostCenter activity;

    public CostCenterLazyValues(ActCostCenter actCostCenter, int i) {
        this.kind = i;
        this.activity = actCostCenter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        ActCostCenter actCostCenter = this.activity;
        int defaultValue = ActCostCenter.DEFAULT_VALUE;
        switch (kind) {
            case 0:
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actCostCenter), null, null, new ActCostCenter$dialogError$2$1$1(actCostCenter, null), 3);
                return Unit.INSTANCE;
            case 1:
                return new CostCenterPresenterImpl(actCostCenter, actCostCenter);
            case 2:
                // Only an int extra equal to 1 selects OTHER_USER; a missing extra reads as 0, and
                // any other value, for example 2, gives ME.
                return actCostCenter.getIntent().getIntExtra("CostCenterFlow", 0) == 1 ? CostCenterFLow.OTHER_USER
                        : CostCenterFLow.ME;
            case 3:
                // The "ForOtherUser" extra holds a JSON string that BeanMapper decodes into
                // BeanBookingForOtherUser.
                return (BeanBookingForOtherUser) BeanMapper.INSTANCE.fromJson(actCostCenter.getIntent()
                        .getStringExtra("ForOtherUser"), BeanBookingForOtherUser.class);
            case 4:
                // Gives -1 when "CostCenterId" is absent; the int is boxed to Integer because
                // invoke returns Object.
                return actCostCenter.getIntent().getIntExtra("CostCenterId", -1);
            default:
                // The dialog's callback is a kind-0 instance, which runs the dialogError coroutine
                // block.
                return new DialogError(actCostCenter.getContext(), new CostCenterLazyValues(actCostCenter, 0));
        }
    }
}
