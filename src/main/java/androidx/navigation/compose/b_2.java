/*
 * Picks one of six fixed composable behaviours by index and acts as the (Composer, Integer)
 * function that Compose calls. Indexes 0, 1 and 4, and any other value, pass the stored content to
 * another composable function along with a fixed number wrapped by RecomposeScopeImplKt.a. The int
 * argument is then only cast. Indexes 2 and 3 test bits of the int argument and, when composer.p
 * accepts them, emit column layout nodes themselves and run the content inside them. Otherwise
 * they call composer.E(). Both fields are final and set at construction, so an instance always
 * takes the same branch.
 */
package androidx.navigation.compose;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.foundation.shape.CornerSizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.work.impl.e;

import zallevio.client.app.compose.designsystem.foundation.Spacing;
import zallevio.client.app.compose.designsystem.foundation.View_HiddenKt;
import zallevio.client.app.compose.features.trip.view.TripViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class b_2 implements Function2 {
    // Selects which of the merged composable bodies invoke() runs.
    public final int index;
    /**
     * Body that the chosen branch works with: cases 2 and 3 invoke it directly inside the columns
     * they build, and the other branches pass it on to another function.
     */
    public final ComposableLambdaImpl content;

    /**
     * Nothing checks the range of index, so a value outside 0 to 4, negative ones included,
     * reaches the default branch rather than failing.
     */
    public b_2(ComposableLambdaImpl content, int index) {
        this.index = index;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Values used by several branches are read once before the switch. horizontalAlignment
        // serves both the inner column of case 2 and the column of case 3.
        int index = this.index;
        BiasAlignment.Horizontal horizontalAlignment = Alignment.Companion.m;
        Modifier.Companion base = Modifier.Companion.a;
        Unit unit = Unit.a;
        ComposableLambdaImpl composableLambdaImpl = content;
        // Cases 0 to 4 match exactly. Every other index, for example 5 or -1, goes to default and
        // calls TripViewKt.TripContainer.
        switch (index) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // The Integer argument is only cast. getClass() makes a null argument throw
                    // NullPointerException before the call. The number passed on is always 1,
                    // whatever the argument holds.
                    NavBackStackEntryProviderKt.b(composableLambdaImpl, composer, RecomposeScopeImplKt.a(1));
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // Follows the same pattern as case 0, but calls NavBackStackEntryProviderKt.a
                    // with the fixed value 385.
                    NavBackStackEntryProviderKt.a(composableLambdaImpl, composer, RecomposeScopeImplKt.a(385));
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    // Two bit tests of the int argument go to composer.p. For intValue 2, bit 0 is
                    // 0 and the low two bits equal 2, so the second argument is false. For
                    // intValue 3, bit 0 is 1 and the low bits are 3, so it is true.
                    if (composer.p(intValue & 1, (intValue & 3) != 2)) {
                        Modifier modifier = SizeKt.x(SizeKt.f(base, 1.0F), 3);
                        Arrangement.Vertical vertical = Arrangement.c;
                        ColumnMeasurePolicy policy = ColumnKt.a(vertical, Alignment.Companion.n, composer, 48);
                        // Long.hashCode folds the 64-bit value to an int as (int)(v ^ (v >>> 32)).
                        // For example, 0x100000002 gives 1 ^ 2 = 3.
                        int hashCode = Long.hashCode(composer.l());
                        PersistentCompositionLocalMap map = composer.n();
                        Modifier modifier1 = ComposedModifierKt.d(composer, modifier);
                        ComposeUiNode.D.getClass();
                        Function0 nodeFactory = ComposeUiNode.Companion.b;
                        // ComposablesKt.b() runs first. If it returns, throw null raises a
                        // NullPointerException, so nothing below executes while composer.j() is
                        // null.
                        if (composer.j() == null) {
                            ComposablesKt.b();
                            throw null;
                        }
                        composer.C();
                        // composer.f() decides whether nodeFactory goes to composer.D or
                        // composer.o() is called instead. The inner column makes the same choice
                        // with the same nodeFactory.
                        if (composer.f()) {
                            composer.D(nodeFactory);
                        } else {
                            composer.o();
                        }
                        // The setters are held in locals so the inner column below can reuse them
                        // without reading ComposeUiNode.Companion again.
                        Function2 measurePolicySetter = ComposeUiNode.Companion.f;
                        Updater.c(composer, policy, measurePolicySetter);
                        Function2 localMapSetter = ComposeUiNode.Companion.e;
                        Updater.c(composer, map, localMapSetter);
                        Integer integer = hashCode;
                        Function2 keyHashSetter = ComposeUiNode.Companion.g;
                        Updater.a(composer, integer, keyHashSetter);
                        Function1 nodeUpdater = ComposeUiNode.Companion.h;
                        Updater.b(composer, nodeUpdater);
                        Function2 modifierSetter = ComposeUiNode.Companion.d;
                        Updater.c(composer, modifier1, modifierSetter);
                        // A childless Box is emitted before the inner column. Its modifier gets a
                        // RoundedCornerShape whose four corners share one CornerSize from
                        // CornerSizeKt.a(50), plus a color and a shape handed to BackgroundKt.b.
                        Modifier modifier2 = SizeKt.s(PaddingKt.h(base, 0.0F, 8, 1), 44, 4);
                        RoundedCornerShape shape = RoundedCornerShapeKt.a;
                        CornerSize size = CornerSizeKt.a(50);
                        BoxKt.a(BackgroundKt.b(ClipKt.a(modifier2, new RoundedCornerShape(size, size, size, size)),
                                Color.b(Color.b, 0.15F), RectangleShapeKt.a), composer, 0);
                        // The inner column is emitted inside the outer one. It repeats the node
                        // sequence with its own measure policy, local map and key hash, but uses
                        // the outer nodeFactory and setters.
                        Modifier modifier3 = PaddingKt.i(SizeKt.f(base, 1.0F), 0.0F, 0.0F, 0.0F, 12, 7);
                        ColumnMeasurePolicy policy1 = ColumnKt.a(vertical, horizontalAlignment, composer, 0);
                        int hashCode1 = Long.hashCode(composer.l());
                        PersistentCompositionLocalMap map1 = composer.n();
                        Modifier modifier4 = ComposedModifierKt.d(composer, modifier3);
                        if (composer.j() == null) {
                            ComposablesKt.b();
                            throw null;
                        }
                        composer.C();
                        if (composer.f()) {
                            composer.D(nodeFactory);
                        } else {
                            composer.o();
                        }
                        Updater.c(composer, policy1, measurePolicySetter);
                        Updater.c(composer, map1, localMapSetter);
                        e.t(hashCode1, composer, keyHashSetter, composer, nodeUpdater);
                        Updater.c(composer, modifier4, modifierSetter);
                        // Content runs inside the inner column with 0 as its int argument and no
                        // scope receiver, unlike case 3.
                        composableLambdaImpl.invoke(composer, Integer.valueOf(0));
                        // There are two r() calls because two composer.C() sequences were opened
                        // above, the outer column and then the inner one. Case 3 opens one and
                        // calls r() once.
                        composer.r();
                        composer.r();
                    } else {
                        // When composer.p returns false, composer.E() is called instead: no nodes
                        // are emitted and the content is not invoked.
                        composer.E();
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    if (composer.p(intValue & 1, (intValue & 3) != 2)) {
                        // Builds a single column with Spacing.contentPadding around it, items
                        // separated by Arrangement.h(Spacing.itemGap) and placed by the shared
                        // horizontalAlignment.
                        Modifier modifier = PaddingKt.f(base, Spacing.contentPadding);
                        Arrangement.Horizontal horizontalArrangement = Arrangement.a;
                        ColumnMeasurePolicy policy = ColumnKt.a(Arrangement.h(Spacing.itemGap), horizontalAlignment, composer, 6);
                        int hashCode = Long.hashCode(composer.l());
                        PersistentCompositionLocalMap map = composer.n();
                        Modifier modifier1 = ComposedModifierKt.d(composer, modifier);
                        ComposeUiNode.D.getClass();
                        Function0 nodeFactory = ComposeUiNode.Companion.b;
                        if (composer.j() == null) {
                            ComposablesKt.b();
                            throw null;
                        }
                        composer.C();
                        if (composer.f()) {
                            composer.D(nodeFactory);
                        } else {
                            composer.o();
                        }
                        Updater.c(composer, policy, ComposeUiNode.Companion.f);
                        Updater.c(composer, map, ComposeUiNode.Companion.e);
                        Updater.a(composer, hashCode, ComposeUiNode.Companion.g);
                        Updater.b(composer, ComposeUiNode.Companion.h);
                        Updater.c(composer, modifier1, ComposeUiNode.Companion.d);
                        // Content is called through the three-argument invoke, with
                        // ColumnScopeInstance.a as the receiver and 6 as its int argument.
                        composableLambdaImpl.invoke(ColumnScopeInstance.a, composer, Integer.valueOf(6));
                        composer.r();
                    } else {
                        composer.E();
                    }
                    return unit;
                }
            case 4:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // Passes content to View_HiddenKt.Hidden with the fixed value 55. This branch
                    // emits no nodes of its own.
                    View_HiddenKt.Hidden(composableLambdaImpl, composer, RecomposeScopeImplKt.a(55));
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // Passes content to TripViewKt.TripContainer with the fixed value 7, for every
                    // index not matched above.
                    TripViewKt.TripContainer(composableLambdaImpl, composer, RecomposeScopeImplKt.a(7));
                    return unit;
                }
        }
    }

    /**
     * Stores the same two fields as the two-argument constructor, so both build equal behaviour
     * for the same content and index.
     */
    public b_2(ComposableLambdaImpl content, int unused, int index) {
        this.index = index;
        this.content = content;
    }
}
