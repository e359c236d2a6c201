/*
 * Computes one wheel row's look from the live layout of the shared list state and draws it as
 * clickable text. The row's distance from the viewport centre, measured in item widths, picks a
 * step for the text alpha and for the scale written by GraphicsLayerBlock. A remembered
 * WheelPickerScrollAction handles the click. Remembered slots are fetched by position, so their
 * order must stay the same between compositions.
 */
package zallevio.client.app.compose.designsystem.components

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.interaction.InteractionSourceKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import kotlinx.coroutines.CoroutineScope

/**
 * Renders one wheel item. Its scale and alpha shrink stepwise with its distance
 * from the viewport centre, measured in item sizes; items that are not laid out
 * count as infinitely far away. Clicking an item scrolls to it.
 */
class ScaledItemContent(
    val itemWidth: Float,
    val listState: LazyListState,
    val selectedIndexState: MutableState<Int>,
    val density: Density,
    val items: ArrayList<String>,
    val scope: CoroutineScope,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed = changed

        // Only index is checked here: 0x20 marks a new index and 0x10 an unchanged one.
        if ((changed and 0x30) == 0) {
            changed = changed or if (composer.changed(index)) 0x20 else 0x10
        }

        // When shouldExecute returns false, the row keeps its last output and the layout is not
        // read again for this item.
        if (!composer.shouldExecute((changed and 0x91) != 0x90, changed and 1)) {

            composer.skipToGroupEnd()

        } else {

            val layoutInfo: LazyListLayoutInfo = listState.j()
            // The viewport centre is the midpoint of h() and d() from the layout info, and each
            // row is compared against it.
            val viewportCenter = (layoutInfo.h() + layoutInfo.d()) / 2
            val itemInfo: LazyListItemInfo? = layoutInfo.j().firstOrNull { it.index == index }

            val w = itemInfo
            val itemWidth2 = itemWidth

            val dist = if (w != null) {
                // The row centre is offset plus half of e(). For example, with I1(itemWidth) at
                // 100, offset 150, e() 100 and a viewport centre of 50, the row centre is 200 and
                // dist is 1.5, which gives alpha 0.55 and scale 0.86.
                Math.abs((w.offset + w.e() / 2) - viewportCenter) / density.I1(itemWidth2)
            } else {
                Float.POSITIVE_INFINITY
            }

            // The steps are half-open: a dist of exactly 0.5 already falls into the second step,
            // and an infinite dist takes the last one.
            val baseAlpha = when {
                dist < 0.5f -> 1f
                dist < 1.5f -> 0.75f
                dist < 2.5f -> 0.55f
                else -> 0.4f
            }

            val s = when {
                dist < 0.5f -> 1f
                dist < 1.5f -> 0.93f
                dist < 2.5f -> 0.86f
                else -> 0.80f
            }

            // The text is looked up by index in the same items list whose size set the row count.
            val l5 = items[index]
            val w3: TextStyle = BrandFont.secondarySemiBold(14f)

            val modInner = SizeKt.x(SizeKt.h(SizeKt.f(Modifier.Companion.a, 1f), itemWidth2), 2)

            val empty = Composer.Empty

            // The layer block is rebuilt only when the scale step changes; in mode 0,
            // GraphicsLayerBlock writes s to both scaleX and scaleY.
            val scaleChanged = composer.changed(s)
            var layerBlock = composer.rememberedValue()
            if (scaleChanged || layerBlock === empty) {
                layerBlock = GraphicsLayerBlock(0, s)
                composer.updateRememberedValue(layerBlock)
            }
            val mod = GraphicsLayerModifierKt.a(modInner, layerBlock as Function1<*, *>)

            var interactionSource = composer.rememberedValue()
            if (interactionSource === empty) {
                interactionSource = InteractionSourceKt.a()
                composer.updateRememberedValue(interactionSource)
            }
            val w4 = interactionSource as MutableInteractionSource

            val pickerScope2 = scope

            // The 0x70 test is true when index was marked as changed, so a reused row gets an
            // action for its new index.
            val clickChanged = composer.changedInstance(pickerScope2) or composer.changed(listState) or ((changed and 0x70) == 0x20)
            var pickerItemClick = composer.rememberedValue()
            if (clickChanged || pickerItemClick === empty) {
                pickerItemClick = WheelPickerScrollAction(
                    pickerScope2,
                    selectedIndexState,
                    listState,
                    index
                )
                composer.updateRememberedValue(pickerItemClick)
            }

            TextKt.b(
                l5,
                ClickableKt.b(mod, w4, null, true, null, pickerItemClick as Function0<*>, 24),
                Color.DarkGray.copy(alpha = baseAlpha),
                0L, null, 0L, null,
                TextAlign(3),
                0L, 0, false, 0, 0, w3,
                composer, 0, 0, 130040
            )

        }
    }

}
