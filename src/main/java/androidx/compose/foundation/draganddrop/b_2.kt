/*
 * Gathers many unrelated two-argument lambdas behind one Function2 whose integer selector, fixed
 * at construction, picks a branch in invoke. Several branches act as savers that turn list, grid,
 * staggered grid, text scroller, carousel, pull-to-refresh and text field state into lists or
 * single values for a SaverScope, and one completes a DataStore update with an error. Most others
 * are composable bodies that take a Composer and a changed bitmask and either emit an icon, text,
 * image, divider or loading box, or skip. Each branch casts both arguments, so arguments of the
 * wrong type for a selector fail at the cast.
 */
package androidx.compose.foundation.draganddrop

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.material3.DividerKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.carousel.CarouselPagerState
import androidx.compose.material3.carousel.CarouselState
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.SnapshotMutableFloatStateImpl
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.runtime.Updater
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.datastore.core.Message
import zallevio.client.app.R
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.features.coupon.view.CouponViewKt
import zallevio.client.app.compose.features.detail.view.DetailViewKt
import zallevio.client.app.compose.features.home.view.HomeLoadingViewKt
import java.util.concurrent.CancellationException
import kotlin.collections.CollectionsKt
import kotlin.ranges.coerceIn

/** Shared two-argument function; [a] selects which saver, callback or composable body runs. */
class b_2(
    @JvmField val a: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is discarded; only the second becomes the selector.
     */
    constructor(ignored: Int, a: Int) : this(a)

    constructor(node: DragAndDropSourceNode) : this(0)

    /**
     * Branches return a saved value, a grid span, or Unit, and the caller must pass arguments
     * whose types match the chosen branch.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (a) {
            0 -> {
                val scope = first as DragAndDropStartTransferScope
                val offset = second as Offset
                throw NullPointerException()
            }
            1 -> {
                val it = first as SaverScope
                val state = second as LazyListState
                // Saves the list state as two Ints, h() first and then i(); their order is the
                // saved format, so whatever restores it must read them in the same order.
                listOf<Int>(
                    state.h(),
                    state.i(),
                )
            }
            2 -> {
                val scope = first as LazyGridItemSpanScope
                val index = second as Int
                // Every grid item spans one cell, whatever its index.
                GridItemSpan(1)
            }
            3 -> {
                val it = first as SaverScope
                val state = second as LazyGridState
                // Same two-Int layout as the list saver, here taken from g() and then h().
                listOf<Int>(
                    state.g(),
                    state.h(),
                )
            }
            4 -> {
                val it = first as SaverScope
                val state = second as LazyStaggeredGridState
                // Saves two IntArrays from state.c, b first and then d, instead of single Ints.
                listOf<IntArray>(
                    state.c.b,
                    state.c.d,
                )
            }
            5 -> {
                val it = first as SaverScope
                val state = second as TextFieldScrollerPosition
                // Saves a Float and a Boolean; orientation is stored only as whether it equals
                // Vertical, so any non-vertical value is saved as false. The casts fail if state.a
                // or state.f holds a different state implementation.
                listOf<Any>(
                    (state.a as SnapshotMutableFloatStateImpl).a(),
                    (state.f as SnapshotMutableStateImpl<*>).value as Orientation == Orientation.Vertical,
                )
            }
            6 -> {
                val scope = first as SaverScope
                val carouselPagerState = second as CarouselPagerState
                // The second entry is clamped to the range -0.5 to 0.5 before saving, so 0.8f is
                // stored as 0.5f and -0.7f as -0.5f; the third is the raw value of H and may be
                // null, which is why the list is typed Any?.
                listOf<Any?>(
                    carouselPagerState.h(),
                    carouselPagerState.i().coerceIn(-0.5f, 0.5f),
                    (carouselPagerState.H as SnapshotMutableStateImpl<*>).value,
                )
            }
            7 -> {
                val scope = first as SaverScope
                val carouselState = second as CarouselState
                // Saves three values read from carouselState.a, in the order h, i, k.
                listOf<Any?>(
                    carouselState.a.h(),
                    carouselState.a.i(),
                    carouselState.a.k(),
                )
            }
            8 -> {
                val scope = first as SaverScope
                val it = second as PullToRefreshStateImpl
                // Saves a single Float rather than a list; the cast fails if d() returns anything
                // else.
                it.a.d() as Float
            }
            9 -> {
                val scope = first as SaverScope
                val state = second as TextFieldValue
                // Saves state.a through the SaversKt.a saver and state.b, wrapped in a TextRange,
                // through the SaversKt.p saver, both against the same SaverScope, and passes the
                // two results as an array to CollectionsKt.k.
                CollectionsKt.k(
                    arrayOf<Any?>(
                        SaversKt.a(state.a, SaversKt.a, scope),
                        SaversKt.a(TextRange(state.b.toLong()), SaversKt.p, scope),
                    ),
                )
            }
            10 -> {
                // A null error is replaced by a CancellationException with a fixed message, so
                // update.b.D always receives a non-null Throwable.
                val update = first as Message.Update<*>
                val error = second as Throwable?
                update.b.D(
                    error ?: CancellationException(
                        "DataStore scope was cancelled before updateData could complete",
                    ),
                )
                Unit
            }
            11 -> {
                val composer = first as Composer
                val changed = second as Int
                // composer.p gets the low bit of changed and whether its low two bits differ from
                // 2; for changed = 2 that is 0 and false, for changed = 3 it is 1 and true. Only a
                // true result emits the 18-size icon, otherwise composer.E() runs and nothing is
                // drawn.
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    val painter = PainterResources_androidKt.a(R.drawable.ui_close, 0, composer)
                    IconKt.a(painter, null, SizeKt.q(Modifier, 18f), ColorKt.d(4288455599L), composer, 3512, 0)
                } else {
                    composer.E()
                }
                Unit
            }
            12 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // Same gate as above; this icon has the content description "Cerrar" and its
                    // tint comes from Color.b(Color.b, 0.6f).
                    IconKt.a(
                        PainterResources_androidKt.a(R.drawable.ui_close, 0, composer),
                        "Cerrar",
                        SizeKt.q(Modifier, 18f),
                        Color.b(Color.b, 0.6f),
                        composer,
                        3512,
                        0,
                    )
                } else {
                    composer.E()
                }
                Unit
            }
            13 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    val painter = PainterResources_androidKt.a(R.drawable.ui_arrow_left, 0, composer)
                    // Same gate; an 18-size arrow icon tinted with BrandColors.primary.
                    IconKt.a(painter, null, SizeKt.q(Modifier, 18f), BrandColors.primary, composer, 3512, 0)
                } else {
                    composer.E()
                }
                Unit
            }
            14 -> {
                val change = first as PointerInputChange
                val offset = second as Offset
                change.a()
                throw NullPointerException()
            }
            15 -> {
                val composer = first as Composer
                val changed = second as Int
                // When the gate passes, builds a Box-like node with 16 padding around a progress
                // indicator by hand. The measure policy, the composer's hash and map, and the
                // materialized modifier are all computed before composer.C(), then written through
                // Updater once the node step is done.
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // Box with 16dp padding holding a progress indicator
                    val modifier = PaddingKt.f(Modifier, 16f)
                    val policy = BoxKt.d(Alignment.Companion.a, false)
                    // The hash, the map from composer.n() and the modifier materialized against
                    // this composer must be read here, before composer.C(), since the writes below
                    // use these captured values.
                    val hashCode = composer.l().hashCode()
                    val map = composer.n()
                    val materialized = ComposedModifierKt.d(composer, modifier)
                    val factory = ComposeUiNode.Companion.b
                    if (composer.j() == null) {
                        ComposablesKt.b()
                        throw NullPointerException()
                    }
                    composer.C()
                    // If composer.f() is true the factory is handed to composer.D; otherwise
                    // composer.o() is called instead, and the Updater writes follow in both cases.
                    if (composer.f()) {
                        composer.D(factory)
                    } else {
                        composer.o()
                    }
                    // The policy, map, hash, the ComposeUiNode.Companion.h entry and the modifier
                    // are applied in that order against ComposeUiNode.Companion keys.
                    Updater.c(composer, policy, ComposeUiNode.Companion.f)
                    Updater.c(composer, map, ComposeUiNode.Companion.e)
                    Updater.a(composer, hashCode, ComposeUiNode.Companion.g)
                    Updater.b(composer, ComposeUiNode.Companion.h)
                    Updater.c(composer, materialized, ComposeUiNode.Companion.d)
                    // The progress indicator, drawn with Color.c, is the only child emitted
                    // between composer.C() and composer.r().
                    ProgressIndicatorKt.a(null, Color.c, 0f, 0L, 0, 0f, composer, 48, 61)
                    composer.r()
                } else {
                    composer.E()
                }
                Unit
            }
            16 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // Same gate; shows the placeholder text "Ej. SATELITAL10" in
                    // BrandFont.bodyStyle at 12.
                    TextKt.b(
                        "Ej. SATELITAL10", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        BrandFont.bodyStyle(12f), composer, 6, 0, 131070,
                    )
                } else {
                    composer.E()
                }
                Unit
            }
            17 -> {
                val composer = first as Composer
                val changed = second as Int
                // Unlike the gated bodies, this branch ignores changed and always calls
                // CouponViewContent with RecomposeScopeImplKt.a(1).
                CouponViewKt.CouponViewContent(RecomposeScopeImplKt.a(1), composer)
                Unit
            }
            18 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    val style = BrandFont.labelStyle(14f)
                    // Same gate; shows the prompt text in BrandFont.labelStyle at 14, coloured
                    // Color.c.
                    TextKt.b(
                        "Ingresa observaciones para nuestro socio", null, Color.c, 0L, null, 0L, null, null,
                        0L, 0, false, 0, 0, style, composer, 390, 0, 131066,
                    )
                } else {
                    composer.E()
                }
                Unit
            }
            19 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    val painter = PainterResources_androidKt.a(R.drawable.ui_close, 0, composer)
                    // Identical to branch 21: an 18-size close icon tinted Color.c.
                    IconKt.a(painter, null, SizeKt.q(Modifier, 18f), Color.c, composer, 3512, 0)
                } else {
                    composer.E()
                }
                Unit
            }
            20 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // Same gate; a 24-size options icon with no content description and 0L passed
                    // as the tint.
                    IconKt.a(
                        PainterResources_androidKt.a(R.drawable.ui_options, 0, composer),
                        null,
                        SizeKt.q(Modifier, 24f),
                        0L,
                        composer,
                        440,
                        8,
                    )
                } else {
                    composer.E()
                }
                Unit
            }
            21 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    val painter = PainterResources_androidKt.a(R.drawable.ui_close, 0, composer)
                    IconKt.a(painter, null, SizeKt.q(Modifier, 18f), Color.c, composer, 3512, 0)
                } else {
                    composer.E()
                }
                Unit
            }
            22 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // Same gate; an 18-size close icon with 0L passed as the tint, like the
                    // options icon above.
                    IconKt.a(
                        PainterResources_androidKt.a(R.drawable.ui_close, 0, composer),
                        null,
                        SizeKt.q(Modifier, 18f),
                        0L,
                        composer,
                        440,
                        8,
                    )
                } else {
                    composer.E()
                }
                Unit
            }
            23 -> {
                val composer = first as Composer
                val changed = second as Int
                // Ignores changed and always calls DetailViewSection, here with
                // RecomposeScopeImplKt.a(55) rather than a(1).
                DetailViewKt.DetailViewSection(RecomposeScopeImplKt.a(55), composer)
                Unit
            }
            24 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // Same gate; a 24-size trash image with no content description whose colour
                    // comes from a ColorFilter built by ColorFilter.Companion.a.
                    ImageKt.a(
                        PainterResources_androidKt.a(R.drawable.ui_trash, 0, composer),
                        null,
                        SizeKt.q(Modifier, 24f),
                        null,
                        null,
                        0f,
                        ColorFilter.Companion.a(ColorKt.d(4287532691L)),
                        composer,
                        1573304,
                        56,
                    )
                } else {
                    composer.E()
                }
                Unit
            }
            25 -> {
                val composer = first as Composer
                val changed = second as Int
                // Emits nothing in either case; it only calls composer.E() when the gate is false,
                // so this body renders as empty content.
                if (!composer.p(changed and 1, (changed and 3) != 2)) {
                    composer.E()
                }
                Unit
            }
            26 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // Same gate; passes null for the style, unlike the other text branches, which
                    // pass a BrandFont style.
                    TextKt.b(
                        "Sincronizar reloj", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 6, 0, 262142,
                    )
                } else {
                    composer.E()
                }
                Unit
            }
            27 -> {
                val composer = first as Composer
                val changed = second as Int
                // Ignores changed and always calls LoadingHeader with RecomposeScopeImplKt.a(1).
                HomeLoadingViewKt.LoadingHeader(RecomposeScopeImplKt.a(1), composer)
                Unit
            }
            28 -> {
                val composer = first as Composer
                val changed = second as Int
                // Ignores changed and always calls LoadingContent with RecomposeScopeImplKt.a(1).
                HomeLoadingViewKt.LoadingContent(RecomposeScopeImplKt.a(1), composer)
                Unit
            }
            else -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // Any selector not listed above, including negatives and values above 28,
                    // lands here and draws a divider coloured by Color.b(BrandColors.divider,
                    // 0.4f).
                    DividerKt.a(null, 0f, Color.b(BrandColors.divider, 0.4f), composer, 384, 3)
                } else {
                    composer.E()
                }
                Unit
            }
        }
    }
}
