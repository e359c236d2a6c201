/*
 * Captures every argument of DetentBottomSheet, including three composable slots and the caller's
 * changed flags, and replays the call with a new Composer when invoked. Nothing is computed here.
 * The constructor parameters follow the order of the call's arguments, and the Composer and flags
 * are added at the end.
 */
package zallevio.client.app.compose.designsystem.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recompone DetentBottomSheet con los argumentos capturados.
 */
public final class DetentBottomSheetUpdateScope implements Function2 {

    /**
     * The int before the four floats is stored as sheetFlags and passed through unchanged. The
     * last int holds the caller's changed flags.
     */
    public DetentBottomSheetUpdateScope(
        SheetDetent sheetDetent,
        Function1 function1,
        int i,
        float f,
        float f2,
        float f3,
        float f4,
        ComposableLambdaImpl composableLambdaImpl,
        ComposableLambdaImpl composableLambdaImpl2,
        ComposableLambdaImpl composableLambdaImpl3,
        int i2
    ) {
        this.detent = sheetDetent;
        this.onDetentChanged = function1;
        this.sheetFlags = i;
        this.topPadding = f;
        this.sidePadding = f2;
        this.bottomPadding = f3;
        this.spacing = f4;
        this.headerSlot = composableLambdaImpl;
        this.contentSlot = composableLambdaImpl2;
        this.footerSlot = composableLambdaImpl3;
        this.changed = i2;
    }

    public final SheetDetent detent;
    public final Function1 onDetentChanged;
    public final int sheetFlags;
    public final float topPadding;
    public final float sidePadding;
    public final float bottomPadding;
    public final float spacing;
    public final ComposableLambdaImpl headerSlot;
    public final ComposableLambdaImpl contentSlot;
    public final ComposableLambdaImpl footerSlot;
    private final int changed;

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer $composer = (Composer) p0;
        Unit unit = Unit.INSTANCE;
        // p1 is not read. The changed flags passed on are the ones the caller captured.
        DetentBottomSheetKt.DetentBottomSheet(this.detent, this.onDetentChanged, this.sheetFlags, this.topPadding, this.sidePadding, this.bottomPadding, this.spacing, this.headerSlot, this.contentSlot, this.footerSlot, $composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return unit;
    }
}
