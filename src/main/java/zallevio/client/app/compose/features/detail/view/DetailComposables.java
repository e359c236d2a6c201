/*
 * Runs one of several Compose bodies or a payment-selection callback, all acting on a single
 * DetailViewModel, with caseIndex choosing which. Cases 0 to 4 take a Composer and a changed mask
 * and skip their body when shouldExecute says so. Otherwise they cache view-model callbacks in
 * remembered slots and pass them to vehicle preferences, a contact picker, a cost-center picker,
 * or one of two notice panels with a Cancelar button and a confirm button. Any other caseIndex
 * treats its two arguments as a payment method and a nullable card. It pushes them into the view
 * model's RouteReviewCoordinator and then calls repriceIfNeeded.
 */
package zallevio.client.app.compose.features.detail.view;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.RowScopeInstance;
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
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

import zallevio.client.app.map.compose.AppRootViewKt;
import zallevio.client.app.compose.core.stores.RouteReviewCoordinator;
import zallevio.client.app.compose.designsystem.components.PrimaryButtonKt;
import zallevio.client.app.compose.designsystem.components.SecondaryButtonKt;
import zallevio.client.app.compose.designsystem.foundation.BrandColors;
import zallevio.client.app.compose.designsystem.foundation.BrandFont;
import zallevio.client.app.compose.designsystem.foundation.BrandShapes;
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel;
import zallevio.client.app.compose.sharedui.contact.ContactSheetKt;
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse;
import zallevio.client.logic.model.bean.promo.BeanPromo;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Shared body for several detail-screen lambdas; caseIndex selects which one runs.
public final class DetailComposables implements Function2 {
    /**
     * Chooses the branch in invoke. 0 to 4 select a composable body; every other value, negative
     * ones included, falls to the payment callback in the default branch.
     */
    public final int caseIndex;
    /**
     * Every branch reads from this view model. In the composable branches it is also the key given
     * to changedInstance, so a new view model instance makes each remembered callback get rebuilt.
     */
    public final DetailViewModel viewModel;

