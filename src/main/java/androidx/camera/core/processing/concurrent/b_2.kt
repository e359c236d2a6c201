/*
 * Runs one of twenty-nine numbered three-argument bodies, 0 to 28, or a fallback for every other
 * number, picked by the constructor value a, which stays fixed for each instance. Each body casts
 * its arguments to the types it expects, so callers must pass those types in that order or the
 * cast throws. Branch 0 builds a DualSurfaceProcessor, branch 2 returns a Modifier, and branches 6
 * and 7 measure a Measurable and return the g1 result. The rest take a Composer and an Int flag,
 * return Unit and mostly emit labels, icons, spacers or rows. Most of them share one bit test on
 * the flag that chooses between emitting content and calling composer.E().
 */
package androidx.camera.core.processing.concurrent

import androidx.camera.core.CompositionSettings
import androidx.camera.core.DynamicRange
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.foundation.text.d
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColorsKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.internal.AccessibilityUtilKt
import androidx.compose.material3.internal.e
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawModifierKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.ConstraintsKt
import zallevio.client.app.compose.designsystem.foundation.BrandColors
import zallevio.client.app.compose.designsystem.foundation.BrandFont
import zallevio.client.app.compose.features.home.view.HomeLoadingViewKt

/** Several three-argument lambdas merged into one class; [a] selects which one runs. */
class b_2(@JvmField val a: Int) :
    Function3<Any?, Any?, Any?, Any?> {
  /**
   * The when is the whole body and its value is returned, so the result type follows a: a
   * DualSurfaceProcessor, a Modifier, whatever g1 returns, or Unit.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    // Read once before the when and shared by branches 1, 2, 9, 10, 25 and 26 as the start of
    // their modifier chains; the fallback reads Modifier.Companion.a again on its own.
    val emptyModifier = Modifier.Companion.a
    return when (a) {
      // Expects a DynamicRange and then two CompositionSettings, and returns the new processor
      // itself rather than Unit.
      0 -> DualSurfaceProcessor(p1 as DynamicRange, p2 as CompositionSettings, p3 as CompositionSettings)
      1 -> {
        val colors = p1 as ContextMenuColors
        val composer = p2 as Composer
        var changed = (p3 as Int)
        // When neither bit of mask 6 is set in changed, 4 is added if composer.L(colors) returns
        // true and 2 otherwise; so a flag of 0 becomes 4 or 2, while a flag of 2 is left as it is.
        if ((changed and 6) == 0) changed = changed or if (composer.L(colors)) 4 else 2
        // The second argument is false only when bits 1 and 4 are set and bit 0 is clear: 18 gives
        // false, while 4 and 19 give true. The box is emitted when composer.p returns true;
        // otherwise composer.E() runs.
        if (composer.p(changed and 1, (changed and 0x13) != 18)) {
          // The modifier is built inside out: PaddingKt.h with ContextMenuSpec.l, then SizeKt.f at
          // 1.0, then SizeKt.h with ContextMenuSpec.k, then BackgroundKt.b with colors.c and
          // RectangleShapeKt.a.
          BoxKt.a(
            BackgroundKt.b(
              SizeKt.h(SizeKt.f(PaddingKt.h(emptyModifier, 0.0f, ContextMenuSpec.l, 1), 1.0f), ContextMenuSpec.k),
              colors.c,
              RectangleShapeKt.a,
            ),
            composer,
            0,
          )
        } else {
          composer.E()
        }
        Unit
      }
      2 -> {
        val modifier = (p1 as Modifier)
        val composer = p2 as Composer
        // The flag is only cast, so a non-Int p3 fails here; nothing in this branch is computed
        // from it.
        p3 as Int
        val cursorHandleWidth = AndroidCursorHandle_androidKt.a
        // composer.M here and composer.G() before the return surround the color lookup and the
        // cached draw lambda.
        composer.M(-2126899193)
        val cursorColor = (composer.k(TextSelectionColorsKt.a) as TextSelectionColors).a
        val colorChanged = composer.e(cursorColor)
        var drawCursor = composer.x()
        // The value from composer.x() is kept unless composer.e reports a change for cursorColor
        // or the value equals Composer.Companion.a; in either of those cases a new one is built by
        // d from the color and handed to composer.q.
        if (colorChanged || drawCursor == Composer.Companion.a) {
          drawCursor = d(cursorColor, 0)
          composer.q(drawCursor)
        }
        // The draw lambda is wrapped by DrawModifierKt.c on the shared modifier and joined to the
        // incoming modifier through b1; that joined value is what the branch returns.
        val cursorModifier = modifier.b1(DrawModifierKt.c(emptyModifier, drawCursor as Function1<DrawScope, Unit>))
        composer.G()
        cursorModifier
      }
      3 -> {
        val function = p1 as Function2<Any?, Any?, Any?>
        val composer = p2 as Composer
        var changed = (p3 as Int)
        // Same gate as branch 1, but the added bit comes from composer.z(function); branches 3, 4
        // and 5 are identical line for line.
        if ((changed and 6) == 0) changed = changed or if (composer.z(function)) 4 else 2
        if (composer.p(changed and 1, (changed and 0x13) != 18)) {
          // Only bits 1 to 3 of the flag are passed on (mask 0xe), so 22 becomes 6 and bits 0 and
          // 4 are dropped.
          function.invoke(composer, changed and 0xe)
        } else {
          composer.E()
        }
        Unit
      }
      4 -> {
        val function = p1 as Function2<Any?, Any?, Any?>
        val composer = p2 as Composer
        var changed = (p3 as Int)
        // Identical to branch 3.
        if ((changed and 6) == 0) changed = changed or if (composer.z(function)) 4 else 2
        if (composer.p(changed and 1, (changed and 0x13) != 18)) {
          function.invoke(composer, changed and 0xe)
        } else {
          composer.E()
        }
        Unit
      }
      5 -> {
        val function = p1 as Function2<Any?, Any?, Any?>
        val composer = p2 as Composer
        var changed = (p3 as Int)
        // Identical to branch 3.
        if ((changed and 6) == 0) changed = changed or if (composer.z(function)) 4 else 2
        if (composer.p(changed and 1, (changed and 0x13) != 18)) {
          function.invoke(composer, changed and 0xe)
        } else {
          composer.E()
        }
        Unit
      }
      6 -> {
        val scope = p1 as MeasureScope
        val measurable = p2 as Measurable
        val constraints = p3 as Constraints
        val inset = scope.L0(AccessibilityUtilKt.a)
        val constraintsValue = constraints.a
        // The inset from scope.L0 is doubled and passed with constraints.a to ConstraintsKt.i
        // before measuring. The reported width drops that doubled inset and the height is used as
        // measured, so an inset of 8 and a placeable.a of 100 give a width of 84.
        val totalInset = inset * 2
        val placeable: Placeable = measurable.U(ConstraintsKt.i(totalInset, 0, constraintsValue))
        val height = placeable.b
        val width = placeable.a - totalInset
        // The inset and the value 1 go to e to build the placement, which g1 receives along with
        // an empty map.
        val placement = e(inset, 1, placeable)
        scope.g1(width, height, emptyMap(), placement)
      }
      7 -> {
        val scope = p1 as MeasureScope
        val measurable = p2 as Measurable
        val constraints = p3 as Constraints
        val inset = scope.L0(AccessibilityUtilKt.b)
        val constraintsValue = constraints.a
        val totalInset = inset * 2
        // Mirrors branch 6 on the other axis: the doubled inset is the second argument to
        // ConstraintsKt.i and comes off the height instead of the width, and e gets 0 instead of
        // 1. An inset of 8 and a placeable.b of 60 give a height of 44.
        val placeable: Placeable = measurable.U(ConstraintsKt.i(0, totalInset, constraintsValue))
        val height = placeable.b - totalInset
        val width = placeable.a
        val placement = e(inset, 0, placeable)
        scope.g1(width, height, emptyMap(), placement)
      }
      8 -> {
        val scope = p1 as LazyItemScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        // From here on the gate tests mask 0x11 against 16, so it fails only when bit 4 is set and
        // bit 0 is clear: 16 and 18 fail, while 0 and 17 pass. This branch emits nothing itself
        // and only calls composer.E() when the gate fails.
        if (!composer.p(changed and 1, (changed and 0x11) != 16)) {
          composer.E()
        }
        Unit
      }
      9 -> {
        val scope = p1 as LazyItemScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          // The spacer's modifier comes from SizeKt.h with 1.
          SpacerKt.a(composer, SizeKt.h(emptyModifier, 1f))
        } else {
          composer.E()
        }
        Unit
      }
      10 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(1 and changed, (changed and 0x11) != 16)) {
          // ImageKt.a gets the ui_arrow_right painter, a null second argument, SizeKt.q at 16 and
          // a color filter made from Color.e.
          ImageKt.a(
            PainterResources_androidKt.a(zallevio.client.app.R.drawable.ui_arrow_right, 0, composer),
            null, SizeKt.q(emptyModifier, 16f), null, null, 0.0f, ColorFilter.Companion.a(Color.e), composer,
            1573304, 56,
          )
        } else {
          composer.E()
        }
        Unit
      }
      11 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          // Branches 11 to 24 and 26 to 28 each pass one fixed label to TextKt.b when the gate
          // passes. They differ mainly in the label, the color in the third slot and the style;
          // this one keeps the 0L color and uses a 12-point small label style.
          TextKt.b(
            "Usar", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, BrandFont.smallLabel(12.0f),
            composer, 0, 0, 131070,
          )
        } else {
          composer.E()
        }
        Unit
      }
      12 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          TextKt.b(
            "Continuar", null, Color.e, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
            BrandFont.buttonLabel(16.0f), composer, 390, 0, 131066,
          )
        } else {
          composer.E()
        }
        Unit
      }
      13 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          val style: TextStyle = BrandFont.confirmLabel(16.0f)
          TextKt.b(
            "Confirmar", null, Color.e, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style,
            composer, 390, 0, 131066,
          )
        } else {
          composer.E()
        }
        Unit
      }
      14 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          val style: TextStyle = BrandFont.buttonLabel(16.0f)
          // Branches 14 and 16 share the Cerrar label and the style and differ only in color:
          // Color.c here, BrandColors.primary there.
          TextKt.b(
            "Cerrar", null, Color.c, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composer,
            390, 0, 131066,
          )
        } else {
          composer.E()
        }
        Unit
      }
      15 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          TextKt.b(
            "Ver reserva", null, Color.e, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
            BrandFont.buttonLabel(16.0f), composer, 390, 0, 131066,
          )
        } else {
          composer.E()
        }
        Unit
      }
      16 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          TextKt.b(
            "Cerrar", null, BrandColors.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
            BrandFont.buttonLabel(16.0f), composer, 390, 0, 131066,
          )
        } else {
          composer.E()
        }
        Unit
      }
      17 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          TextKt.b(
            "Cancelar", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6,
            0, 262142,
          )
        } else {
          composer.E()
        }
        Unit
      }
      18 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          TextKt.b(
            "Guardar", null, Color.e, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
            390, 0, 262138,
          )
        } else {
          composer.E()
        }
        Unit
      }
      19 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          // Same arguments as branch 17.
          TextKt.b(
            "Cancelar", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6,
            0, 262142,
          )
        } else {
          composer.E()
        }
        Unit
      }
      20 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          TextKt.b(
            "Confirmar", null, Color.e, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            composer, 390, 0, 262138,
          )
        } else {
          composer.E()
        }
        Unit
      }
      21 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          val style: TextStyle = BrandFont.buttonLabel(16.0f)
          TextKt.b(
            "Confirmar de todas formas", null, Color.e, 0L, null, 0L, null, null, 0L, 0, false, 0,
            0, style, composer, 390, 0, 131066,
          )
        } else {
          composer.E()
        }
        Unit
      }
      22 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          val style: TextStyle = BrandFont.buttonLabel(16.0f)
          TextKt.b(
            "Ir a mis viajes", null, BrandColors.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
            style, composer, 390, 0, 131066,
          )
        } else {
          composer.E()
        }
        Unit
      }
      23 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          TextKt.b(
            "Cancelar", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, BrandFont.buttonLabel(16.0f),
            composer, 0, 0, 131070,
          )
        } else {
          composer.E()
        }
        Unit
      }
      24 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          TextKt.b(
            "Eliminar", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, BrandFont.buttonLabel(16.0f),
            composer, 0, 0, 131070,
          )
        } else {
          composer.E()
        }
        Unit
      }
      25 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          // The same 14 sets the gap for Arrangement.h and is the second value passed to
          // PaddingKt.h.
          val spacing = 14f
          val aligned: Arrangement.SpacedAligned = Arrangement.h(spacing)
          val modifier = PaddingKt.h(SizeKt.f(emptyModifier, 1.0f), 0.0f, spacing, 1)
          val policy: RowMeasurePolicy = RowKt.a(aligned, Alignment.Companion.k, composer, 54)
          // The composer.l() hash code, the map from composer.n() and the modifier passed through
          // ComposedModifierKt.d are all read before the node calls below. The Updater calls then
          // write them under the ComposeUiNode keys.
          val hashCode = composer.l().hashCode()
          val map: PersistentCompositionLocalMap = composer.n()
          val materialized = ComposedModifierKt.d(composer, modifier)
          val factory = ComposeUiNode.Companion.b
          // If composer.j() returns null, ComposablesKt.b() is called and a NullPointerException
          // is then thrown, so the steps after this check run only with a non-null result.
          if (composer.j() == null) {
            ComposablesKt.b()
            throw NullPointerException()
          }
          // After composer.C(), composer.D(factory) runs when composer.f() is true and
          // composer.o() otherwise. The Updater writes, the image and the text all come after this
          // step and before the composer.r() that ends the branch.
          composer.C()
          if (composer.f()) {
            composer.D(factory)
          } else {
            composer.o()
          }
          Updater.c(composer, policy, ComposeUiNode.Companion.f)
          Updater.c(composer, map, ComposeUiNode.Companion.e)
          Updater.a(composer, hashCode, ComposeUiNode.Companion.g)
          Updater.b(composer, ComposeUiNode.Companion.h)
          Updater.c(composer, materialized, ComposeUiNode.Companion.d)
          ImageKt.a(
            PainterResources_androidKt.a(zallevio.client.app.R.drawable.ui_plus, 0, composer), null,
            SizeKt.q(emptyModifier, 22f), null, null, 0.0f, ColorFilter.Companion.a(BrandColors.primary), composer,
            1573304, 56,
          )
          // Unlike the fixed labels above, this text gets RowScopeInstance.a.a(1.0f) as its
          // modifier and Color.b as its color.
          val style: TextStyle = BrandFont.buttonLabel(16.0f)
          val textColor = Color.b
          TextKt.b(
            "Agregar acceso directo personalizado", RowScopeInstance.a.a(1.0f), textColor, 0L, null, 0L,
            null, null, 0L, 0, false, 0, 0, style, composer, 384, 0, 131064,
          )
          composer.r()
        } else {
          composer.E()
        }
        Unit
      }
      26 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          val style: TextStyle = BrandFont.textButtonLabel(16.0f)
          val textColor = BrandColors.primary
          // This label is the only one here given its own modifier, built from SizeKt.f at 1.0 and
          // PaddingKt.h with 16, and it is also passed a TextAlign value.
          TextKt.b(
            "Cancelar", PaddingKt.h(SizeKt.f(emptyModifier, 1.0f), 0.0f, 16f, 1), textColor, 0L, null, 0L, null,
            TextAlign(3), 0L, 0, false, 0, 0, style, composer, 438, 0, 130040,
          )
        } else {
          composer.E()
        }
        Unit
      }
      27 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          val style: TextStyle = BrandFont.dialogButtonLabel(14.0f)
          TextKt.b(
            "Confirmar", null, Color.e, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style,
            composer, 390, 0, 131066,
          )
        } else {
          composer.E()
        }
        Unit
      }
      28 -> {
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
          TextKt.b(
            "Cancelar", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, BrandFont.dialogButtonLabel(14.0f),
            composer, 6, 0, 131070,
          )
        } else {
          composer.E()
        }
        Unit
      }
      else -> {
        // Every a outside 0 to 28, negative numbers included, lands here and needs p1 to be a
        // LazyItemScope or the cast fails.
        val scope = p1 as LazyItemScope
        val composer = p2 as Composer
        val changed = (p3 as Int)
        if (composer.p(1 and changed, (changed and 0x11) != 16)) {
          // Makes a column policy from Arrangement.c and Alignment.Companion.m, then goes through
          // the same node steps as branch 25, using the plain Modifier.Companion.a as the layout
          // modifier.
          val policy: ColumnMeasurePolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
          val hashCode = composer.l().hashCode()
          val map: PersistentCompositionLocalMap = composer.n()
          val baseModifier = Modifier.Companion.a
          val modifier = ComposedModifierKt.d(composer, baseModifier)
          val factory = ComposeUiNode.Companion.b
          if (composer.j() == null) {
            ComposablesKt.b()
            throw NullPointerException()
          }
          composer.C()
          if (composer.f()) {
            composer.D(factory)
          } else {
            composer.o()
          }
          Updater.c(composer, policy, ComposeUiNode.Companion.f)
          Updater.c(composer, map, ComposeUiNode.Companion.e)
          Updater.a(composer, hashCode, ComposeUiNode.Companion.g)
          Updater.b(composer, ComposeUiNode.Companion.h)
          Updater.c(composer, modifier, ComposeUiNode.Companion.d)
          // LoadingHeader and then LoadingSection are emitted after the node setup and before
          // composer.r(); the section's modifier comes from PaddingKt.i with 16 in the fourth
          // position.
          HomeLoadingViewKt.LoadingHeader(0, composer)
          HomeLoadingViewKt.LoadingSection(PaddingKt.i(baseModifier, 0.0f, 0.0f, 0.0f, 16f, 7), composer, 6)
          composer.r()
        } else {
          composer.E()
        }
        Unit
      }
    }
  }
}
