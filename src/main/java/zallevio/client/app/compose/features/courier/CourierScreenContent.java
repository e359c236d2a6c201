/*
 * Packs up to seven captured objects and a variant number into one Compose content lambda that
 * takes a Composer and a change-flags Integer. invoke casts the slots to the types its branch
 * expects and draws one of five contents: a courier info section backed by MutableStates, a
 * cancel-reasons sheet wired to a FindDriverViewModel, the payments screen, the profile screen, or
 * a share-trip sheet for any other variant. The typed constructors set the variant to 2 or 3,
 * while the generic constructor takes it from its last argument. Branches 0, 1 and the share sheet
 * cache their handlers in the composer's remembered slots, so their remember calls must keep the
 * same order on every pass.
 */
package zallevio.client.app.compose.features.courier;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValuesImpl;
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
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.Clipboard;
import androidx.compose.ui.platform.UriHandler;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

import zallevio.client.app.compose.designsystem.foundation.BrandColors;
import zallevio.client.app.compose.designsystem.foundation.BrandFont;
import zallevio.client.app.compose.features.finddriver.view.FindDriverAction;
import zallevio.client.app.compose.features.finddriver.view.FindDriverCallback;
import zallevio.client.app.compose.features.finddriver.viewmodel.FindDriverViewModel;
import zallevio.client.app.compose.features.payments.view.PaymentsViewKt;
import zallevio.client.app.compose.features.payments.viewmodel.PaymentsViewModel;
import zallevio.client.app.compose.features.profile.view.ProfileViewKt;
import zallevio.client.app.compose.features.profile.viewmodel.ProfileViewModel;
import zallevio.client.app.compose.features.trip.view.ComposableSingletons$TripViewKt;
import zallevio.client.app.compose.features.trip.view.ShareLinkCopyAction;
import zallevio.client.app.compose.sharedui.CancelReasonsSheetKt;
import zallevio.client.logic.model.bean.booking.BeanBookingCourierInfo;
import zallevio.client.logic.model.bean.ongoing.BeanOngoingCancelReasons;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

