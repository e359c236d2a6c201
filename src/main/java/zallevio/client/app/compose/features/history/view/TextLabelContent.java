/*
 * Renders a single string in one of many ways, chosen by index. Most cases hand the text to a
 * composable from the history, search, trip or trips views. Cases 1, 4 and 6 build rows inline by
 * creating layout nodes directly on the composer, and cases 2 and 3 draw bare text. Cases 1 to 4
 * and 6 check the changed flags and may skip to the group end, while the delegating cases ignore
 * the Integer's value and pass fixed flags. Both constructors set the same two fields, so index
 * alone selects the output.
 */
package zallevio.client.app.compose.features.history.view;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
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
import androidx.compose.ui.graphics.BlendModeColorFilter;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.text.TextStyle;

import zallevio.client.app.compose.designsystem.foundation.BrandColors;
import zallevio.client.app.compose.designsystem.foundation.BrandFont;
import zallevio.client.app.compose.features.search.view.SearchViewKt;
import zallevio.client.app.compose.features.trip.view.TripViewKt;
import zallevio.client.app.compose.features.trips.view.TripsViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// One class for several text-based composable lambdas; index picks which one runs.
public final class TextLabelContent implements Function2 {
    /**
     * Cases 0 to 12 are handled explicitly; any other value, including a negative one, falls
     * through to the trips title.
     */
    public final int index;
    public final String text;

    public TextLabelContent(String text, int index) {
        this.index = index;
        this.text = text;
    }

