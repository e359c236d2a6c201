/*
 * Captures every argument of CancelReasonsSheet so the sheet can be invoked as a two-argument
 * composable lambda. Invoking it forwards the ten stored values in order, together with the
 * composer passed in and updateChangedFlags(1) as the changed value. The incoming changed integer
 * is cast but not otherwise used.
 */
package zallevio.client.app.compose.sharedui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReasons;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CancelReasonsSheetContent implements Function2 {
    public final Function1 onReasonSelected;
    public final BeanOngoingCancelReasons selectedReason;
    public final List reasons;
    public final String title;
    public final String inputText;
    public final Function1 onInputChange;
    public final boolean isLoading;
    public final boolean isEnabled;
    public final Function2 extraContent;
    public final Function0 onDismiss;

    /**
     * The trailing flags argument is not stored, so every invocation uses the fixed changed value
     * whatever the caller passed.
     */
    public CancelReasonsSheetContent(List reasons, BeanOngoingCancelReasons beanOngoingCancelReasons, String title, Function1 onReasonSelected, String inputText, Function1 onInputChange, boolean isLoading, boolean isEnabled, Function2 extraContent, Function0 onDismiss, int flags) {
        this.reasons = reasons;
        this.selectedReason = beanOngoingCancelReasons;
        this.title = title;
        this.onReasonSelected = onReasonSelected;
        this.inputText = inputText;
        this.onInputChange = onInputChange;
        this.isLoading = isLoading;
        this.isEnabled = isEnabled;
        this.extraContent = extraContent;
        this.onDismiss = onDismiss;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The order must stay aligned with CancelReasonsSheet's parameters: several neighbours
        // share a type (two Function1 values, two Strings, two booleans), so a swap would still
        // compile but pass the wrong value.
        CancelReasonsSheetKt.CancelReasonsSheet(this.reasons, this.selectedReason, this.title, this.onReasonSelected, this.inputText, this.onInputChange, this.isLoading, this.isEnabled, this.extraContent, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