public final class CourierScreenContent implements Function2 {
    // Selects which composable content this lambda renders.
    public final int variant;
    /**
     * These are generic slots whose meaning depends on variant. invoke casts each one to the type
     * its branch expects, so a non-null value of the wrong type fails with ClassCastException only
     * when the lambda is invoked, not when it is built.
     */
    public final Object second;
    public final Object third;
    public final Object first;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    /**
     * Sets variant to 2. The slots are filled so that case 2 can read them back and pass them to
     * PaymentsScreenView in this same parameter order: the model goes in second, the first
     * Function0 in third and the first Function1 in first.
     */
    public CourierScreenContent(PaymentsViewModel second, Function0 third, Function1 first, Function1 fourth,
            Function0 fifth, Function0 sixth, Function1 seventh, int i) {
        variant = 2;
        this.second = second;
        this.third = third;
        this.first = first;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int variant = this.variant;
        // The empty sentinel is fetched once and compared by identity with each remembered value,
        // which tells a first pass with nothing cached apart from a later one.
        Object empty = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        Object seventh = this.seventh;
        Object sixth = this.sixth;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (variant) {
            case 0:
                {
                    // In variant 0, slot first holds the submit callback and slots second to
                    // seventh hold MutableStates. The constructor that fills them must use this
                    // order, because a swapped state passes the cast and only misbehaves at run
                    // time.
                    Function1 callback = (Function1) first;
                    MutableState courierInfoState = (MutableState) second;
                    MutableState textState = (MutableState) third;
                    MutableState toggleState = (MutableState) fourth;
                    MutableState firstFlagState = (MutableState) fifth;
                    MutableState secondFlagState = (MutableState) sixth;
                    MutableState extraState = (MutableState) seventh;
                    Composer composer = (Composer) o;
                    // Unboxing o1 fails with NullPointerException if the flags Integer is null.
                    int changed = (Integer) o1;
                    // Both arguments come from the flags argument. For example, changed = 2 gives
                    // (0, false), changed = 3 gives (1, true) and changed = 0 gives (0, true).
                    // When composer.shouldExecute returns false, only composer.skipToGroupEnd() runs.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // Reading these two states here, inside composition, is what makes a later
                        // write to either of them recompose this lambda. toggleState, the two flag
                        // states and extraState are not read in this branch.
                        BeanBookingCourierInfo courierInfo = (BeanBookingCourierInfo) courierInfoState.getValue();
                        String text = (String) textState.getValue();
                        // The two toggles and the text handler capture only states. They are built
                        // once, when composer.rememberedValue() yields Composer.Companion.getEmpty(), and never rebuilt,
                        // so the states present on that first pass are the ones they keep.
                        Object firstToggle = composer.rememberedValue();
                        if (firstToggle == empty) {
                            // The two toggles differ only in their flag state and selector (3
                            // here, 4 below), and both share toggleState.
                            firstToggle = new CourierToggleAction(toggleState, firstFlagState, 3);
                            composer.updateRememberedValue(firstToggle);
                        }
                        Function0 function0 = (Function0) firstToggle;
                        // Remembered slots are matched by position, so this read returns what the
                        // second updateRememberedValue stored on the first pass. Inserting or
                        // reordering a remember between these blocks would hand each read the
                        // wrong cached object.
                        Object secondToggle = composer.rememberedValue();
                        if (secondToggle == empty) {
                            secondToggle = new CourierToggleAction(toggleState, secondFlagState, 4);
                            composer.updateRememberedValue(secondToggle);
                        }
                        Function0 function02 = (Function0) secondToggle;
                        Object textChange = composer.rememberedValue();
                        if (textChange == empty) {
                            // This handler is built from selector 5 and textState only, and the
                            // cached value is cast to Function1 where it is used.
                            textChange = new androidx.compose.foundation.text.contextmenu.internal.j_2(5, textState);
                            composer.updateRememberedValue(textChange);
                        }
                        Function1 function1 = (Function1) textChange;
                        // Submit captures callback and is rebuilt whenever composer.changed(callback) is
                        // true. The four states it also captures are not checked.
                        boolean callbackChanged = composer.changed(callback);
                        Object submit = composer.rememberedValue();
                        if (callbackChanged || submit == empty) {
                            androidx.activity.compose.a_2 submitAction = new androidx.activity.compose.a_2(callback,
                                    extraState, textState, courierInfoState, toggleState);
                            composer.updateRememberedValue(submitAction);
                            submit = submitAction;
                        }
                        // The values just read are passed rather than the states, so
                        // CourierInfoSection gets this pass's courier info and text, while the
                        // toggles, text handler and submit handler carry the states themselves.
                        CourierViewKt.CourierInfoSection(courierInfo, text, function0, function02, function1,
                                (Function1) submit, composer, 28032);
                    } else {
                        // When the pass is skipped, the content and remembered handlers from the
                        // last executed pass stay in place.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    // In variant 1, slot first holds the FindDriverViewModel and slots second to
                    // seventh hold read-only States that feed the cancel-reasons sheet.
                    FindDriverViewModel findDriverViewModel = (FindDriverViewModel) first;
                    State reasonsListState = (State) second;
                    State cancelReasonsState = (State) third;
                    State selectedReasonState = (State) fourth;
                    State commentState = (State) fifth;
                    State firstFlagState = (State) sixth;
                    State secondFlagState = (State) seventh;
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // All six states are read during composition, so a change to any of them
                        // recomposes this branch and pushes fresh values into CancelReasonsSheet.
                        List list = (List) reasonsListState.getValue();
                        BeanOngoingCancelReasons beanOngoingCancelReasons =
                                (BeanOngoingCancelReasons) cancelReasonsState.getValue();
                        String str = (String) selectedReasonState.getValue();
                        // Each of the four handlers captures only findDriverViewModel. Each one
                        // repeats its own composer.changedInstance check and is rebuilt when that check returns
                        // true.
                        boolean modelChanged = composer.changedInstance(findDriverViewModel);
                        Object firstCallback = composer.rememberedValue();
                        if (modelChanged || firstCallback == empty) {
                            // The two FindDriverCallback instances differ only by selector: 1 for
                            // the handler passed after the selected reason, and 2 for the one
                            // passed after the comment.
                            firstCallback = new FindDriverCallback(findDriverViewModel, 1);
                            composer.updateRememberedValue(firstCallback);
                        }
                        Function1 function1 = (Function1) firstCallback;
                        String str2 = (String) commentState.getValue();
                        boolean modelChanged2 = composer.changedInstance(findDriverViewModel);
                        Object secondCallback = composer.rememberedValue();
                        if (modelChanged2 || secondCallback == empty) {
                            secondCallback = new FindDriverCallback(findDriverViewModel, 2);
                            composer.updateRememberedValue(secondCallback);
                        }
                        Function1 function12 = (Function1) secondCallback;
                        // Unboxing fails with NullPointerException if either flag state holds
                        // null.
                        boolean booleanValue = (Boolean) firstFlagState.getValue();
                        boolean booleanValue2 = (Boolean) secondFlagState.getValue();
                        boolean modelChanged3 = composer.changedInstance(findDriverViewModel);
                        Object confirmCallback = composer.rememberedValue();
                        if (modelChanged3 || confirmCallback == empty) {
                            // The confirm handler ignores both of its arguments and only calls
                            // findDriverViewModel.confirmCancel(), which is why it captures
                            // nothing but the model.
                            confirmCallback = (Function2) (ignored1, ignored2) -> {
                                findDriverViewModel.confirmCancel();
                                return Unit.INSTANCE;
                            };
                            composer.updateRememberedValue(confirmCallback);
                        }
                        Function2 function2 = (Function2) confirmCallback;
                        boolean modelChanged4 = composer.changedInstance(findDriverViewModel);
                        Object dismissAction = composer.rememberedValue();
                        if (modelChanged4 || dismissAction == empty) {
                            dismissAction = new FindDriverAction(findDriverViewModel, 1);
                            composer.updateRememberedValue(dismissAction);
                        }
                        // Argument order matters because several values share a type: the two
                        // strings, the two Function1 handlers and the two booleans could be
                        // swapped without a compile error.
                        CancelReasonsSheetKt.CancelReasonsSheet(list, beanOngoingCancelReasons, str, function1, str2,
                                function12, booleanValue, booleanValue2, function2, (Function0) dismissAction,
                                composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    // In variant 2, the slots are read back from the exact positions the payments
                    // constructor stored them in, so the call below receives the constructor's
                    // arguments in the constructor's own order.
                    PaymentsViewModel paymentsViewModel = (PaymentsViewModel) second;
                    Function0 function0 = (Function0) third;
                    Function1 function1 = (Function1) first;
                    Function1 function12 = (Function1) fourth;
                    Function0 function02 = (Function0) fifth;
                    Function0 function03 = (Function0) sixth;
                    Function1 function13 = (Function1) seventh;
                    // The boxed Integer is dereferenced only to fail with NullPointerException
                    // when it is null. The flags passed on come from RecomposeScopeImplKt.updateChangedFlags(1),
                    // not from this argument.
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    // No remember or flag check happens in this branch, so PaymentsScreenView is
                    // called on every invocation with the captured values.
                    PaymentsViewKt.PaymentsScreenView(paymentsViewModel, function0, function1, function12, function02,
                            function03, function13, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
            case 3:
                {
                    // In variant 3, slot first holds the ProfileViewModel and the other six slots
                    // hold Function0 callbacks, which are passed on in slot order from second to
                    // seventh.
                    ProfileViewModel profileViewModel = (ProfileViewModel) first;
                    Function0 function0 = (Function0) second;
                    Function0 function02 = (Function0) third;
                    Function0 function03 = (Function0) fourth;
                    Function0 function04 = (Function0) fifth;
                    Function0 function05 = (Function0) sixth;
                    Function0 function06 = (Function0) seventh;
                    // As in the payments branch, the Integer argument is only checked for null.
                    // The value passed on is RecomposeScopeImplKt.updateChangedFlags(1572865).
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    // As in the payments branch, profileScreenView is called on every invocation,
                    // with no skip check in this branch.
                    ProfileViewKt.profileScreenView(profileViewModel, function0, function02, function03, function04,
                            function05, function06, composer, RecomposeScopeImplKt.updateChangedFlags(1572865));
                    return unit;
                }
            default:
                {
                    // Any variant other than 0 to 3 draws the share-trip sheet. The slots hold the
                    // share text, expiry minutes, close callback, link, UriHandler, coroutine
                    // scope and Clipboard, in that order. shareText and expiryMinutes are
                    // null-checked below, and shareLink is null-checked inside the open action.
                    String shareText = (String) first;
                    Integer expiryMinutes = (Integer) second;
                    Function0 onClose = (Function0) third;
                    String shareLink = (String) fourth;
                    UriHandler uriHandler = (UriHandler) fifth;
                    CoroutineScope coroutineScope = (CoroutineScope) sixth;
                    Clipboard clipboard = (Clipboard) seventh;
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    // Same flag check as in the other branches. The whole sheet is skipped through
                    // composer.skipToGroupEnd() when composer.shouldExecute returns false.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // This one value is passed to the outer column's arrangement and modifier,
                        // to the size modifiers of the close and clock icons, and to the buttons
                        // column's arrangement, so changing it to 20 would change all of them
                        // together.
                        float spacing = 16;
                        Arrangement.SpacedAligned columnArrangement = Arrangement.h(spacing);
                        Modifier.Companion companion = Modifier.Companion.a;
                        Modifier paddedModifier = PaddingKt.f(companion, spacing);
                        // The outer column and the buttons column use this same horizontal
                        // alignment.
                        BiasAlignment.Horizontal horizontal = Alignment.Companion.m;
                        ColumnMeasurePolicy columnPolicy = ColumnKt.a(columnArrangement, horizontal, composer, 6);
                        // The key hash is read from composer.getCompositeKeyHashCode() before composer.startReusableNode(), and the same
                        // is done for each node below.
                        int columnKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        PersistentCompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                        Modifier columnModifier = ComposedModifierKt.d(composer, paddedModifier);
                        ComposeUiNode.D.getClass();
                        Function0 nodeFactory = ComposeUiNode.Companion.b;
                        // A null from composer.getApplier() stops here. ComposablesKt.b() is called, and if
                        // it returns, throw null raises NullPointerException.
                        if (composer.getApplier() == null) {
                            ComposablesKt.b();
                            throw null;
                        }
                        // This sequence is repeated for the header row, the close box, the expiry
                        // row and the buttons column. composer.startReusableNode() comes first, then
                        // composer.createNode(nodeFactory) or composer.useNode() depending on composer.getInserting(), then
                        // the updates for policy, locals, key hash, applyNode and modifier. The
                        // copies must be kept in step.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        // These setters are fetched once here and reused by every node opened
                        // below, so each later node relies on this block having run first.
                        Function2 setMeasurePolicy = ComposeUiNode.Companion.f;
                        Updater.c(composer, columnPolicy, setMeasurePolicy);
                        Function2 setLocals = ComposeUiNode.Companion.e;
                        Updater.c(composer, columnLocals, setLocals);
                        // The outer column boxes its key hash for Updater.a, while the later nodes
                        // hand their int hash to androidx.work.impl.e.t instead.
                        Integer columnKeyHashValue = columnKeyHash;
                        Function2 setKeyHash = ComposeUiNode.Companion.g;
                        Updater.a(composer, columnKeyHashValue, setKeyHash);
                        Function1 applyNode = ComposeUiNode.Companion.h;
                        Updater.b(composer, applyNode);
                        Function2 setModifier = ComposeUiNode.Companion.d;
                        Updater.c(composer, columnModifier, setModifier);
                        // The header row and the expiry row share horizontal2 and vertical, so
                        // both rows are built from the same arrangement and alignment.
                        Arrangement.Horizontal horizontal2 = Arrangement.a;
                        BiasAlignment.Vertical vertical = Alignment.Companion.k;
                        // The header row holds the title, a spacer and the close box, in that
                        // order.
                        RowMeasurePolicy headerPolicy = RowKt.a(horizontal2, vertical, composer, 48);
                        int headerKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        PersistentCompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
                        Modifier headerModifier = ComposedModifierKt.d(composer, companion);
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
                        Updater.c(composer, headerPolicy, setMeasurePolicy);
                        Updater.c(composer, headerLocals, setLocals);
                        androidx.work.impl.e.t(headerKeyHash, composer, setKeyHash, composer, applyNode);
                        Updater.c(composer, headerModifier, setModifier);
                        // The title and the expiry label share textColor.
                        TextStyle titleStyle = BrandFont.primaryRegular(16.0F);
                        long textColor = Color.k;
                        TextKt.b("Compartir viaje", null, textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                                titleStyle, composer, 390, 0, 131066);
                        // This spacer sits inside the header row, between the title and the close
                        // box.
                        SpacerKt.a(composer, RowScopeInstance.a.a(1.0F));
                        Modifier closeSize = SizeKt.q(companion, 32);
                        // baseColor feeds both the close box background, through Color.b with
                        // 0.12F, and the fallback message text.
                        long baseColor = Color.c;
                        long closeBackground = Color.b(baseColor, 0.12F);
                        // The close box background and the expiry row background share
                        // roundedShape.
                        RoundedCornerShape roundedShape = RoundedCornerShapeKt.a;
                        // onClose is handed to the close box's modifier here, and the open and
                        // copy actions below also capture it.
                        Modifier closeModifier = ClickableKt.c(BackgroundKt.b(closeSize, closeBackground, roundedShape),
                                false, null, onClose, 15);
                        // The close box is a third node nested inside the header row, so its node
                        // must be ended before the header row's node.
                        MeasurePolicy boxPolicy = BoxKt.d(Alignment.Companion.e, false);
                        int boxKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        PersistentCompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                        Modifier boxModifier = ComposedModifierKt.d(composer, closeModifier);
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
                        Updater.c(composer, boxPolicy, setMeasurePolicy);
                        Updater.c(composer, boxLocals, setLocals);
                        androidx.work.impl.e.t(boxKeyHash, composer, setKeyHash, composer, applyNode);
                        Updater.c(composer, boxModifier, setModifier);
                        // The close icon is drawn from R.drawable.ui_close, with accentColor
                        // passed in a ColorFilter.
                        Painter closePainter = PainterResources_androidKt.a(zallevio.client.app.R.drawable.ui_close, 0,
                                composer);
                        Modifier iconSize = SizeKt.q(companion, spacing);
                        // accentColor is reused for the close icon's filter, for the caller's
                        // share text and, with 0.12F, for the expiry row background.
                        long accentColor = Color.b;
                        ImageKt.a(closePainter, null, iconSize, null, null, 0.0F, ColorFilter.Companion.a(accentColor),
                                composer, 1573304, 56);
                        // These two calls pair with the composer.startReusableNode() calls of the close box and
                        // the header row, innermost first. What follows belongs to the outer
                        // column.
                        composer.endNode();
                        composer.endNode();
                        // The caller's text is shown only when it is non-null and
                        // StringsKt.v(shareText) is false. Otherwise the fixed message is shown.
                        // Each branch opens composer.startReplaceGroup with its own constant and ends with
                        // composer.endReplaceGroup().
                        if (shareText != null && !StringsKt.v(shareText)) {
                            composer.startReplaceGroup(1790631757);
                            TextStyle bodyStyle = BrandFont.primaryMedium(16.0F);
                            // The caller's text gets accentColor, bodyStyle and a TextAlign built
                            // from 3. The fallback message instead uses baseColor and passes null
                            // for alignment.
                            TextKt.b(shareText, SizeKt.f(companion, 1.0F), accentColor, 0L, null, 0L, null,
                                    new TextAlign(3), 0L, 0, false, 0, 0, bodyStyle, composer, 432, 0, 130040);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1790922165);
                            TextKt.b("Se gener\u00f3 un enlace para compartir tu viaje.", null, baseColor, 0L, null, 0L,
                                    null, null, 0L, 0, false, 0, 0, BrandFont.primaryMedium(16.0F), composer, 390, 0,
                                    131066);
                            composer.endReplaceGroup();
                        }
                        // The expiry row appears only when expiryMinutes is non-null. For example,
                        // 15 gives "Expira en 15 min"; 0 or a negative value is printed as is. The
                        // empty else branch still pairs composer.startReplaceGroup with composer.endReplaceGroup under its own
                        // constant, so both paths make matching calls.
                        if (expiryMinutes != null) {
                            composer.startReplaceGroup(1791262266);
                            Modifier expiryModifier = SizeKt.f(PaddingKt.g(BackgroundKt.b(companion,
                                    Color.b(accentColor, 0.12F), roundedShape), 10, 6), 1.0F);
                            // The expiry row is built with the same arrangement and alignment as
                            // the header row.
                            RowMeasurePolicy expiryPolicy = RowKt.a(horizontal2, vertical, composer, 48);
                            int expiryKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                            PersistentCompositionLocalMap expiryLocals = composer.getCurrentCompositionLocalMap();
                            Modifier expiryRowModifier = ComposedModifierKt.d(composer, expiryModifier);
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
                            Updater.c(composer, expiryPolicy, setMeasurePolicy);
                            Updater.c(composer, expiryLocals, setLocals);
                            androidx.work.impl.e.t(expiryKeyHash, composer, setKeyHash, composer, applyNode);
                            Updater.c(composer, expiryRowModifier, setModifier);
                            // The clock icon uses BrandColors.primary rather than accentColor, and
                            // the spacer after it is built from 8.
                            ImageKt.a(PainterResources_androidKt.a(zallevio.client.app.R.drawable.ui_clock, 0, composer),
                                    null, SizeKt.q(companion, spacing), null, null, 0.0F,
                                    ColorFilter.Companion.a(BrandColors.primary), composer, 1573304, 56);
                            SpacerKt.a(composer, SizeKt.v(companion, 8));
                            TextKt.b("Expira en " + expiryMinutes + " min", null, textColor, 0L, null, 0L, null, null,
                                    0L, 0, false, 0, 0, BrandFont.primarySemiBold(14.0F), composer, 384, 0, 131066);
                            // composer.endNode() pairs with the expiry row's composer.startReusableNode() and must come
                            // before composer.endReplaceGroup(), which pairs with composer.startReplaceGroup(1791262266) opened
                            // outside it.
                            composer.endNode();
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1792247725);
                            composer.endReplaceGroup();
                        }
                        // The buttons column reuses the outer column's alignment and builds a
                        // fresh arrangement from the same spacing, but it gets companion as its
                        // modifier instead of paddedModifier. It is nested inside the outer
                        // column, which is still open.
                        ColumnMeasurePolicy buttonsPolicy = ColumnKt.a(Arrangement.h(spacing), horizontal, composer, 6);
                        int buttonsKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                        PersistentCompositionLocalMap buttonsLocals = composer.getCurrentCompositionLocalMap();
                        Modifier buttonsModifier = ComposedModifierKt.d(composer, companion);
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
                        Updater.c(composer, buttonsPolicy, setMeasurePolicy);
                        Updater.c(composer, buttonsLocals, setLocals);
                        androidx.work.impl.e.t(buttonsKeyHash, composer, setKeyHash, composer, applyNode);
                        Updater.c(composer, buttonsModifier, setModifier);
                        // Only the open button receives buttonShape; the copy button gets null in
                        // that position.
                        RoundedCornerShape buttonShape = RoundedCornerShapeKt.a(12);
                        PaddingValuesImpl contentPadding = ButtonDefaults.a;
                        long primaryColor = BrandColors.primary;
                        // The open button uses primaryColor and BrandColors.fallback, while the
                        // copy button below gets primaryColor as its second argument.
                        ButtonColors openColors = ButtonDefaults.a(primaryColor, BrandColors.fallback, 0L, 0L, composer,
                                12);
                        Modifier openModifier = SizeKt.f(companion, 1.0F);
                        // The three keys are exactly the values the open action captures. Using |
                        // rather than || makes every composer.changed/composer.changedInstance call run on each pass,
                        // whatever the earlier ones return.
                        boolean openChanged = composer.changed(shareLink) | composer.changedInstance(uriHandler) | composer.changed(onClose);
                        Object openAction = composer.rememberedValue();
                        if (openChanged || openAction == empty) {
                            openAction = (Function0) () -> {
                                // Null or blank links are not opened, but onClose runs in every case.
                                if (shareLink != null && !StringsKt.isBlank(shareLink)) {
                                    uriHandler.openUri(shareLink);
                                }
                                onClose.invoke();
                                return Unit.INSTANCE;
                            };
                            composer.updateRememberedValue(openAction);
                        }
                        ButtonKt.a((Function0) openAction, openModifier, false, buttonShape, openColors, null, null,
                                null, ComposableSingletons$TripViewKt.c, composer, 805306416, 484);
                        ButtonColors copyColors = ButtonDefaults.f(0L, primaryColor, composer, 13);
                        Modifier copyModifier = SizeKt.f(companion, 1.0F);
                        // These four keys match the four values ShareLinkCopyAction receives, so a
                        // detected change to the link, scope, clipboard or close callback replaces
                        // the cached action.
                        boolean copyChanged = composer.changed(shareLink) | composer.changedInstance(coroutineScope) | composer.changedInstance(clipboard)
                                | composer.changed(onClose);
                        Object copyAction = composer.rememberedValue();
                        if (copyChanged || copyAction == empty) {
                            // The link and onClose are passed before the scope and the clipboard,
                            // an order that differs from the key checks above.
                            copyAction = new ShareLinkCopyAction(shareLink, onClose, coroutineScope, clipboard);
                            composer.updateRememberedValue(copyAction);
                        }
                        ButtonKt.c((Function0) copyAction, copyModifier, false, null, copyColors, null,
                                ComposableSingletons$TripViewKt.d, composer, 805306416, 492);
                        // These two calls pair with the composer.startReusableNode() calls of the buttons column
                        // and then the outer column. That closes every node opened in this branch.
                        composer.endNode();
                        composer.endNode();
                    } else {
                        // When the pass is skipped, none of the nodes above are touched and the
                        // remembered open and copy actions stay as cached.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * Sets variant to 3 and stores each argument in the slot of the same name, which is the order
     * case 3 reads back.
     */
    public CourierScreenContent(ProfileViewModel first, Function0 second, Function0 third, Function0 fourth,
            Function0 fifth, Function0 sixth, Function0 seventh, int i) {
        variant = 3;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    /**
     * Takes the variant from i and fills the slots in argument order. Among these constructors it
     * is the only one that can yield variant 0, variant 1 or the share sheet. Any i outside 0 to 3
     * selects the share sheet, so for example both 4 and -1 reach the default branch.
     */
    public CourierScreenContent(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6,
            Object obj7, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.sixth = obj6;
        this.seventh = obj7;
    }
}
