/*
 * Draws one of two composable bodies from the same pair of states, and variant picks which one.
 * Variant 0 shows the country picker sheet. Its pick handler and dismiss handler are kept in the
 * composer's remembered slots, so they survive recomposition. Any other variant lays out a column
 * with a fixed title, the description of the offer increment whose id is 0, and then either a
 * coupon badge for the promo in the offer response or a fixed notice. Both bodies test the changed
 * flags first and skip to the group end when the composer reports no work, returning Unit either
 * way.
 */
package zallevio.client.app.compose.features.courier;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

import zallevio.client.app.compose.designsystem.foundation.BrandColors;
import zallevio.client.app.compose.designsystem.foundation.BrandFont;
import zallevio.client.app.compose.features.detail.view.DetailViewKt;
import zallevio.client.app.compose.sharedui.contact.ContactSheetKt;
import zallevio.client.logic.model.bean.offer.BeanOffer;
import zallevio.client.logic.model.bean.offer.BeanOfferIncrements;
import zallevio.client.logic.model.bean.offer.BeanOfferResponse;
import zallevio.client.logic.model.bean.promo.BeanPromo;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CourierConfirmLambda implements Function2 {
    /**
     * Picks the body in invoke: 0 builds the country picker sheet, and every other value builds
     * the confirmation column.
     */
    public final int variant;
    /**
     * The column body reads it as a BeanOffer; variant 0 only hands it to the pick handler.
     */
    public final MutableState offerState;
    /**
     * The column body reads it as a BeanOfferResponse; in variant 0 both handlers are built around
     * it.
     */
    public final MutableState promoState;

    /**
     * The two states map to offerState and promoState in that order, and the variant comes last.
     */
    public CourierConfirmLambda(MutableState state, MutableState state1, int i1) {
        variant = i1;
        offerState = state;
        promoState = state1;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    // The changed mask arrives boxed, and unboxing a null would throw a
                    // NullPointerException before anything is drawn. Only its low two bits feed
                    // the check below: changed = 2 gives false as the first argument, and changed
                    // = 3 gives true.
                    int changed = (Integer) o1;
                    // When composer.shouldExecute returns false nothing is drawn and composer.skipToGroupEnd() runs
                    // instead; Unit is returned either way.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // Remembered slots are handed back in the order they are read. This first
                        // read belongs to the pick handler and the next one to the dismiss
                        // handler, so swapping the two reads would give each handler the other's
                        // stored object.
                        Object pickHandler = composer.rememberedValue();
                        MutableState promoState = this.promoState;
                        Object empty = Composer.Companion.getEmpty();
                        // A new pick handler is built only when the value read back equals
                        // Composer.Companion.getEmpty(). Any other value is reused as the handler, so it
                        // must already be a Function1.
                        if (pickHandler == empty) {
                            // The handler is built with both states and variant 1. Storing it with
                            // updateRememberedValue sends later recompositions down the reuse
                            // path.
                            pickHandler = new DialCodePickHandler(this.offerState, promoState, 1);
                            composer.updateRememberedValue(pickHandler);
                        }
                        Function1 onCountryPicked = (Function1) pickHandler;
                        Object dismissHandler = composer.rememberedValue();
                        if (dismissHandler == empty) {
                            dismissHandler = new androidx.compose.foundation.text.contextmenu.internal.h(7, promoState);
                            composer.updateRememberedValue(dismissHandler);
                        }
                        ContactSheetKt.CountryPickerSheet(null, onCountryPicked, (Function0) dismissHandler, composer, 432);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    // Uses the same low-two-bit test as variant 0: a low pair of 2 gives false,
                    // and 0, 1 or 3 give true.
                    boolean shouldRender = composer.shouldExecute((changed & 3) != 2, changed & 1);
                    // Unit is the return value and also the marker stored in promoShown when the
                    // coupon row is drawn.
                    Unit result = Unit.INSTANCE;
                    if (shouldRender) {
                        Arrangement.SpacedAligned spacing = Arrangement.h(6);
                        Modifier.Companion modifierCompanion = Modifier.Companion.a;
                        Modifier columnModifier = SizeKt.f(modifierCompanion, 1.0F);
                        ColumnMeasurePolicy columnPolicy = ColumnKt.a(spacing, Alignment.Companion.n, composer, 54);
                        // Long.hashCode folds the 64-bit composite key into an int by XOR of its
                        // high and low halves; a key of 0x100000002 gives 3.
                        int columnKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        PersistentCompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                        Modifier columnMaterialized = ComposedModifierKt.d(composer, columnModifier);
                        ComposeUiNode.D.getClass();
                        Function0 columnFactory = ComposeUiNode.Companion.b;
                        // If composer.getApplier() is null, the branch ends here: ComposablesKt.b() is
                        // called and a null throw follows, so no node is set up.
                        if (composer.getApplier() == null) {
                            ComposablesKt.b();
                            throw null;
                        }
                        // This setup is balanced by the composer.endNode() at the end of the branch. The
                        // title, description, promo row and nudge text all sit between the two.
                        composer.startReusableNode();
                        // Inserting is true while this node is first composed, so a new node comes
                        // from columnFactory; on later passes the existing node is reused in
                        // place.
                        if (composer.getInserting()) {
                            composer.createNode(columnFactory);
                        } else {
                            composer.useNode();
                        }
                        // These five updates run after the node is chosen and before the first
                        // child text is emitted, so the children land in a node that already
                        // carries this policy, locals, key hash and modifier.
                        Updater.c(composer, columnPolicy, ComposeUiNode.Companion.f);
                        Updater.c(composer, columnLocals, ComposeUiNode.Companion.e);
                        Updater.a(composer, columnKeyHash, ComposeUiNode.Companion.g);
                        Updater.b(composer, ComposeUiNode.Companion.h);
                        Updater.c(composer, columnMaterialized, ComposeUiNode.Companion.d);
                        // The title is 16-point bold in the neutral brand colour and is drawn on
                        // every pass, with or without an offer.
                        TextStyle titleStyle = BrandFont.primaryBold(16.0F);
                        TextKt.b("Confirma tu viaje", null, BrandColors.neutral, 0L, null, 0L, null, new TextAlign(3), 0L, 0,
                                false, 0, 0, titleStyle, composer, 390, 0, 130042);
                        // Reading the state during composition ties this body to offerState, so a
                        // new offer redraws the description line.
                        BeanOffer offer = (BeanOffer) this.offerState.getValue();
                        String description;
                        // description ends up null in three cases: the offer is missing, its
                        // increment list is null, or no entry has id 0. All three skip the
                        // description text.
                        if (offer != null) {
                            List<BeanOfferIncrements> incrementsDescription = offer.getIncrementsDescription();
                            if (incrementsDescription != null) {
                                // First increment whose id is 0
                                Iterator iterator = ((Iterable) incrementsDescription).iterator();
                                Object candidate;
                                Integer id;
                                // The loop stops at the first match. For ids [null, 2, 0, 0] it
                                // passes over the null and the 2 and returns the third entry, so a
                                // later entry with id 0 is never read. An empty list leaves
                                // candidate null.
                                do {
                                    if (!iterator.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = iterator.next();
                                    id = ((BeanOfferIncrements) candidate).getId();
                                } while (id == null || id.intValue() != 0);
                                BeanOfferIncrements increment = (BeanOfferIncrements) candidate;
                                if (increment != null) {
                                    description = increment.getDescription();
                                } else {
                                    description = null;
                                }
                            } else {
                                description = null;
                            }
                        } else {
                            description = null;
                        }
                        // An empty string counts as missing: for a description of "" the length
                        // test fails and only the empty group is recorded.
                        if (description != null && description.length() != 0) {
                            // Each branch opens a replace group with its own key, so the composer
                            // can tell which branch ran last time. The empty groups keep start and
                            // end calls paired even when nothing is drawn.
                            composer.startReplaceGroup(-943802937);
                            TextStyle incrementLabel = BrandFont.primarySemiBold(14.0F);
                            TextKt.b(description, null, BrandColors.primary, 0L, null, 0L, null, new TextAlign(3), 0L, 0,
                                    false, 0, 0, incrementLabel, composer, 384, 0, 130042);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-943528246);
                            composer.endReplaceGroup();
                        }
                        BeanOfferResponse offerResponse = (BeanOfferResponse) this.promoState.getValue();
                        BeanPromo offerBasedOnPromotionalCode;
                        if (offerResponse != null) {
                            offerBasedOnPromotionalCode = offerResponse.getOfferBasedOnPromotionalCode();
                        } else {
                            offerBasedOnPromotionalCode = null;
                        }
                        // Holds Unit when the coupon row was drawn and null otherwise; the notice
                        // below reads only this marker.
                        Unit promoShown;
                        if (offerBasedOnPromotionalCode == null) {
                            composer.startReplaceGroup(-943454374);
                            composer.endReplaceGroup();
                            promoShown = null;
                        } else {
                            composer.startReplaceGroup(-943454373);
                            // The row holds only the coupon badge and is closed by composer.endNode()
                            // before this branch's G call.
                            Modifier rowModifier = SizeKt.f(modifierCompanion, 1.0F);
                            RowMeasurePolicy rowPolicy = RowKt.a(Arrangement.a, Alignment.Companion.j, composer, 0);
                            int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                            PersistentCompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                            Modifier rowMaterialized = ComposedModifierKt.d(composer, rowModifier);
                            ComposeUiNode.D.getClass();
                            Function0 rowFactory = ComposeUiNode.Companion.b;
                            if (composer.getApplier() == null) {
                                ComposablesKt.b();
                                throw null;
                            }
                            composer.startReusableNode();
                            // As with the column, the row node is created on first insertion and
                            // reused afterwards. The same five updates then follow before the
                            // badge, which shows the promo's code.
                            if (composer.getInserting()) {
                                composer.createNode(rowFactory);
                            } else {
                                composer.useNode();
                            }
                            Updater.c(composer, rowPolicy, ComposeUiNode.Companion.f);
                            Updater.c(composer, rowLocals, ComposeUiNode.Companion.e);
                            Updater.a(composer, rowKeyHash, ComposeUiNode.Companion.g);
                            Updater.b(composer, ComposeUiNode.Companion.h);
                            Updater.c(composer, rowMaterialized, ComposeUiNode.Companion.d);
                            DetailViewKt.CouponBadge(offerBasedOnPromotionalCode.getCode(), null, composer, 0);
                            composer.endNode();
                            composer.endReplaceGroup();
                            promoShown = result;
                        }
                        // The fixed uppercase notice, 14-point semibold, appears only when no
                        // badge was drawn, so the column shows exactly one of the two.
                        if (promoShown == null) {
                            composer.startReplaceGroup(-943271783);
                            TextStyle nudgeLabel = BrandFont.primarySemiBold(14.0F);
                            TextKt.b("NO INCLUYE PARQUEOS NI PEAJES", null, Color.c, 0L, null, 0L, null,
                                    new TextAlign(3), 0L, 0, false, 0, 0, nudgeLabel, composer, 390, 0, 130042);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-1000266329);
                            composer.endReplaceGroup();
                        }
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return result;
                }
        }
    }
}
