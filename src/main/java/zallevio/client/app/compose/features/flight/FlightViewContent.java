/*
 * Builds a flight confirmation card as a Compose lambda object whose invoke takes a Composer and
 * change flags. The constructor that ran fixes variant. Variant 0 emits the card's node tree
 * directly, and any other value calls FlightViewKt.FlightConfirmation again with the same captured
 * values. The emitted tree is an outer box holding a rounded card column. The card column holds a
 * question text column, a details row with three icon-and-label groups, and a button column that
 * wires onConfirm and onCancel. Every node is opened with startReusableNode and closed with
 * endNode in strict nesting, so adding or removing a child means keeping starts and ends paired in
 * the same order.
 */
package zallevio.client.app.compose.features.flight;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.BorderStrokeKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.work.impl.e;

import zallevio.client.app.map.compose.AppRootViewKt;
import zallevio.client.app.compose.designsystem.foundation.BrandColors;
import zallevio.client.app.compose.designsystem.foundation.BrandFont;
import zallevio.client.app.compose.designsystem.foundation.BrandShapes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Implements Function2 so the runtime can call invoke with a Composer and an Integer of flags and
 * receive Unit. All fields are final and assigned in the constructors, so both branches of invoke
 * read the same captured values on every call.
 */
public final class FlightViewContent implements Function2 {
    /**
     * Selects the branch in invoke: 0 runs the inline emission and every other value runs the
     * default branch.
     */
    public final int variant;
    /**
     * Shown on its own line with "?" appended, so a value D appears as "D?" under the fixed
     * question text.
     */
    public final String date;
    /**
     * Rendered as the last line of the question column, the only one of its three texts given a
     * padding modifier.
     */
    public final String route;
    /**
     * This value and the next two each label one icon group in the details row, drawn at size 12
     * rather than the 16 used for the question.
     */
    public final String airline;
    public final String ticket;
    public final String time;
    /**
     * Passed as the click handler of the filled button; it is not called anywhere else in this
     * class.
     */
    public final Function0 onConfirm;
    /**
     * Passed as the click handler of the outlined, bordered button.
     */
    public final Function0 onCancel;