    /**
     * Takes the view model first and the case index second. No range check is applied, so any int
     * is accepted and out-of-range values reach the default branch.
     */
    public DetailComposables(DetailViewModel detailViewModel, int i) {
        this.caseIndex = i;
        this.viewModel = detailViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj and obj2 are cast per branch: a Composer and an Integer mask for 0 to 4, an Integer
        // and a BeanPaymentsCardResponse otherwise. A caller passing the wrong pair for its case
        // gets a ClassCastException.
        switch (this.caseIndex) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The body runs unless shouldExecute returns false. Its first argument is false
                // only when the low two bits of the mask equal 2: a mask of 2 or 6 gives false,
                // while 0, 1 or 3 give true. The low bit goes in as the second argument. On false,
                // skipToGroupEnd moves the composer past this group's earlier output.
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // The full attribute list comes straight from the view model field, while the
                    // selection comes from the coordinator.
                    List list = this.viewModel.vehicleAttributes;
                    List selected = (List) this.viewModel.coordinator.selectedVehicleAttributes.getValue();
                    // A null selection becomes an empty list, so VehiclePreferences gets a list
                    // for the selection on every run of this body.
                    if (selected == null) {
                        selected = EmptyList.a;
                    }
                    boolean actionChanged = composer.changedInstance(this.viewModel);
                    Object cachedAction = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // A new object is built only when the change check on viewModel is true or the
                    // slot holds the Composer.Companion.getEmpty() sentinel. Otherwise the earlier instance
                    // is reused, so it keeps the view model it was built with.
                    if (actionChanged || cachedAction == empty) {
                        cachedAction = new DetailViewModelAction(this.viewModel, 6);
                        composer.updateRememberedValue(cachedAction);
                    }
                    Function0 function0 = (Function0) cachedAction;
                    // This second rememberedValue call reads the slot after the one above, because
                    // slots are consumed in call order. The first slot holds the Function0 and
                    // this one the Function1, so reordering or skipping either step would hand
                    // each cast the other's object.
                    boolean callbackChanged = composer.changedInstance(this.viewModel);
                    Object cachedCallback = composer.rememberedValue();
                    if (callbackChanged || cachedCallback == empty) {
                        cachedCallback = new DetailViewModelActions(this.viewModel, 1);
                        composer.updateRememberedValue(cachedCallback);
                    }
                    // Receives the attribute list, the non-null selection and the two cached
                    // callbacks.
                    DetailViewKt.VehiclePreferences(list, selected, function0, (Function1) cachedCallback, composer, 0);
                    break;
                }
            }
            case 1: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // Same remember pattern as case 0, with a DetailActionLambda of case 14 and a
                    // DetailViewModelActions of case 10. Each is rebuilt only when viewModel
                    // changes instance or its slot still holds the empty sentinel.
                    boolean actionChanged = composer.changedInstance(this.viewModel);
                    Object cachedAction = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (actionChanged || cachedAction == empty) {
                        cachedAction = new DetailActionLambda(this.viewModel, 14);
                        composer.updateRememberedValue(cachedAction);
                    }
                    Function0 function0 = (Function0) cachedAction;
                    boolean callbackChanged = composer.changedInstance(this.viewModel);
                    Object cachedCallback = composer.rememberedValue();
                    if (callbackChanged || cachedCallback == empty) {
                        cachedCallback = new DetailViewModelActions(this.viewModel, 10);
                        composer.updateRememberedValue(cachedCallback);
                    }
                    ContactSheetKt.ContactPickerSheet(function0, (Function1) cachedCallback, composer, 0);
                    break;
                }
            }
            case 2: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    // The value 16 is used for the Arrangement.h spacing and for both PaddingKt.f
                    // calls in the modifier chain below.
                    float padding = 16;
                    Arrangement.SpacedAligned spacing = Arrangement.h(padding);
                    // The inset is read before any node is started in this branch, and its value
                    // is fixed into the modifier chain built next.
                    float bottomInset = AppRootViewKt.rememberDynamicBottomInset(composer);
                    Modifier.Companion modifierCompanion = Modifier.Companion.a;
                    // The chain is built inside out. PaddingKt.i gets the bottom inset as its
                    // fourth float on the bare Modifier, then PaddingKt.f with 16 wraps it, then
                    // BackgroundKt.b with BrandColors.fallback and a shape from
                    // BrandShapes.largeCorner, then PaddingKt.f with 16 again. So a 16 padding
                    // sits on each side of the background call.
                    Modifier columnModifier = PaddingKt.f(BackgroundKt.b(PaddingKt.f(PaddingKt.i(modifierCompanion, 0.0f, 0.0f, 0.0f, bottomInset,
                            7), padding), BrandColors.fallback, RoundedCornerShapeKt.a(BrandShapes.largeCorner)), padding);
                    ColumnMeasurePolicy columnPolicy = ColumnKt.a(spacing, Alignment.Companion.m, composer, 6);
                    // Long.hashCode folds the 64-bit key into an int by XORing its two halves; for
                    // example 0x0000000100000003 gives 1 ^ 3 = 2. Each node below reads the key
                    // again at its own position rather than reusing this value.
                    int columnHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnContent = ComposedModifierKt.d(composer, columnModifier);
                    ComposeUiNode.D.getClass();
                    Function0 constructor = ComposeUiNode.Companion.b;
                    // A node is started only with a non-null applier. When it is null, the branch
                    // calls ComposablesKt.b() and then throws, so no node is opened.
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    // Starts the column node. On first composition getInserting is true and a new
                    // node is made from constructor; on later passes the existing node is reused.
                    // Each startReusableNode in this branch is matched by one endNode further
                    // down.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    // The setters fetched into locals here are reused for the row and both boxes.
                    // Every node therefore gets its measure policy, composition locals, key hash
                    // and modifier applied in the same order.
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.f;
                    Updater.c(composer, columnPolicy, setMeasurePolicy);
                    Function2 setLocals = ComposeUiNode.Companion.e;
                    Updater.c(composer, columnLocals, setLocals);
                    Integer columnHashValue = columnHash;
                    Function2 setKeyHash = ComposeUiNode.Companion.g;
                    Updater.a(composer, columnHashValue, setKeyHash);
                    Function1 applyNodeUpdate = ComposeUiNode.Companion.h;
                    Updater.b(composer, applyNodeUpdate);
                    Function2 setModifier = ComposeUiNode.Companion.d;
                    Updater.c(composer, columnContent, setModifier);
                    TextStyle textStyle = BrandFont.primarySemiBold(14.0f);
                    // The notice is a fixed literal, with SizeKt.f given 1.0f for its modifier.
                    TextKt.b("La nota corporativa es obligatoria", SizeKt.f(modifierCompanion, 1.0f), 0L, 0L, null, 0L, null,
                            new TextAlign(3), 0L, 0, false, 0, 0, textStyle, composer, 54, 0, 130044);
                    // Row for the two buttons, opened while the column node is still open, so it
                    // becomes the column's child. Its spacing argument is 12 rather than 16.
                    RowMeasurePolicy rowPolicy = RowKt.a(Arrangement.h(12), Alignment.Companion.j, composer, 6);
                    int rowHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowContent = ComposedModifierKt.d(composer, modifierCompanion);
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer.startReusableNode();
                    // Same start pattern as the column, now for the row node.
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, rowPolicy, setMeasurePolicy);
                    Updater.c(composer, rowLocals, setLocals);
                    // One helper call applies the row's key hash and node update, in place of the
                    // separate Updater.a and Updater.b calls used for the column.
                    androidx.work.impl.e.t(rowHash, composer, setKeyHash, composer, applyNodeUpdate);
                    Updater.c(composer, rowContent, setModifier);
                    RowScopeInstance rowScopeInstance = RowScopeInstance.a;
                    // The cancel and confirm boxes are built with the same modifier argument,
                    // alignment and policy, so the two slots differ only in the button inside.
                    Modifier cancelBoxModifier = rowScopeInstance.a(1.0f);
                    BiasAlignment biasAlignment = Alignment.Companion.a;
                    MeasurePolicy cancelBoxPolicy = BoxKt.d(biasAlignment, false);
                    int cancelBoxHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap cancelBoxLocals = composer.getCurrentCompositionLocalMap();
                    Modifier cancelBoxContent = ComposedModifierKt.d(composer, cancelBoxModifier);
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer.startReusableNode();
                    // Starts the cancel box as a child of the open row.
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, cancelBoxPolicy, setMeasurePolicy);
                    Updater.c(composer, cancelBoxLocals, setLocals);
                    androidx.work.impl.e.t(cancelBoxHash, composer, setKeyHash, composer, applyNodeUpdate);
                    Updater.c(composer, cancelBoxContent, setModifier);
                    DetailViewModel detailViewModel = this.viewModel;
                    // The cancel and confirm buttons use DetailViewModelAction cases 12 and 13.
                    // Case 4 builds the same panel with cases 4 and 5.
                    boolean cancelChanged = composer.changedInstance(detailViewModel);
                    Object cancelAction = composer.rememberedValue();
                    // empty is fetched once and reused for the confirm check below. This works
                    // because getEmpty returns the same sentinel object each time.
                    Object empty = Composer.Companion.getEmpty();
                    if (cancelChanged || cancelAction == empty) {
                        cancelAction = new DetailViewModelAction(detailViewModel, 12);
                        composer.updateRememberedValue(cancelAction);
                    }
                    SecondaryButtonKt.SecondaryButton("Cancelar", false, (Function0) cancelAction, composer, 54);
                    // Closes the cancel box, so the next box starts as a sibling inside the row.
                    composer.endNode();
                    Modifier confirmBoxModifier = rowScopeInstance.a(1.0f);
                    MeasurePolicy confirmBoxPolicy = BoxKt.d(biasAlignment, false);
                    int confirmBoxHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap confirmBoxLocals = composer.getCurrentCompositionLocalMap();
                    Modifier confirmBoxContent = ComposedModifierKt.d(composer, confirmBoxModifier);
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer.startReusableNode();
                    // Starts the confirm box as the row's second child.
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, confirmBoxPolicy, setMeasurePolicy);
                    Updater.c(composer, confirmBoxLocals, setLocals);
                    androidx.work.impl.e.t(confirmBoxHash, composer, setKeyHash, composer, applyNodeUpdate);
                    Updater.c(composer, confirmBoxContent, setModifier);
                    boolean confirmChanged = composer.changedInstance(detailViewModel);
                    Object confirmAction = composer.rememberedValue();
                    // This slot comes right after the cancel slot. A new action is made only if
                    // viewModel changed instance or the slot is empty.
                    if (confirmChanged || confirmAction == empty) {
                        confirmAction = new DetailViewModelAction(detailViewModel, 13);
                        composer.updateRememberedValue(confirmAction);
                    }
                    PrimaryButtonKt.PrimaryButton("Abrir formulario", false, (Function0) confirmAction, false, composer, 54, 8);
                    // Closes the confirm box.
                    composer.endNode();
                    // Closes the row.
                    composer.endNode();
                    // Closes the column. Four nodes were started and four are ended here in
                    // reverse order, which keeps the composer's node tree balanced.
                    composer.endNode();
                    break;
                }
            }
            case 3: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    DetailViewModel detailViewModel = this.viewModel;
                    boolean actionChanged = composer.changedInstance(detailViewModel);
                    Object cachedAction = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (actionChanged || cachedAction == empty) {
                        // The picker's Function0 is a DetailActionLambda of case 15 and its
                        // Function1 a DetailViewModelActions of case 11, both cached in the same
                        // slot order as the other branches.
                        cachedAction = new DetailActionLambda(detailViewModel, 15);
                        composer.updateRememberedValue(cachedAction);
                    }
                    Function0 function0 = (Function0) cachedAction;
                    boolean callbackChanged = composer.changedInstance(detailViewModel);
                    Object cachedCallback = composer.rememberedValue();
                    if (callbackChanged || cachedCallback == empty) {
                        cachedCallback = new DetailViewModelActions(detailViewModel, 11);
                        composer.updateRememberedValue(cachedCallback);
                    }
                    // Unlike the other pickers, showCostCenterPicker also receives the view model
                    // itself alongside the two cached callbacks.
                    DetailViewKt.showCostCenterPicker(detailViewModel, function0, (Function1) cachedCallback, composer, 0);
                    break;
                }
            }
            case 4: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    float padding = 16;
                    Arrangement.SpacedAligned spacing = Arrangement.h(padding);
                    Modifier.Companion modifierCompanion = Modifier.Companion.a;
                    // Same panel as case 2, but the chain is nested the other way. PaddingKt.f
                    // with 16 is applied first to the bare Modifier, and PaddingKt.i with the
                    // bottom inset wraps it, before the background and the outer padding. The
                    // inset is also read inside this expression rather than before it.
                    Modifier columnModifier = PaddingKt.f(BackgroundKt.b(PaddingKt.i(PaddingKt.f(modifierCompanion, padding), 0.0f, 0.0f, 0.0f,
                            AppRootViewKt.rememberDynamicBottomInset(composer), 7), BrandColors.fallback, RoundedCornerShapeKt.a(BrandShapes.largeCorner)), padding);
                    ColumnMeasurePolicy columnPolicy = ColumnKt.a(spacing, Alignment.Companion.m, composer, 6);
                    int columnHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnContent = ComposedModifierKt.d(composer, columnModifier);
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
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.f;
                    Updater.c(composer, columnPolicy, setMeasurePolicy);
                    Function2 setLocals = ComposeUiNode.Companion.e;
                    Updater.c(composer, columnLocals, setLocals);
                    Integer columnHashValue = columnHash;
                    Function2 setKeyHash = ComposeUiNode.Companion.g;
                    Updater.a(composer, columnHashValue, setKeyHash);
                    Function1 applyNodeUpdate = ComposeUiNode.Companion.h;
                    Updater.b(composer, applyNodeUpdate);
                    Function2 setModifier = ComposeUiNode.Companion.d;
                    Updater.c(composer, columnContent, setModifier);
                    DetailViewModel detailViewModel = this.viewModel;
                    // The message goes to a_2.i together with minLeadMinutes and two literal
                    // fragments, so it depends on that field, unlike the fixed text of case 2.
                    String message = android.support.v4.media.a_2.i(detailViewModel.minLeadMinutes, "Debes programar con al menos ",
                            " minutos de anticipaci\u00f3n.");
                    TextStyle textStyle = BrandFont.primarySemiBold(14.0f);
                    TextKt.b(message, SizeKt.f(modifierCompanion, 1.0f), 0L, 0L, null, 0L, null, new TextAlign(3), 0L, 0, false, 0, 0,
                            textStyle, composer, 48, 0, 130044);
                    RowMeasurePolicy rowPolicy = RowKt.a(Arrangement.h(12), Alignment.Companion.j, composer, 6);
                    int rowHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowContent = ComposedModifierKt.d(composer, modifierCompanion);
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer.startReusableNode();
                    // Starts the row node as a child of the still-open column.
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, rowPolicy, setMeasurePolicy);
                    Updater.c(composer, rowLocals, setLocals);
                    androidx.work.impl.e.t(rowHash, composer, setKeyHash, composer, applyNodeUpdate);
                    Updater.c(composer, rowContent, setModifier);
                    RowScopeInstance rowScopeInstance = RowScopeInstance.a;
                    Modifier cancelBoxModifier = rowScopeInstance.a(1.0f);
                    BiasAlignment biasAlignment = Alignment.Companion.a;
                    MeasurePolicy cancelBoxPolicy = BoxKt.d(biasAlignment, false);
                    int cancelBoxHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap cancelBoxLocals = composer.getCurrentCompositionLocalMap();
                    Modifier cancelBoxContent = ComposedModifierKt.d(composer, cancelBoxModifier);
                    if (composer.getApplier() == null) {
                        ComposablesKt.b();
                        throw null;
                    }
                    composer.startReusableNode();
                    // Starts the cancel box inside the row.
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.c(composer, cancelBoxPolicy, setMeasurePolicy);
                    Updater.c(composer, cancelBoxLocals, setLocals);
                    androidx.work.impl.e.t(cancelBoxHash, composer, setKeyHash, composer, applyNodeUpdate);
                    Updater.c(composer, cancelBoxContent, setModifier);
                    boolean cancelChanged = composer.changedInstance(detailViewModel);
                    Object cancelAction = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (cancelChanged || cancelAction == empty) {
                        // DetailViewModelAction case 4 backs Cancelar here; case 5 below backs
                        // Abrir reserva.
                        cancelAction = new DetailViewModelAction(detailViewModel, 4);
                        composer.updateRememberedValue(cancelAction);
                    }
                    SecondaryButtonKt.SecondaryButton("Cancelar", false, (Function0) cancelAction, composer, 54);
                    // Closes the cancel box before the confirm box is opened as its sibling.
                    composer.endNode();
                    Modifier confirmBoxModifier = rowScopeInstance.a(1.0f);
                    MeasurePolicy confirmBoxPolicy = BoxKt.d(biasAlignment, false);
                    int confirmBoxHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    PersistentCompositionLocalMap confirmBoxLocals = composer.getCurrentCompositionLocalMap();
                    Modifier confirmBoxContent = ComposedModifierKt.d(composer, confirmBoxModifier);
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
                    Updater.c(composer, confirmBoxPolicy, setMeasurePolicy);
                    Updater.c(composer, confirmBoxLocals, setLocals);
                    androidx.work.impl.e.t(confirmBoxHash, composer, setKeyHash, composer, applyNodeUpdate);
                    Updater.c(composer, confirmBoxContent, setModifier);
                    boolean confirmChanged = composer.changedInstance(detailViewModel);
                    Object confirmAction = composer.rememberedValue();
                    if (confirmChanged || confirmAction == empty) {
                        confirmAction = new DetailViewModelAction(detailViewModel, 5);
                        composer.updateRememberedValue(confirmAction);
                    }
                    PrimaryButtonKt.PrimaryButton("Abrir reserva", false, (Function0) confirmAction, false, composer, 54, 8);
                    composer.endNode();
                    // Closes the row, then the next endNode closes the column, matching the four
                    // nodes opened in this branch.
                    composer.endNode();
                    composer.endNode();
                    break;
                }
            }
            default: {
                // Reached for every caseIndex outside 0 to 4. obj is the payment method and obj2
                // is a card that may be null.
                Integer paymentMethod = (Integer) obj;
                BeanPaymentsCardResponse beanPaymentsCardResponse = (BeanPaymentsCardResponse) obj2;
                RouteReviewCoordinator routeReviewCoordinator = this.viewModel.coordinator;
                String promoId = null;
                // A null card sends a null card id. For example, picking a method with no card
                // gives selectPayment(method, null), then applyPromo(null), then a null
                // selectedCard.
                routeReviewCoordinator.selectPayment(paymentMethod, beanPaymentsCardResponse != null ? beanPaymentsCardResponse.getCard_id() : null);
                // promoId stays null unless the card exists and carries a promotion.
                if (beanPaymentsCardResponse != null) {
                    BeanPromo promotion = beanPaymentsCardResponse.getPromotion();
                    if (promotion != null) {
                        promoId = promotion.getId();
                    }
                }
                // applyPromo is called on every selection, including with a null id.
                routeReviewCoordinator.applyPromo(promoId);
                routeReviewCoordinator.selectedCard.setValue(beanPaymentsCardResponse);
                // Runs last, after selectPayment, applyPromo and the selectedCard write have all
                // been made.
                this.viewModel.repriceIfNeeded();
                break;
            }
        }
        // Every path returns Unit.INSTANCE, including the gated branches that only call E.
        return Unit.INSTANCE;
    }
}
