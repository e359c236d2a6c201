/*
 * Replays a RoundedBottomBarCustom call with the captured items, label, selection callback and
 * modifier whenever Compose restarts its scope.
 */
package zallevio.client.app.compose.designsystem.components;

/**
 * Restart lambda that recomposes RoundedBottomBarCustom with the captured arguments.
 */
public final class RoundedBottomBarContent implements kotlin.jvm.functions.Function2 {
    public final java.util.List items;
    public final String label;
    public final kotlin.jvm.functions.Function1 onSelected;
    public final androidx.compose.ui.Modifier modifier;

    /**
     * Takes a change mask but keeps none of it; no field holds it.
     */
    public RoundedBottomBarContent(java.util.List items, String label, kotlin.jvm.functions.Function1 onSelected, androidx.compose.ui.Modifier modifier, int changed) {
        this.items = items;
        this.label = label;
        this.onSelected = onSelected;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Always passes updateChangedFlags(1) as the mask, so neither the original mask nor the
        // invoke-time mask reaches RoundedBottomBarCustom.
        RoundedBottomBarCustomKt.RoundedBottomBarCustom(
                items, label, onSelected, modifier,
                (androidx.compose.runtime.Composer) composer,
                androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
