/*
 * Lays out a bottom sheet inside BoxWithConstraints content and drives its height from three
 * detent offsets. The container size and the four offset inputs go through the density's I1. The
 * offset of the current detent is shifted by the accumulated drag, clamped between the collapsed
 * and large offsets, and used as the key of an effect that moves a remembered Animatable; the
 * Animatable's value sets the sheet height. DetentDragHandler receives the offsets, the drag
 * state, the nullable spec state and onDetentChanged, while a separate effect keyed by
 * selectedIndex works on the list state. Remembered slots are read by position, so every
 * composition must reach them in the same order.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimatableKt
import androidx.compose.animation.core.AnimationSpecKt
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.gestures.DraggableKt
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.DividerKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.PrimitiveSnapshotStateKt
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.AlphaKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.Density
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.ElevationKt
import zallevio.client.app.compose.designsystem.foundation.ShadowStyle

/**
 * Renders the sheet container structure: handle + header + scrollable list + footer.
 */
class DetentSheetContent(
    val detent: SheetDetent,
    val selectedIndex: Int,
    val peekOffset: Float,
    val halfOffset: Float,
    val fullOffset: Float,
    val bottomInset: Float,
    val onDetentChanged: Function1<Any?, Unit>,
    val listContent: ComposableLambdaImpl,
    val headerContent: ComposableLambdaImpl,
    val footerContent: ComposableLambdaImpl,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        // Parameters are read-only in Kotlin, so the scope bits added below go into this local
        // copy.
        var changed = changed

        // When the caller has left the bits in 6 clear, the composer is asked about scope
        // directly: 4 records a changed scope and 2 an unchanged one.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(scope)) 4 else 2
        }

        // shouldExecute decides from the bits in 19 and the low bit whether to run. When it
        // returns false, skipToGroupEnd keeps the nodes emitted last time, and none of the state
        // below is read or written.
        if (!composer.shouldExecute((changed and 19) != 18, changed and 1)) {

            composer.skipToGroupEnd()

        } else {

            // Density comes from the composition local, so the container size and all four offsets
            // pass through the same I1 call and share one unit.
            val w3 = composer.consume(CompositionLocalsKt.h) as Density
            val containerHeight = w3.I1(scope.e())
            val peek = w3.I1(peekOffset)
            val half = w3.I1(halfOffset)
            val full = w3.I1(fullOffset)
            val bottom = w3.I1(bottomInset)

            // Each detent gets its offset from the same six inputs. The three results bound the
            // drag and are handed to the drag handler.
            val collapsedOffset = detentOffset(full, bottom, containerHeight, peek, half, SheetDetent.Collapsed)
            val mediumOffset = detentOffset(full, bottom, containerHeight, peek, half, SheetDetent.Medium)
            val largeOffset = detentOffset(full, bottom, containerHeight, peek, half, SheetDetent.Large)

            // Remembered once with a starting value of 0f. WidthCapture in mode 1 adds drag deltas
            // to this state, so it holds the running drag total across recompositions.
            val dragOffsetState = composer.rememberedValue().let { existing ->
                if (existing === Composer.Empty) {
                    val s = PrimitiveSnapshotStateKt.a(0f)
                    composer.updateRememberedValue(s)
                    s
                } else {
                    existing
                }
            } as MutableFloatState

            // Target offset of the current detent, shifted by the drag and kept between the outer detents
            val targetAbsolute = detentOffset(full, bottom, containerHeight, peek, half, detent)
            val dragRelative = targetAbsolute - dragOffsetState.a()
            // Clamps between the smaller and the larger outer offset, so it works whichever of
            // collapsed and large is bigger. For example, collapsed 600, large 100, target 300 and
            // a state reading of 250 give 50, which is raised to 100.
            val clampedDrag = minOf(maxOf(dragRelative, minOf(collapsedOffset, largeOffset)), maxOf(collapsedOffset, largeOffset))

            // Seeded with clampedDrag only on the first composition. Later targets reach it
            // through the effect below rather than by re-creating it.
            val animatableY = composer.rememberedValue().let { existing ->
                if (existing === Composer.Empty) {
                    val a5 = AnimatableKt.a(clampedDrag)
                    composer.updateRememberedValue(a5)
                    a5
                } else {
                    existing
                }
            } as Animatable<Float, *>

            // The effect object is rebuilt only when the Animatable instance or the clamped target
            // changes, and clampedDrag is also the key handed to EffectsKt.e.
            val animateChanged = composer.changedInstance(animatableY) or composer.changed(clampedDrag)
            val animateEffect = composer.rememberedValue().let { existing ->
                if (animateChanged || existing === Composer.Empty) {
                    val anim = DetentAnimateEffect(animatableY, clampedDrag, null)
                    composer.updateRememberedValue(anim)
                    anim
                } else {
                    existing
                }
            } as Function2<*, *, *>
            EffectsKt.e(composer, clampedDrag, animateEffect)

            // Nullable float state that starts at null. DetentSpecEffect and DetentDragHandler
            // both receive it, and its current value keys the spec effect.
            val lvlState = composer.rememberedValue().let { existing ->
                if (existing === Composer.Empty) {
                    val a5: Float? = null
                    val s = SnapshotStateKt.f(a5)
                    composer.updateRememberedValue(s)
                    s
                } else {
                    existing
                }
            } as MutableState<Float?>

            // A new SpringSpec is built on every composition, so whether specEffect is rebuilt
            // depends on how composer.changed compares it with the previous one.
            val spec: SpringSpec<*> = AnimationSpecKt.c(0.9f, 1500f, null, 4)

            val lvlValue = lvlState.value
            val specChanged = composer.changedInstance(animatableY) or composer.changed(spec)
            val specEffect = composer.rememberedValue().let { existing ->
                if (specChanged || existing === Composer.Empty) {
                    val animEff = DetentSpecEffect(animatableY, spec, lvlState, null)
                    composer.updateRememberedValue(animEff)
                    animEff
                } else {
                    existing
                }
            } as Function2<*, *, *>
            // lvlValue is read before the effect object is fetched, so a change in the state's
            // value is what re-keys this effect.
            EffectsKt.e(composer, lvlValue, specEffect)

            // The scroll effect and the lazy column below share this one list state, so whatever
            // the effect does to it shows up in the list.
            val listState: LazyListState = LazyListStateKt.a(0, composer, 0, 3)

            val scrollChanged = composer.changed(listState)
            val scrollEffect = composer.rememberedValue().let { existing ->
                if (scrollChanged || existing === Composer.Empty) {
                    val scrollEff = DetentScrollEffect(listState, null)
                    composer.updateRememberedValue(scrollEff)
                    scrollEff
                } else {
                    existing
                }
            } as Function2<*, *, *>
            // The effect is keyed by selectedIndex, and a different listState instance rebuilds
            // the effect object.
            EffectsKt.e(composer, selectedIndex, scrollEffect)

            // Remembered with no keys. It closes over dragOffsetState, which is itself remembered,
            // so both stay the same objects for the life of this composition.
            val wCapture = composer.rememberedValue().let { existing ->
                if (existing === Composer.Empty) {
                    val cap = WidthCapture(dragOffsetState, 1)
                    composer.updateRememberedValue(cap)
                    cap
                } else {
                    existing
                }
            } as Function1<*, *>
            // In mode 1, wCapture adds each Float it is called with to dragOffsetState, which then
            // shifts clampedDrag on the next composition.
            val dragState: DraggableState = DraggableKt.b(wCapture, composer, 6)

            // Outer box filling the constraints
            val box: FillElement = SizeKt.c
            val boxAlign: BiasAlignment = Alignment.Companion.a

            // The outer box's measure policy, key hash, local map and modifier are all taken
            // before its node opens.
            val bc0: MeasurePolicy = BoxKt.d(boxAlign, false)
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localMap: PersistentCompositionLocalMap = composer.currentCompositionLocalMap
            val m = ComposedModifierKt.d(composer, box)

            val setContentInit = ComposeUiNode.Companion.b

            // Emitting a node stops with NullPointerException when composer.applier returns null.
            if (composer.applier == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }

            // Opens the outer node, which stays open until the last endNode. A new node is created
            // only while inserting; otherwise the existing one is reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(setContentInit)
            } else {
                composer.useNode()
            }

            // Measure policy, composition locals, key hash and modifier are set on the node in
            // this order, the same order used for every node below.
            Updater.c(composer, bc0, ComposeUiNode.Companion.f)
            Updater.c(composer, localMap, ComposeUiNode.Companion.e)
            Updater.a(composer, keyHash, ComposeUiNode.Companion.g)
            Updater.b(composer, ComposeUiNode.Companion.h)
            Updater.c(composer, m, ComposeUiNode.Companion.d)

            // Sheet surface, as tall as the animated offset
            val modifierCompanion = Modifier.Companion.a
            val boxScope0 = BoxScopeInstance.a
            // The sheet height is the Animatable's current value converted with the density's z1,
            // so the surface height follows the animation.
            val sheetHeightDp = w3.z1((animatableY.d() as Number).toFloat())
            val sheetSize = SizeKt.h(SizeKt.f(modifierCompanion, 1f), sheetHeightDp)
            val sheetShape = RoundedCornerShapeKt.b(20f, 20f, 0f, 0f, 12)
            val shapedMod = ClipKt.a(boxScope0.f(sheetSize, Alignment.Companion.h), sheetShape)
            // The surface modifiers chain in order: full width, the animated height, alignment h
            // in the box, the clip, the shadow and then the background.
            val shadowStyle = ShadowStyle(Color.DarkGray.copy(alpha = 0.08f), 20f, 0, -6)
            val elevatedMod = ElevationKt.b(shapedMod, shadowStyle)
            val bgMod = BackgroundKt.b(elevatedMod, BrandColors.placeholder, RectangleShapeKt.a)

            // Every value the drag handler captures is checked here, so the handler is rebuilt
            // whenever any offset, input or the callback changes and never works with stale
            // numbers.
            val handlerChanged = composer.changed(targetAbsolute) or composer.changed(collapsedOffset) or
                composer.changed(mediumOffset) or composer.changed(largeOffset) or composer.changed(onDetentChanged) or
                composer.changed(full) or composer.changed(peek) or composer.changed(half) or composer.changed(bottom) or
                composer.changed(containerHeight)
            val dragHandler = composer.rememberedValue().let { existing ->
                if (handlerChanged || existing === Composer.Empty) {
                    val handler = DetentDragHandler(
                        targetAbsolute, onDetentChanged, dragOffsetState,
                        collapsedOffset, mediumOffset, largeOffset,
                        full, bottom, containerHeight,
                        lvlState, peek, half, null
                    )
                    composer.updateRememberedValue(handler)
                    handler
                } else {
                    existing
                }
            } as Function3<*, *, *, *>
            // The draggable modifier wraps the whole background chain and receives both the drag
            // state built from wCapture and the remembered handler.
            val dragMod = DraggableKt.a(bgMod, dragState, false, false, dragHandler, 188)

            // The column inside the sheet surface holds, in order, the header, a divider, the
            // list, a second divider and the footer.
            val column0: ColumnMeasurePolicy = ColumnKt.a(
                Arrangement.c, Alignment.Companion.m,
                composer, 0
            )
            val keyHash2 = composer.compositeKeyHashCode.hashCode()
            val localMap2: PersistentCompositionLocalMap = composer.currentCompositionLocalMap
            val m2 = ComposedModifierKt.d(composer, dragMod)

            if (composer.applier == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }

            // The column node is closed by the second-to-last endNode, after the footer.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(setContentInit)
            } else {
                composer.useNode()
            }

            Updater.c(composer, column0, ComposeUiNode.Companion.f)
            Updater.c(composer, localMap2, ComposeUiNode.Companion.e)
            // This helper takes the key hash and both ComposeUiNode entries in place of the two
            // separate Updater calls used for the outer node.
            androidx.work.impl.e.t(keyHash2, composer, ComposeUiNode.Companion.g, composer, ComposeUiNode.Companion.h)
            Updater.c(composer, m2, ComposeUiNode.Companion.d)

            // Header column: handle pill followed by the header content
            val headerSpacing = Arrangement.h(12f)
            // The header has full width with 16f passed to the padding call, and its children are
            // spaced 12f apart.
            val headerMod = PaddingKt.h(SizeKt.f(modifierCompanion, 1f), 16f, 0f, 2)
            val headerColumnPolicy: ColumnMeasurePolicy = ColumnKt.a(headerSpacing, Alignment.Companion.m, composer, 6)
            val keyHash3 = composer.compositeKeyHashCode.hashCode()
            val localMap3: PersistentCompositionLocalMap = composer.currentCompositionLocalMap
            val m3 = ComposedModifierKt.d(composer, headerMod)

            if (composer.applier == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }

            // The header node is closed right after headerContent, so both the handle and the
            // header content sit inside it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(setContentInit)
            } else {
                composer.useNode()
            }

            Updater.c(composer, headerColumnPolicy, ComposeUiNode.Companion.f)
            Updater.c(composer, localMap3, ComposeUiNode.Companion.e)
            androidx.work.impl.e.t(keyHash3, composer, ComposeUiNode.Companion.g, composer, ComposeUiNode.Companion.h)
            Updater.c(composer, m3, ComposeUiNode.Companion.d)

            // Builds the handle pill: a top padding, a size call with 44f and 5f, a clip with
            // radius 999f and a faint gray background.
            val handleMod = BackgroundKt.b(
                ClipKt.a(
                    SizeKt.s(PaddingKt.i(modifierCompanion, 0f, 8f, 0f, 0f, 13), 44f, 5f),
                    RoundedCornerShapeKt.a(999f)
                ),
                Color.DarkGray.copy(alpha = 0.1f),
                RectangleShapeKt.a
            )
            // The box has no children and draws only the pill; headerContent follows it in the
            // same column.
            BoxKt.a(ColumnScopeInstance.a.b(handleMod, Alignment.Companion.n), composer, 0)
            headerContent.invoke(composer, 0)
            composer.endNode()

            // A faint divider between the header and the list, made faint by an alpha modifier of
            // 0.06f.
            DividerKt.a(AlphaKt.a(modifierCompanion, 0.06f), 0f, 0L, composer, 6, 6)

            // Scrollable list taking the remaining height
            val listPadding = PaddingValuesImpl(16f, 8f, 16f, 8f)
            val listMod = ColumnScope.a(modifierCompanion)
            val listChanged = composer.changed(listContent)
            // The item builder is remembered and rebuilt only when listContent changes, so the
            // lazy column is not given a new builder on every composition.
            val listBuilder = composer.rememberedValue().let { existing ->
                if (listChanged || existing === Composer.Empty) {
                    val builder = androidx.camera.core.impl.utils.a_2(listContent, 25)
                    composer.updateRememberedValue(builder)
                    builder
                } else {
                    existing
                }
            } as Function1<*, *>
            // The list uses the shared listState with 16f horizontal and 8f vertical content
            // padding.
            LazyDslKt.a(listMod, listState, listPadding, null, null, null, false, null, listBuilder, composer, 384, 504)

            // A second divider with default arguments separates the list from the footer.
            DividerKt.a(null, 0f, 0L, composer, 0, 7)

            // Footer box
            val footerMod = BackgroundKt.b(modifierCompanion, BrandColors.placeholder, RectangleShapeKt.a)
            val footerPolicy: MeasurePolicy = BoxKt.d(boxAlign, false)
            val keyHash4 = composer.compositeKeyHashCode.hashCode()
            val localMap4: PersistentCompositionLocalMap = composer.currentCompositionLocalMap
            val m4 = ComposedModifierKt.d(composer, footerMod)

            if (composer.applier == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }

            // The footer node is closed by the first endNode that follows; the next two close the
            // column and the outer box.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(setContentInit)
            } else {
                composer.useNode()
            }

            Updater.c(composer, footerPolicy, ComposeUiNode.Companion.f)
            Updater.c(composer, localMap4, ComposeUiNode.Companion.e)
            androidx.work.impl.e.t(keyHash4, composer, ComposeUiNode.Companion.g, composer, ComposeUiNode.Companion.h)
            Updater.c(composer, m4, ComposeUiNode.Companion.d)

            footerContent.invoke(composer, 0)
            composer.endNode()
            // Closes the column that sits inside the sheet surface.
            composer.endNode()
            // Closes the outer box. The four endNode calls must match the four startReusableNode
            // calls, or the node tree is left unbalanced.
            composer.endNode()
        }
    }
}
