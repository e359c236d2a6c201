/*
 * Emits a node tree into the Composer passed to invoke. An outer row holds a column with two fixed
 * caption strings, followed by a second row with one box per char of text, each box showing that
 * char. textColor goes to every TextKt.b call, while backgroundColor goes only to BackgroundKt.b
 * for the boxes. Each node is built the same way: read the key hash and locals, check the applier,
 * start a reusable node, create or reuse it, apply policy, locals, key hash and modifier, and
 * later close it with endNode.
 */
package zallevio.client.app.compose.features.trip.view;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * All inputs are final fields, and every executing invoke rebuilds the tree from them, so showing
 * other values needs a new instance.
 */
public final class PinDisplayContent implements Function2
{
    public final long backgroundColor;
    /**
     * The pin itself. Its length sets how many boxes the second row gets, and an empty string
     * leaves that row with no children.
     */
    public final String text;
    public final long textColor;

    public PinDisplayContent(final String text, final long textColor, final long backgroundColor) {
        this.textColor = textColor;
        this.text = text;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        // The tree below is emitted only when this guard passes. The guard tests the low bit of
        // the int argument and whether its low two bits equal 2. When it fails, only composer.skipToGroupEnd()
        // runs.
        if (composer.shouldExecute((((int)o2 & 0x3) != 0x2), ((Number)o2).intValue() & 0x1)) {
            // The outer row's modifier starts from Modifier.Companion.a with the 16.0f and 12.0f
            // arguments. It is then replaced by the result of ComposedModifierKt.d, and that
            // result is what setModifier receives.
            Modifier rowModifier = PaddingKt.g(Modifier.Companion.a, 16.0f, 12.0f);
            final Arrangement.HorizontalOrVertical rowArrangement = Arrangement.g;
            final BiasAlignment.Vertical verticalAlignment = Alignment.Companion.k;
            final RowMeasurePolicy rowPolicy = RowKt.a(rowArrangement, verticalAlignment, composer, 54);
            // The composite key is a long folded to an int by Long.hashCode, which XORs its two
            // halves: a key of 0x0000000100000002 gives 1 ^ 2 = 3.
            final int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            final PersistentCompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            rowModifier = ComposedModifierKt.d(composer, rowModifier);
            // One nodeFactory serves the outer row, the column and the pin row. Each box reads
            // ComposeUiNode.Companion.b again into boxFactory.
            final Function0 nodeFactory = ComposeUiNode.Companion.b;
            // When composer.getApplier() is null the method never returns normally: if ComposablesKt.b()
            // returns, throw null raises a NullPointerException. The same guard comes before every
            // node below.
            if (composer.getApplier() == null) {
                ComposablesKt.b();
                throw null;
            }
            composer.startReusableNode();
            // composer.getInserting() chooses between composer.createNode(nodeFactory) and composer.useNode(), and only one
            // of them runs. Every node repeats this choice.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            }
            else {
                composer.useNode();
            }
            // These setters are read once here and reused for the column and the pin row. Each
            // node applies them in the same order: measure policy, then locals, then key hash,
            // with the modifier last.
            final Function2 setMeasurePolicy = ComposeUiNode.Companion.f;
            Updater.c(composer, rowPolicy, setMeasurePolicy);
            final Function2 setLocals = ComposeUiNode.Companion.e;
            Updater.c(composer, rowLocals, setLocals);
            final Function2 setKeyHash = ComposeUiNode.Companion.g;
            final Integer value = rowKeyHash;
            Updater.a(composer, value, setKeyHash);
            Updater.b(composer, ComposeUiNode.Companion.h);
            final Function2 setModifier = ComposeUiNode.Companion.d;
            Updater.c(composer, rowModifier, setModifier);
            // The column opens inside the outer row, because the outer row's endNode is not called
            // until the end of the method, so the column is the row's first child.
            final Arrangement.Vertical columnArrangement = Arrangement.h(2.0f);
            final BiasAlignment.Horizontal columnAlignment = Alignment.Companion.m;
            final ColumnMeasurePolicy columnPolicy = ColumnKt.a(columnArrangement, columnAlignment, composer, 6);
            final int columnKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            final PersistentCompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            final Modifier columnModifier = ComposedModifierKt.d(composer, (Modifier)Modifier.Companion.a);
            if (composer.getApplier() == null) {
                ComposablesKt.b();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            }
            else {
                composer.useNode();
            }
            Updater.c(composer, columnPolicy, setMeasurePolicy);
            Updater.c(composer, columnLocals, setLocals);
            androidx.work.impl.e.t(columnKeyHash, composer, setKeyHash, composer, ComposeUiNode.Companion.h);
            Updater.c(composer, columnModifier, setModifier);
            // The two captions are fixed strings, not taken from text. They pass TextUnitKt.c(12),
            // while each pin char below passes TextUnitKt.c(18).
            TextKt.b("PIN DE INICIO", null, this.textColor, TextUnitKt.c(12), FontWeight.k, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597830, 0, 262058);
            TextKt.b("DE VIAJE", null, this.textColor, TextUnitKt.c(12), FontWeight.k, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597830, 0, 262058);
            // There is one composer.endNode() per composer.startReusableNode(), and this one matches the caption column.
            composer.endNode();
            // The pin row is the outer row's second child, opened after the column's endNode
            // above. Its children come only from the loop.
            final Arrangement.Horizontal pinSpacing = Arrangement.h(6.0f);
            final BiasAlignment.Vertical pinAlignment = Alignment.Companion.k;
            final RowMeasurePolicy pinRowPolicy = RowKt.a(pinSpacing, pinAlignment, composer, 54);
            final int pinRowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            final PersistentCompositionLocalMap pinRowLocals = composer.getCurrentCompositionLocalMap();
            final Modifier pinRowModifier = ComposedModifierKt.d(composer, (Modifier)Modifier.Companion.a);
            if (composer.getApplier() == null) {
                ComposablesKt.b();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            }
            else {
                composer.useNode();
            }
            Updater.c(composer, pinRowPolicy, setMeasurePolicy);
            Updater.c(composer, pinRowLocals, setLocals);
            androidx.work.impl.e.t(pinRowKeyHash, composer, setKeyHash, composer, ComposeUiNode.Companion.h);
            Updater.c(composer, pinRowModifier, setModifier);
            // The per-character loop is bracketed by composer.startReplaceGroup(-801285301) and composer.endReplaceGroup(). Keep
            // the key constant and both calls together when editing the loop.
            composer.startReplaceGroup(-801285301);
            // One rounded box per character of the pin
            for (int i = 0; i < this.text.length(); ++i) {
                // The loop steps through UTF-16 chars, so a character outside the Basic
                // Multilingual Plane yields two boxes, each holding one half of its surrogate
                // pair.
                final char character = this.text.charAt(i);
                // The rounded value 8 goes only to ClipKt.a, while BackgroundKt.b gets
                // RectangleShapeKt.a. A different corner value therefore needs only the
                // RoundedCornerShapeKt.a argument changed.
                Modifier boxModifier = ClipKt.a(SizeKt.s((Modifier)Modifier.Companion.a, 34.0f, 40.0f), RoundedCornerShapeKt.a(8));
                final long backgroundColor = this.backgroundColor;
                final Shape shape = RectangleShapeKt.a;
                final Modifier backgroundModifier = BackgroundKt.b(boxModifier, backgroundColor, shape);
                final MeasurePolicy boxPolicy = BoxKt.d(Alignment.Companion.e, false);
                final int boxKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                final PersistentCompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                // As in the outer row, setModifier receives the result of ComposedModifierKt.d,
                // not backgroundModifier itself.
                boxModifier = ComposedModifierKt.d(composer, backgroundModifier);
                final Function0 boxFactory = ComposeUiNode.Companion.b;
                if (composer.getApplier() == null) {
                    ComposablesKt.b();
                    throw null;
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(boxFactory);
                }
                else {
                    composer.useNode();
                }
                Updater.c(composer, boxPolicy, (Function2)ComposeUiNode.Companion.f);
                Updater.c(composer, boxLocals, (Function2)ComposeUiNode.Companion.e);
                Updater.a(composer, boxKeyHash, (Function2)ComposeUiNode.Companion.g);
                Updater.b(composer, ComposeUiNode.Companion.h);
                Updater.c(composer, boxModifier, (Function2)ComposeUiNode.Companion.d);
                // Each box holds exactly one TextKt.b call, with the single char as a String, and
                // the box node ends right after it.
                TextKt.b(String.valueOf(character), null, this.textColor, TextUnitKt.c(18), FontWeight.k, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
                composer.endNode();
            }
            // The replace group closes first, then the pin row's endNode runs, and the last
            // endNode closes the outer row. The closing order has to mirror the opening order
            // above.
            composer.endReplaceGroup();
            composer.endNode();
            composer.endNode();
        }
        else {
            // This runs only when the guard fails. No node is created or updated on that pass, and
            // no field is read.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