    public TextLabelContent(String text, int flags, int index) {
        this.index = index;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Unit is returned for every index, so callers see only the effects on the composer.
        Unit unit = Unit.INSTANCE;
        int index = this.index;
        String text = this.text;
        switch (index) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                HistoryViewKt.HistoryHeader(text, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                // Delegating cases break out of the switch and return unit at the end, while the
                // inline cases return unit directly; both give the same result.
                break;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // When the low two bits of changed are 2 and the force bit is clear, as with
                // changed 2, the composer may skip the whole row; with changed 0, 1 or 3 the row
                // is run.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Modifier.Companion companion = Modifier.Companion.a;
                    Modifier fullWidth = SizeKt.f(companion, 1.0F);
                    // large is passed again with the chevron and small again with the spacer, so
                    // changing either value moves both places where it is used.
                    float large = 16;
                    float small = 8;
                    Modifier padded = PaddingKt.g(fullWidth, large, small);
                    Arrangement.Horizontal arrangement = Arrangement.a;
                    BiasAlignment.Vertical verticalAlignment = Alignment.Companion.k;
                    RowMeasurePolicy rowPolicy = RowKt.a(arrangement, verticalAlignment, composer, 48);
                    // Captured before startReusableNode, while the composer is still at the row's
                    // parent position; the inner row captures its own set after the outer node has
                    // started.
                    int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.d(composer, padded);
                    ComposeUiNode.D.getClass();
                    // The same constructor serves both the outer and inner rows, and a node is
                    // created only while the composer is inserting.
                    Function0 constructor = ComposeUiNode.Companion.b;
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    // On first composition a fresh node is made from constructor; on later passes
                    // the existing node at this position is reused. Either way, the captured
                    // values are then passed to it along with setPolicy, setLocalMap, setKeyHash,
                    // initNode and setModifier.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Function2 setPolicy = ComposeUiNode.Companion.f;
                    Updater.c(composer, rowPolicy, setPolicy);
                    Function2 setLocalMap = ComposeUiNode.Companion.e;
                    Updater.c(composer, localMap, setLocalMap);
                    Integer boxedKeyHash = keyHash;
                    Function2 setKeyHash = ComposeUiNode.Companion.g;
                    Updater.a(composer, boxedKeyHash, setKeyHash);
                    Function1 initNode = ComposeUiNode.Companion.h;
                    Updater.b(composer, initNode);
                    Function2 setModifier = ComposeUiNode.Companion.d;
                    Updater.c(composer, rowModifier, setModifier);
                    // Inner row taking the remaining width: icon, spacer and text.
                    Modifier weighted = RowScopeInstance.a.a(1.0F);
                    // Uses the same arrangement and vertical alignment as the outer row and is
                    // started inside it, so the inner node becomes a child of the outer one.
                    RowMeasurePolicy innerPolicy = RowKt.a(arrangement, verticalAlignment, composer, 48);
                    int innerKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap innerLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier innerModifier = ComposedModifierKt.d(composer, weighted);
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, innerPolicy, setPolicy);
                    Updater.c(composer, innerLocalMap, setLocalMap);
                    androidx.work.impl.e.t(innerKeyHash, composer, setKeyHash, composer, initNode);
                    Updater.c(composer, innerModifier, setModifier);
                    // The icon is drawn with a filter made from BrandColors.primary, and the same
                    // primary value is later passed with the chevron, so both follow that colour.
                    Painter painter = PainterResources_androidKt.a(zallevio.client.app.R.drawable.ui_satelifans_icon,
                            0, composer);
                    long primary = BrandColors.primary;
                    BlendModeColorFilter filter = ColorFilter.Companion.a(primary);
                    ImageKt.a(painter, null, SizeKt.q(companion, 40), null, ContentScale.Companion.b, 0.0F, filter,
                            composer, 1597880, 40);
                    SpacerKt.a(composer, SizeKt.v(companion, small));
                    // Medium weight at 14 here, against semi-bold at 14 in cases 4 and 6.
                    TextStyle style = BrandFont.primaryMedium(14.0F);
                    long textColor = MaterialTheme.a(composer).q;
                    // The text colour is read from the current MaterialTheme rather than
                    // BrandColors.
                    TextKt.b(text, null, textColor, 0L, null, 0L, null, null, 0L, 2, false, 2, 0, style, composer, 0,
                            24960, 110586);
                    // Closes the inner row first, so the chevron emitted next lands in the outer
                    // row beside the weighted inner row; moving this after the chevron would put
                    // it inside the inner row.
                    composer.endNode();
                    IconKt.a(PainterResources_androidKt.a(zallevio.client.app.R.drawable.ui_chevron_right, 0,
                            composer), null, SizeKt.q(companion, large), primary, composer, 3512, 0);
                    // Closes the outer row; each startReusableNode needs one matching endNode, or
                    // later nodes would attach to the wrong parent.
                    composer.endNode();
                } else {
                    // Skipping leaves both rows as they were last composed.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Passes only the text and composer with fixed extra arguments; case 3 repeats
                    // this exactly, so a change to one does not reach the other.
                    TextKt.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // Uses the same skip rule as case 1; skipping keeps the text that was drawn last
                // time.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    TextKt.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                            262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Draws the origin marker image, a spacer and the text in a single row built
                    // with the same node pattern as case 1. padding (12) is passed twice to the
                    // padding call, and the text uses BrandFont.primarySemiBold(14) in
                    // BrandColors.neutral.
                    float padding = 12;
                    Modifier.Companion companion = Modifier.Companion.a;
                    Modifier padded = PaddingKt.g(companion, padding, padding);
                    RowMeasurePolicy rowPolicy = RowKt.a(Arrangement.a, Alignment.Companion.j, composer, 48);
                    // Read before the node starts, as in case 1.
                    int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.d(composer, padded);
                    ComposeUiNode.D.getClass();
                    Function0 constructor = ComposeUiNode.Companion.b;
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    // There is only one node here, so a single endNode closes it.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, rowPolicy, ComposeUiNode.Companion.f);
                    Updater.c(composer, localMap, ComposeUiNode.Companion.e);
                    Updater.a(composer, keyHash, ComposeUiNode.Companion.g);
                    Updater.b(composer, ComposeUiNode.Companion.h);
                    Updater.c(composer, rowModifier, ComposeUiNode.Companion.d);
                    ImageKt.a(PainterResources_androidKt.a(zallevio.client.app.R.drawable.ui_marker_origin, 0,
                            composer), null, SizeKt.q(companion, 20), null, null, 0.0F, null, composer, 440, 120);
                    // The 8 matches small in case 1 but is a literal here, so the two spacers
                    // change independently.
                    SpacerKt.a(composer, SizeKt.v(companion, 8));
                    TextStyle style = BrandFont.primarySemiBold(14.0F);
                    long neutral = BrandColors.neutral;
                    TextKt.b(text, null, neutral, 0L, null, 0L, null, null, 0L, 0, false, 3, 0, style, composer, 384,
                            24576, 114682);
                    composer.endNode();
                } else {
                    // Skipping leaves the row as it was last composed.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Delegates to the search view rather than a history composable, and the text is
                // the only data passed.
                SearchViewKt.SearchLabel(text, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            case 6: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Same layout as case 4: the padding, marker, spacer and styled text all
                    // match, so an edit made here does not reach case 4.
                    float padding = 12;
                    Modifier.Companion companion = Modifier.Companion.a;
                    Modifier padded = PaddingKt.g(companion, padding, padding);
                    RowMeasurePolicy rowPolicy = RowKt.a(Arrangement.a, Alignment.Companion.j, composer, 48);
                    int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.d(composer, padded);
                    ComposeUiNode.D.getClass();
                    Function0 constructor = ComposeUiNode.Companion.b;
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, rowPolicy, ComposeUiNode.Companion.f);
                    Updater.c(composer, localMap, ComposeUiNode.Companion.e);
                    Updater.a(composer, keyHash, ComposeUiNode.Companion.g);
                    Updater.b(composer, ComposeUiNode.Companion.h);
                    Updater.c(composer, rowModifier, ComposeUiNode.Companion.d);
                    ImageKt.a(PainterResources_androidKt.a(zallevio.client.app.R.drawable.ui_marker_origin, 0,
                            composer), null, SizeKt.q(companion, 20), null, null, 0.0F, null, composer, 440, 120);
                    SpacerKt.a(composer, SizeKt.v(companion, 8));
                    TextStyle style = BrandFont.primarySemiBold(14.0F);
                    long neutral = BrandColors.neutral;
                    TextKt.b(text, null, neutral, 0L, null, 0L, null, null, 0L, 0, false, 3, 0, style, composer, 384,
                            24576, 114682);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The trip header, trips header and trips title pass updateChangedFlags(7), while
                // the trip label and the other trips composables pass updateChangedFlags(1); every
                // one of them ignores the Integer's value.
                TripViewKt.TripHeader(text, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                break;
            }
            case 8: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Passes only the text, so how the label looks is decided by TripViewKt.
                TripViewKt.TripLabel(text, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            case 9: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Follows the same pattern as the trip header, but drawn by the trips view.
                TripsViewKt.TripsHeader(text, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                break;
            }
            case 10: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                TripsViewKt.TripsLabel(text, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            case 11: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The subtitle and the caption below differ only in which trips composable they
                // call.
                TripsViewKt.TripsSubtitle(text, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            case 12: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                TripsViewKt.TripsCaption(text, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Reached for index 13 and above or for any negative index, such as 13 or -1.
                TripsViewKt.TripsTitle(text, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                break;
            }
        }
        return unit;
    }
}
