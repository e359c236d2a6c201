/*
 * Stores the arguments of a BottomModalContent call and reissues that call with the given composer
 * when Compose restarts the scope.
 */
package zallevio.client.app.compose.designsystem.components;

/**
 * Restart lambda that recomposes BottomModalContent with the captured arguments.
 */
public final class BottomModalSheetComposable implements kotlin.jvm.functions.Function2 {
    public final boolean fullScreen;
    public final boolean dismissible;
    public final float height;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final androidx.compose.runtime.internal.ComposableLambdaImpl content;
    /**
     * Captured change mask; invoke sets bit 0 and runs it through updateChangedFlags, so a
     * captured 2 enters that adjustment as 3.
     */
    public final int changed;

    public BottomModalSheetComposable(boolean fullScreen, boolean dismissible, float height, kotlin.jvm.functions.Function0 onDismiss, androidx.compose.runtime.internal.ComposableLambdaImpl content, int changed) {
        this.fullScreen = fullScreen;
        this.dismissible = dismissible;
        this.height = height;
        this.onDismiss = onDismiss;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The mask passed in at invoke time is ignored; the captured flags, height and content are
        // always the ones used.
        BottomModalKt.BottomModalContent(
                fullScreen,
                dismissible,
                height,
                onDismiss,
                content,
                (androidx.compose.runtime.Composer) composer,
                androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
