/*
 * Provides ActDynamic's on-demand values, choosing one branch of invoke() by the kind fixed at
 * construction. Kinds 0 and 1 each hand a coroutine block, subHttpResponse and dialogError, with
 * the activity's lifecycle scope to BuildersKt.c and return Unit. Kind 2 builds the presenter,
 * kind 3 decodes the dynamic fields from an intent extra, and any other kind builds an error
 * dialog wired to a kind-1 instance.
 */
package zallevio.client.app.activity.dynamic.view;

import androidx.lifecycle.LifecycleOwnerKt;

import com.zallevio.core.bean.BeanMapper;

import zallevio.client.app.activity.base.dialog.DialogError;
import zallevio.client.app.activity.dynamic.presenter.DynamicPresenterImpl;
import zallevio.client.logic.model.bean.booking.ArrayBeanBookingDynamicField;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class DynamicLazyValues implements Function0 {

    // Selects which lazily created value invoke() produces
    public final int kind;
    public final ActDynamic activity;

    public DynamicLazyValues(ActDynamic actDynamic, int i) {
        this.kind = i;
        this.activity = actDynamic;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ActDynamic actDynamic = this.activity;
        int unset = ActDynamic.unset;
        switch (kind) {
            case 0:
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actDynamic), null, null, new ActDynamic$subHttpResponse$2$1(actDynamic, null), 3);
                return unit;
            case 1:
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actDynamic), null, null, new ActDynamic$dialogError$2$1$1(actDynamic, null), 3);
                return unit;
            case 2:
                return new DynamicPresenterImpl(actDynamic, actDynamic);
            case 3:
                // The "DynamicFieldBooking" extra holds JSON that BeanMapper maps to
                // ArrayBeanBookingDynamicField.
                return (ArrayBeanBookingDynamicField) BeanMapper.INSTANCE.fromJson(actDynamic.getIntent().getStringExtra("DynamicFieldBooking"), ArrayBeanBookingDynamicField.class);
            default:
                return new DialogError(actDynamic.getContext(), new DynamicLazyValues(actDynamic, 1));
        }
    }
}
