/*
 * Zero-argument callback that hides the coupon dialog by setting the view model's dialogVisible
 * state to false, then returns Unit so it fits any Kotlin () -> Unit slot.
 */
package zallevio.client.app.compose.features.coupon.view;

import zallevio.client.app.compose.features.coupon.viewmodel.CouponViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CouponDismissAction implements Function0 {

    public final int kind;
    public final CouponViewModel viewModel;

    public CouponDismissAction(CouponViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so kind has no effect on the result.
        switch (kind) {
            case 0 -> {
                viewModel.dialogVisible.setValue(Boolean.FALSE);
            }
            default -> {
                viewModel.dialogVisible.setValue(Boolean.FALSE);
            }
        }
        return Unit.INSTANCE;
    }

}
