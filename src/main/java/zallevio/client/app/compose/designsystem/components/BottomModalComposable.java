/*
 * Replays a BottomModal call with its captured visibility, dismiss action, expanded and
 * full-screen flags and content lambda whenever Compose restarts that scope. The kind value
 * selects between two identical branches, so every kind produces the same call.
 */
package zallevio.client.app.compose.designsystem.components;

/**
 * Restart lambda that recomposes BottomModal with the captured arguments.
 */
public final class BottomModalComposable implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final boolean visible;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final boolean expanded;
    public final boolean fullScreen;
    /**
     * The content lambda is stored and passed on as is; it is not invoked here.
     */
    public final androidx.compose.runtime.internal.ComposableLambdaImpl content;
    public final int changed;
    /**
     * Passed through unchanged, unlike changed, which gets bit 0 set and is run through
     * updateChangedFlags.
     */
    public final int changedExtra;

    public BottomModalComposable(boolean visible, kotlin.jvm.functions.Function0 onDismiss, boolean expanded, boolean fullScreen, androidx.compose.runtime.internal.ComposableLambdaImpl content, int changed, int changedExtra, int kind) {
        this.kind = kind;
        this.visible = visible;
        this.onDismiss = onDismiss;
        this.expanded = expanded;
        this.fullScreen = fullScreen;
        this.content = content;
        this.changed = changed;
        this.changedExtra = changedExtra;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        switch (kind) {
            default: {
                // The mask supplied by the runtime is unboxed and dropped; the captured masks
                // decide what BottomModal receives.
                androidx.compose.runtime.Composer realComposer = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                // Example: a captured changed of 0 becomes 1, marking the restarted call as
                // forced.
                BottomModalKt.BottomModal(
                        visible, onDismiss, expanded, fullScreen, content, realComposer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        changedExtra);
                break;
            }
            case 0: {
                androidx.compose.runtime.Composer realComposer = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                BottomModalKt.BottomModal(
                        visible, onDismiss, expanded, fullScreen, content, realComposer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        changedExtra);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