    // Recomposition variant: re-invokes the composable with the captured arguments
    public FlightViewContent(String date, String route, String airline, String ticket, String time, Function0 onConfirm, Function0 onCancel, int overload) {
        // Nonzero, so invoke takes its default branch for objects built here.
        this.variant = 1;
        this.date = date;
        this.route = route;
        this.airline = airline;
        this.ticket = ticket;
        this.time = time;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Both branches return this same Unit, since invoke must return an Object.
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // Traced with changed = 2: (2 & 3) is 2, so the first argument is false and the
                // composer may skip to the else branch. With changed = 1: (1 & 3) is 1, so the
                // first argument is true and changed & 1 passes 1.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    Modifier.Companion companion = Modifier.Companion.a;
                    // Outer box, full width and padded above the bottom inset
                    Modifier boxModifier = PaddingKt.i(SizeKt.f(companion, 1.0f), 0.0f, 0.0f, 0.0f, AppRootViewKt.rememberDynamicBottomInset(composer), 7);
                    // Shared by the outer horizontal padding, the card's inner padding, the card
                    // and button column gaps, the route's padding and the gaps between detail
                    // groups. Changing it resizes all of them together.
                    float spacing = 16;
                    Modifier paddedBox = PaddingKt.h(boxModifier, spacing, 0.0f, 2);
                    // Computed before the node is started, like every measure policy below,
                    // because it is handed to the node only after creation or reuse.
                    MeasurePolicy boxPolicy = BoxKt.d(Alignment.Companion.a, false);
                    // Read before startReusableNode, so the hash belongs to the group that
                    // encloses this node. Each later node repeats this read, the locals read and
                    // the modifier materialization in the same order.
                    int boxKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                    Modifier boxMaterialized = ComposedModifierKt.d(composer, paddedBox);
                    ComposeUiNode.D.getClass();
                    // One factory is reused for all eight nodes this branch emits; it is only
                    // invoked when the composer is inserting.
                    Function0 nodeFactory = ComposeUiNode.Companion.b;
                    // Without an applier no node can be emitted, and this branch ends in a throw
                    // instead of falling through. The same guard precedes every node below.
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    // On first composition getInserting is true and a fresh node is created. On
                    // recomposition the existing node is reused, so the Updater calls that follow
                    // must run in both cases to refresh its policy, locals and modifier.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, boxPolicy, ComposeUiNode.Companion.f);
                    Updater.c(composer, boxLocals, ComposeUiNode.Companion.e);
                    Function2 setKeyHash = ComposeUiNode.Companion.g;
                    Updater.a(composer, Integer.valueOf(boxKeyHash), setKeyHash);
                    Function1 nodeUpdate = ComposeUiNode.Companion.h;
                    Updater.b(composer, nodeUpdate);
                    Updater.c(composer, boxMaterialized, ComposeUiNode.Companion.d);
                    // Card: rounded background holding the question, details and buttons
                    Modifier background = BackgroundKt.b(ClipKt.a(companion, RoundedCornerShapeKt.a(24)), BrandColors.cardBackground, RectangleShapeKt.a);
                    // Places a spacing-sized gap between the card's three children: the question
                    // column, the details row and the button column.
                    Arrangement.SpacedAligned spacedBy = Arrangement.h(spacing);
                    // Reused for the button column further down, so the card and the button column
                    // share one horizontal alignment.
                    BiasAlignment.Horizontal columnAlignment = Alignment.Companion.m;
                    ColumnMeasurePolicy cardPolicy = ColumnKt.a(spacedBy, columnAlignment, composer, 6);
                    int cardKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap cardLocals = composer.getCurrentCompositionLocalMap();
                    // Padding is chained after the clipped background, so the padding lies inside
                    // the rounded, colored area rather than outside it.
                    Modifier cardMaterialized = ComposedModifierKt.d(composer, PaddingKt.f(background, spacing));
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, cardPolicy, ComposeUiNode.Companion.f);
                    Updater.c(composer, cardLocals, ComposeUiNode.Companion.e);
                    e.t(cardKeyHash, composer, setKeyHash, composer, nodeUpdate);
                    Updater.c(composer, cardMaterialized, ComposeUiNode.Companion.d);
                    BiasAlignment.Horizontal textAlignment = Alignment.Companion.n;
                    // Uses its own horizontal alignment and arrangement, so the three question
                    // lines align independently of the card.
                    ColumnMeasurePolicy textPolicy = ColumnKt.a(Arrangement.c, textAlignment, composer, 48);
                    int textKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap textLocals = composer.getCurrentCompositionLocalMap();
                    Modifier textMaterialized = ComposedModifierKt.d(composer, companion);
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, textPolicy, ComposeUiNode.Companion.f);
                    Updater.c(composer, textLocals, ComposeUiNode.Companion.e);
                    e.t(textKeyHash, composer, setKeyHash, composer, nodeUpdate);
                    Updater.c(composer, textMaterialized, ComposeUiNode.Companion.d);
                    // One color is used for every text in the card; the icons use accent instead.
                    long textColor = Color.b;
                    // Fixed text, with no field involved; only the next two texts change with the
                    // captured values.
                    TextKt.b("¿Confirmas el vuelo seleccionado del", null, textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, BrandFont.primaryRegular(16.0f), composer, 390, 0, 131066);
                    TextKt.b(this.date.concat("?"), null, textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, BrandFont.primaryRegular(16.0f), composer, 384, 0, 131066);
                    TextKt.b(this.route, PaddingKt.i(companion, 0.0f, spacing, 0.0f, 0.0f, 13), textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, BrandFont.primaryRegular(16.0f), composer, 432, 0, 131064);
                    // Closes the question column so the details row becomes the card's next child
                    // rather than its child.
                    composer.endNode();
                    // Details row: airline, ticket and time, centered by weighted spacers
                    Alignment.Vertical vertical = Alignment.Companion.k;
                    Arrangement.Horizontal horizontal = Arrangement.a;
                    // The same arrangement and vertical alignment are reused for the details row
                    // and for each of the three groups inside it.
                    RowMeasurePolicy detailsPolicy = RowKt.a(horizontal, vertical, composer, 48);
                    int detailsKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap detailsLocals = composer.getCurrentCompositionLocalMap();
                    // Full width is what leaves room for the weighted spacers. For example, in a
                    // 300-wide row whose groups and two 16 gaps total 240, each of the two
                    // weight-1 spacers takes 30, centering the groups.
                    Modifier detailsMaterialized = ComposedModifierKt.d(composer, SizeKt.f(companion, 1.0f));
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, detailsPolicy, ComposeUiNode.Companion.f);
                    Updater.c(composer, detailsLocals, ComposeUiNode.Companion.e);
                    e.t(detailsKeyHash, composer, setKeyHash, composer, nodeUpdate);
                    Updater.c(composer, detailsMaterialized, ComposeUiNode.Companion.d);
                    RowScopeInstance rowScopeInstance = RowScopeInstance.a;
                    // Must stay the first child of the row, with its twin as the last child, for
                    // the leftover width to split evenly on both sides.
                    SpacerKt.a(composer, rowScopeInstance.a(1.0f));
                    RowMeasurePolicy airlinePolicy = RowKt.a(horizontal, vertical, composer, 48);
                    int airlineKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap airlineLocals = composer.getCurrentCompositionLocalMap();
                    Modifier airlineMaterialized = ComposedModifierKt.d(composer, companion);
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, airlinePolicy, ComposeUiNode.Companion.f);
                    Updater.c(composer, airlineLocals, ComposeUiNode.Companion.e);
                    e.t(airlineKeyHash, composer, setKeyHash, composer, nodeUpdate);
                    Updater.c(composer, airlineMaterialized, ComposeUiNode.Companion.d);
                    // Loaded inside composition through the composer, so the painter is tied to
                    // this call site.
                    Painter airplane = PainterResources_androidKt.a(zallevio.client.app.R.drawable.ui_airplane, 0, composer);
                    // One tint drives the three icons, the confirm button's colors and the cancel
                    // button's colors and border.
                    long accent = BrandColors.accent;
                    // Passes null where Icon takes its content description, and uses a square size
                    // of 14 shared by all three icons.
                    IconKt.a(airplane, null, SizeKt.q(companion, 14), accent, composer, 3512, 0);
                    // Space between each icon and its label, the same in all three groups.
                    float iconGap = 4;
                    SpacerKt.a(composer, SizeKt.v(companion, iconGap));
                    TextKt.b(this.airline, null, textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, BrandFont.primaryRegular(12.0f), composer, 384, 0, 131066);
                    // Closes the airline group; the spacer that follows sits in the details row
                    // between groups.
                    composer.endNode();
                    // Gap between groups, so the row holds weight, group, gap, group, gap, group,
                    // weight in that order.
                    SpacerKt.a(composer, SizeKt.v(companion, spacing));
                    RowMeasurePolicy ticketPolicy = RowKt.a(horizontal, vertical, composer, 48);
                    int ticketKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap ticketLocals = composer.getCurrentCompositionLocalMap();
                    Modifier ticketMaterialized = ComposedModifierKt.d(composer, companion);
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, ticketPolicy, ComposeUiNode.Companion.f);
                    Updater.c(composer, ticketLocals, ComposeUiNode.Companion.e);
                    e.t(ticketKeyHash, composer, setKeyHash, composer, nodeUpdate);
                    Updater.c(composer, ticketMaterialized, ComposeUiNode.Companion.d);
                    IconKt.a(PainterResources_androidKt.a(zallevio.client.app.R.drawable.ui_ticket, 0, composer), null, SizeKt.q(companion, 14), accent, composer, 3512, 0);
                    SpacerKt.a(composer, SizeKt.v(companion, iconGap));
                    // Reads the ticket field; apart from its painter this group repeats the
                    // airline group's layout exactly.
                    TextKt.b(ticket, null, textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, BrandFont.primaryRegular(12.0f), composer, 384, 0, 131066);
                    composer.endNode();
                    SpacerKt.a(composer, SizeKt.v(companion, spacing));
                    RowMeasurePolicy timePolicy = RowKt.a(horizontal, vertical, composer, 48);
                    int timeKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap timeLocals = composer.getCurrentCompositionLocalMap();
                    Modifier timeMaterialized = ComposedModifierKt.d(composer, companion);
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, timePolicy, ComposeUiNode.Companion.f);
                    Updater.c(composer, timeLocals, ComposeUiNode.Companion.e);
                    e.t(timeKeyHash, composer, setKeyHash, composer, nodeUpdate);
                    Updater.c(composer, timeMaterialized, ComposeUiNode.Companion.d);
                    IconKt.a(PainterResources_androidKt.a(zallevio.client.app.R.drawable.ui_clock, 0, composer), null, SizeKt.q(companion, 14), accent, composer, 3512, 0);
                    SpacerKt.a(composer, SizeKt.v(companion, iconGap));
                    TextKt.b(this.time, null, textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, BrandFont.primaryRegular(12.0f), composer, 384, 0, 131066);
                    // Closes the time group; the trailing weighted spacer that follows balances
                    // the leading one.
                    composer.endNode();
                    SpacerKt.a(composer, rowScopeInstance.a(1.0f));
                    // Closes the details row before the button column starts, keeping the buttons
                    // as a direct child of the card.
                    composer.endNode();
                    // Action buttons: filled confirm, outlined cancel
                    ColumnMeasurePolicy buttonsPolicy = ColumnKt.a(Arrangement.h(spacing), columnAlignment, composer, 6);
                    int buttonsKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap buttonsLocals = composer.getCurrentCompositionLocalMap();
                    Modifier buttonsMaterialized = ComposedModifierKt.d(composer, companion);
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, buttonsPolicy, ComposeUiNode.Companion.f);
                    Updater.c(composer, buttonsLocals, ComposeUiNode.Companion.e);
                    e.t(buttonsKeyHash, composer, setKeyHash, composer, nodeUpdate);
                    Updater.c(composer, buttonsMaterialized, ComposeUiNode.Companion.d);
                    // Full width with a fixed height of 44; the cancel button builds the same
                    // modifier again, so both buttons match in size.
                    Modifier confirmModifier = SizeKt.h(SizeKt.f(companion, 1.0f), 44);
                    // A single corner radius from BrandShapes is used for both button shapes,
                    // separate from the card's 24.
                    float cornerRadius = BrandShapes.mediumCorner;
                    RoundedCornerShape confirmShape = RoundedCornerShapeKt.a(cornerRadius);
                    ButtonColors confirmColors = ButtonDefaults.a(accent, 0L, 0L, 0L, composer, 14);
                    // The label comes from a shared singleton on ComposableSingletons$FlightViewKt
                    // that reads none of this object's fields, so the text does not vary with the
                    // captured values.
                    ButtonKt.a(this.onConfirm, confirmModifier, false, confirmShape, confirmColors, null, null, null, ComposableSingletons$FlightViewKt.confirmButtonContent, composer, 805306416, 484);
                    // Drawn with a border of width 1 in accent and colors built from accent, so it
                    // reads as the secondary action next to the filled confirm button.
                    ButtonKt.b(this.onCancel, SizeKt.h(SizeKt.f(companion, 1.0f), 44), false, RoundedCornerShapeKt.a(cornerRadius), ButtonDefaults.e(0L, accent, composer, 13), null, BorderStrokeKt.a(accent, 1), null, ComposableSingletons$FlightViewKt.cancelButtonContent, composer, 806879280, 420);
                    // These three calls close the button column, the card and the outer box in
                    // reverse order of their starts, matching the eight starts with eight ends.
                    composer.endNode();
                    composer.endNode();
                    composer.endNode();
                } else {
                    // Leaves the previously emitted nodes in place when the flags allow skipping,
                    // so none of the card is rebuilt.
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                // The incoming flag value is not used here; updateChangedFlags supplies the flags
                // for the repeated call instead.
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Re-runs the composable with every captured field in constructor order, so a new
                // field must be added both here and to each constructor.
                FlightViewKt.FlightConfirmation(this.date, this.route, this.airline, this.ticket, this.time, this.onConfirm, this.onCancel, composer2, RecomposeScopeImplKt.updateChangedFlags(1572865));
                return unit;
        }
    }

    // Content variant: emits the confirmation card
    public FlightViewContent(String date, String route, String airline, String ticket, String time, Function0 onConfirm, Function0 onCancel) {
        this.variant = 0;
        this.date = date;
        this.route = route;
        this.airline = airline;
        this.ticket = ticket;
        this.time = time;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }
}
