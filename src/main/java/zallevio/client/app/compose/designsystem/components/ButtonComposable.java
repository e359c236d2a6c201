/*
 * Replays one of two composables with the same captured text, enabled flag and click action when
 * Compose restarts their scope, with kind deciding which one is called. Both targets take their
 * arguments in the same order and receive the same adjusted change mask.
 */
package zallevio.client.app.compose.designsystem.components;

import zallevio.client.app.compose.features.detail.view.DetailViewKt;

/**
 * Restart lambda: kind 0 recomposes SecondaryButton, other kinds recompose
 * DetailViewKt.RadioOptionRow2, both with the captured arguments.
 */
public final class ButtonComposable implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String text;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changed;

    /**
     * The parameter order (changed, kind, text, onClick, enabled) differs from the order used at
     * invoke, so callers must follow this constructor rather than the call sites.
     */
    public ButtonComposable(int changed, int kind, String text, kotlin.jvm.functions.Function0 onClick, boolean enabled) {
        this.kind = kind;
        this.text = text;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Only kind 0 selects SecondaryButton; any other value, negative ones included, falls to
        // the default branch.
        switch (kind) {
            case 0: {
                androidx.compose.runtime.Composer realComposer = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                SecondaryButtonKt.SecondaryButton(
                        text,
                        enabled,
                        onClick,
                        realComposer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
            default: {
                androidx.compose.runtime.Composer realComposer = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                DetailViewKt.RadioOptionRow2(
                        text,
                        enabled,
                        onClick,
                        realComposer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
