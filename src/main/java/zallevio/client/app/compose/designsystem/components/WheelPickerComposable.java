/*
 * Captures a WheelPicker call, including its item list, selected index, callback, modifier, item
 * height and visible count, and reissues it with the supplied composer when Compose restarts the
 * scope.
 */
package zallevio.client.app.compose.designsystem.components;

/**
 * Restart lambda that recomposes WheelPicker with the captured arguments.
 */
public final class WheelPickerComposable implements kotlin.jvm.functions.Function2 {
    /**
     * Typed as ArrayList, so only that list type can be captured and passed on.
     */
    public final java.util.ArrayList items;
    public final int selectedIndex;
    public final kotlin.jvm.functions.Function1 onSelected;
    public final androidx.compose.ui.Modifier modifier;
    public final float itemHeight;
    public final int visibleCount;
    /**
     * Original change mask; invoke sets bit 0 before updateChangedFlags, so for example 16 becomes
     * 17.
     */
    public final int changed;

    public WheelPickerComposable(java.util.ArrayList items, int selectedIndex, kotlin.jvm.functions.Function1 onSelected, androidx.compose.ui.Modifier modifier, float itemHeight, int visibleCount, int changed) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onSelected = onSelected;
        this.modifier = modifier;
        this.itemHeight = itemHeight;
        this.visibleCount = visibleCount;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The invoke-time mask is not read; every argument comes from the captured fields.
        WheelPickerKt.WheelPicker(
                items,
                selectedIndex,
                onSelected,
                modifier,
                itemHeight,
                visibleCount,
                (androidx.compose.runtime.Composer) composer,
                androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
