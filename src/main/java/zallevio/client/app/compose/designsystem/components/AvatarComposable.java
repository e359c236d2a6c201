/*
 * Captures the arguments of an Avatar call and replays them with a given composer when Compose
 * restarts that scope; both switch branches make the identical call, so kind has no effect on the
 * result.
 */
package zallevio.client.app.compose.designsystem.components;

/**
 * Restart lambda that recomposes Avatar with the captured arguments.
 */
public final class AvatarComposable implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String title;
    public final String subtitle;
    public final float width;
    public final float height;
    public final int style;
    /**
     * Primary change mask; invoke ORs in 1 before updateChangedFlags, so for example 4 becomes 5.
     */
    public final int changed;
    /**
     * Second mask, passed to Avatar as captured without being adjusted.
     */
    public final int changedExtra;

    /**
     * The argument order differs from the field order: kind comes last, after both masks.
     */
    public AvatarComposable(String title, String subtitle, float width, float height, int style, int changed, int changedExtra, int kind) {
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.width = width;
        this.height = height;
        this.style = style;
        this.changed = changed;
        this.changedExtra = changedExtra;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        switch (kind) {
            default: {
                // The call's own mask is cast and unboxed only to be discarded; a non-Integer
                // argument throws there before Avatar runs.
                androidx.compose.runtime.Composer realComposer = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                AvatarKt.Avatar(
                        title, subtitle, width, height, style, realComposer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        changedExtra);
                break;
            }
            case 0: {
                androidx.compose.runtime.Composer realComposer = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                AvatarKt.Avatar(
                        title, subtitle, width, height, style, realComposer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        changedExtra);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
