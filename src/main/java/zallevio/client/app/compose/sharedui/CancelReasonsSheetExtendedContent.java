/*
 * Holds the full argument list of SelectableReasonsSheet, including its changed and defaults bit
 * masks, and replays the call when invoked as a two-argument composable lambda. Unlike
 * CancelReasonsSheetContent, the selected reason is an untyped Object, and two extra Function1
 * values travel alongside the reasons. The incoming changed integer is only cast; the stored masks
 * are what reach the sheet.
 */
package zallevio.client.app.compose.sharedui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CancelReasonsSheetExtendedContent implements Function2 {
    public final List reasons;
    public final Object selectedReason;
    public final String title;
    public final Function1 onReasonSelected;
    public final String inputText;
    public final Function1 onInputChange;
    public final boolean isLoading;
    public final boolean isEnabled;
    public final Function1 reasonLabel;
    public final Function1 reasonDescription;
    public final Function2 extraContent;
    public final Function0 onDismiss;
    /**
     * The caller's changed mask, recorded so that invoke can pass it on with bit 0 forced on.
     */
    public final int changed;
    /**
     * The default-argument mask, passed through updateChangedFlags without the extra bit.
     */
    public final int defaults;

    public CancelReasonsSheetExtendedContent(List reasons, Object selectedReason, String title, Function1 onReasonSelected, String inputText, Function1 onInputChange, boolean isLoading, boolean isEnabled, Function1 reasonLabel, Function1 reasonDescription, Function2 extraContent, Function0 onDismiss, int changed, int defaults) {
        this.reasons = reasons;
        this.selectedReason = selectedReason;
        this.title = title;
        this.onReasonSelected = onReasonSelected;
        this.inputText = inputText;
        this.onInputChange = onInputChange;
        this.isLoading = isLoading;
        this.isEnabled = isEnabled;
        this.reasonLabel = reasonLabel;
        this.reasonDescription = reasonDescription;
        this.extraContent = extraContent;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Setting bit 0 before updateChangedFlags means a stored mask of 6 goes in as 7. The field
        // itself is left untouched, so each later invocation starts from the same value.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updatedDefaults = RecomposeScopeImplKt.updateChangedFlags(this.defaults);
        CancelReasonsSheetKt.SelectableReasonsSheet(this.reasons, this.selectedReason, this.title, this.onReasonSelected, this.inputText, this.onInputChange, this.isLoading, this.isEnabled, this.reasonLabel, this.reasonDescription, this.extraContent, this.onDismiss, composer, updatedChanged, updatedDefaults);
        return Unit.INSTANCE;
    }
}
