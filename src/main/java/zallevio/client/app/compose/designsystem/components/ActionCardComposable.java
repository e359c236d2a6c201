/*
 * Holds the arguments of one ActionCard call so Compose can rerun that call when its scope
 * restarts; invoke passes them back unchanged together with the supplied composer.
 */
package zallevio.client.app.compose.designsystem.components;

/**
 * Restart lambda that recomposes ActionCard with the captured arguments.
 */
public final class ActionCardComposable implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final Integer badge;
    public final long backgroundColor;
    public final long contentColor;
    public final long borderColor;
    public final float borderWidth;
    public final long iconColor;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * Change mask from the original call; invoke sets its lowest bit and runs it through
     * updateChangedFlags, so the restarted call is treated as forced.
     */
    public final int changed;

    public ActionCardComposable(String text, Integer badge, long backgroundColor, long contentColor, long borderColor, float borderWidth, long iconColor, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, int changed) {
        this.text = text;
        this.badge = badge;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.iconColor = iconColor;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The invocation's own second argument is ignored and only the captured mask reaches
        // ActionCard; for example, a captured 6 becomes 7 before updateChangedFlags.
        ActionCardKt.ActionCard(
                text, badge, backgroundColor, contentColor, borderColor, borderWidth, iconColor,
                onClick, modifier,
                (androidx.compose.runtime.Composer) composer,
                androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
