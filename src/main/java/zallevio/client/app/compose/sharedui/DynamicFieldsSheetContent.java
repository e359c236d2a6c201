/*
 * Replays one of two composables as a two-argument composable lambda. Variant 0 calls
 * DynamicFieldsSheet with a field list, a value list and three callbacks; variant 1 calls
 * FieldAnyRow for a single dynamic field response. The shared fields label, response and extra
 * hold different types per variant, so the constructor chosen fixes how invoke casts them. The
 * changed integer is never read, and both calls receive updateChangedFlags(1).
 */
package zallevio.client.app.compose.sharedui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DynamicFieldsSheetContent implements Function2 {
    public final int variant;
    public final List fields;
    public final Object label;
    public final Function1 onValueChange;
    public final Object response;
    public final boolean enabled;
    public final Object extra;

    /**
     * The response-first signature sets variant 1: label and extra are Strings, response is the
     * single field bean, and the flags argument is discarded.
     */
    public DynamicFieldsSheetContent(BeanProfileDynamicFieldResponse beanProfileDynamicFieldResponse, String label, Function1 onValueChange, List fields, boolean enabled, String extra, int flags) {
        this.variant = 1;
        this.response = beanProfileDynamicFieldResponse;
        this.label = label;
        this.onValueChange = onValueChange;
        this.fields = fields;
        this.enabled = enabled;
        this.extra = extra;
    }

    /**
     * The list-first signature sets variant 0: response holds the second list, while label and
     * extra hold Function0 callbacks that invoke passes fourth and sixth.
     */
    public DynamicFieldsSheetContent(List fields, List values, boolean enabled, Function0 label, Function1 onValueChange, Function0 extra, int flags) {
        this.variant = 0;
        this.fields = fields;
        this.response = values;
        this.enabled = enabled;
        this.label = label;
        this.onValueChange = onValueChange;
        this.extra = extra;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.variant;
        Composer composer = (Composer) composerArg;
        switch (i) {
            case 0: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                List values = (List) this.response;
                Function0 onCancel = (Function0) this.label;
                Function1 onChange = this.onValueChange;
                DynamicFieldsSheetKt.DynamicFieldsSheet(this.fields, values, this.enabled, onCancel, onChange, (Function0) this.extra, composer, changed);
                break;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                BeanProfileDynamicFieldResponse beanProfileDynamicFieldResponse = (BeanProfileDynamicFieldResponse) this.response;
                DynamicFieldsSheetKt.FieldAnyRow(beanProfileDynamicFieldResponse, (String) this.label, this.onValueChange, this.fields, this.enabled, (String) this.extra, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
