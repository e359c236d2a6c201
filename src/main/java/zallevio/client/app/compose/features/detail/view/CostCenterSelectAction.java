/*
 * Hands onSelect something derived from selectionState, with variant choosing what. Variant 0
 * forwards the held BeanProfileCostCenterResponse only when it is non-null. Variant 1 forwards the
 * result of CollectionsKt.h0 on the held Set. Any other variant forwards a new object built around
 * the state itself rather than its value. Each call returns Unit.
 */
package zallevio.client.app.compose.features.detail.view;

import androidx.compose.runtime.MutableState;

import zallevio.client.app.compose.sharedui.contact.ContactSheetKt;
import zallevio.client.logic.model.bean.profile.BeanProfileCostCenterResponse;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CostCenterSelectAction implements Function0 {
    public final int variant;
    public final Function1 onSelect;
    /**
     * Its value must fit the variant: a BeanProfileCostCenterResponse or null for 0, a Set for 1.
     * Any other type makes the cast throw.
     */
    public final MutableState selectionState;

    public CostCenterSelectAction(Function1 function, MutableState state, int i) {
        variant = i;
        onSelect = function;
        selectionState = state;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Unit result = Unit.INSTANCE;
        MutableState selectionState = this.selectionState;
        Function1 onSelect = this.onSelect;
        switch (variant) {
            case 0:
                {
                    BeanProfileCostCenterResponse value = (BeanProfileCostCenterResponse) selectionState.getValue();
                    // A null selection calls nothing, so onSelect never receives null from this
                    // variant.
                    if (value != null) {
                        onSelect.invoke(value);
                    }
                    return result;
                }
            case 1:
                {
                    onSelect.invoke(CollectionsKt.h0((Iterable) (Set) selectionState.getValue()));
                    return result;
                }
            default:
                {
                    List dialCodes = ContactSheetKt.dialCodes;
                    onSelect.invoke(new androidx.compose.foundation.text.contextmenu.internal.j_2(13, selectionState));
                    return result;
                }
        }
    }
}
