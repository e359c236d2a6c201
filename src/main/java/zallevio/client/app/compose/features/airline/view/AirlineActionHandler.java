/*
 * AirlineActionHandler packs four airline screen actions into one Function0 and picks the
 * behaviour from kind. Each constructor fills the same five Object slots with different things.
 * invoke casts each slot back to the type its branch expects, so a slot's meaning depends on kind.
 * The back-stack constructor fixes kind at 1 and the list constructor fixes it at 2. The
 * six-argument constructor takes kind from its caller: 0 reaches the dismiss branch, and values
 * other than 0, 1 and 2 reach the contact-save branch. Every branch returns Unit.
 */
package zallevio.client.app.compose.features.airline.view;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateListKt;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import zallevio.client.app.compose.core.utils.EditableContact;
import zallevio.client.app.compose.features.airline.viewmodel.AirlineViewModel;
import zallevio.client.app.compose.features.courier.CourierViewKt;
import zallevio.client.app.compose.sharedui.contact.ContactSheetKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class AirlineActionHandler implements Function0 {
    /**
     * Generic slot whose content is set per constructor and cast in the matching invoke branch, so
     * changing what a constructor stores here means changing that branch's cast too.
     */
    public final Object callback;
    public final Object flags;
    /**
     * Chooses the invoke branch; 1 and 2 come from the typed constructors and any other value from
     * the six-argument one.
     */
    public final int kind;
    public final Object manager;
    public final Object model;
    public final Object state;

    /**
     * Kind 2: keeps focus, keyboard, result callback, list and completion callback for the branch
     * that hands the list's value to onResult.
     */
    public AirlineActionHandler(FocusManager focusManager, SoftwareKeyboardController softwareKeyboardController, Function1 onResult, SnapshotStateList snapshotStateList, Function0 onDone) {
        this.kind = 2;
        this.manager = focusManager;
        this.model = softwareKeyboardController;
        this.state = onResult;
        this.flags = snapshotStateList;
        this.callback = onDone;
    }

    /**
     * Shared by the dismiss (kind 0) and contact-save (default) branches; model, callback and the
     * two states are typed per branch inside invoke.
     */
    public AirlineActionHandler(FocusManager focusManager, Object model, Object callback, MutableState firstState, MutableState secondState, int kind) {
        this.kind = kind;
        this.manager = focusManager;
        this.model = model;
        this.callback = callback;
        this.state = firstState;
        this.flags = secondState;
    }

    /**
     * Kind 1: the flags are checked in the order given here, so argument order decides which layer
     * closes first.
     */
    public AirlineActionHandler(Function0 onBack, MutableState firstFlag, MutableState secondFlag, MutableState thirdFlag, MutableState fourthFlag) {
        this.kind = 1;
        this.callback = onBack;
        this.manager = firstFlag;
        this.model = secondFlag;
        this.state = thirdFlag;
        this.flags = fourthFlag;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // All fields are copied to locals once so each branch can cast the slots it needs.
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object flagsValue = this.flags;
        Object stateValue = this.state;
        Object callbackValue = this.callback;
        Object modelValue = this.model;
        Object managerValue = this.manager;
        switch (kind) {
            case 0: {
                FocusManager focusManager = (FocusManager) managerValue;
                AirlineViewModel airlineViewModel = (AirlineViewModel) modelValue;
                Function0 onDone = (Function0) callbackValue;
                State firstState = (State) stateValue;
                State secondState = (State) flagsValue;
                // Focus is dropped before the flags are tested, so it goes on both paths.
                focusManager.clearFocus(false);
                // Without any open flag the callback runs; otherwise the open flags are closed first
                if (!((Boolean) firstState.getValue()).booleanValue() && !((Boolean) secondState.getValue()).booleanValue()) {
                    onDone.invoke();
                    break;
                } else {
                    // The flags reset are the view model's expanded and failed, not the two states
                    // that were tested, and onDone does not run here; it only runs on a later
                    // invoke once both tested states read false.
                    airlineViewModel.expanded.setValue(Boolean.FALSE);
                    airlineViewModel.failed.setValue(Boolean.FALSE);
                    break;
                }
            }
            case 1: {
                Function0 onBack = (Function0) callbackValue;
                MutableState firstFlag = (MutableState) managerValue;
                MutableState secondFlag = (MutableState) modelValue;
                MutableState thirdFlag = (MutableState) stateValue;
                MutableState fourthFlag = (MutableState) flagsValue;
                // Closes the first open layer in order; the callback runs only when none is open
                if (!((Boolean) firstFlag.getValue()).booleanValue()) {
                    if (!((Boolean) secondFlag.getValue()).booleanValue()) {
                        if (!((Boolean) thirdFlag.getValue()).booleanValue()) {
                            if (!((Boolean) fourthFlag.getValue()).booleanValue()) {
                                onBack.invoke();
                                break;
                            } else {
                                fourthFlag.setValue(Boolean.FALSE);
                                break;
                            }
                        } else {
                            // Unlike the first and fourth branches, the third and second branches
                            // also pass the next flag to a CourierViewKt helper with true, so one
                            // invoke can touch two flags.
                            thirdFlag.setValue(Boolean.FALSE);
                            CourierViewKt.setFlagState(fourthFlag, true);
                            break;
                        }
                    } else {
                        secondFlag.setValue(Boolean.FALSE);
                        CourierViewKt.setBoolState(thirdFlag, true);
                        break;
                    }
                } else {
                    firstFlag.setValue(Boolean.FALSE);
                    break;
                }
            }
            case 2: {
                FocusManager focusManager = (FocusManager) managerValue;
                SoftwareKeyboardController softwareKeyboardController = (SoftwareKeyboardController) modelValue;
                Function1 onResult = (Function1) stateValue;
                SnapshotStateList snapshotStateList = (SnapshotStateList) flagsValue;
                Function0 onDone = (Function0) callbackValue;
                // This branch passes true to clearFocus, while the dismiss and save branches pass
                // false.
                focusManager.clearFocus(true);
                // The controller may be null, and then only the keyboard call is skipped.
                if (softwareKeyboardController != null) {
                    softwareKeyboardController.b();
                }
                // The value taken from the snapshot list goes to onResult before onDone runs, so a
                // listener on completion sees the result already delivered.
                onResult.invoke(SnapshotStateListKt.c(snapshotStateList).c);
                onDone.invoke();
                break;
            }
            default: {
                FocusManager focusManager = (FocusManager) managerValue;
                Function1 onSave = (Function1) modelValue;
                State prefixState = (MutableState) callbackValue;
                State firstValueState = (MutableState) stateValue;
                State secondValueState = (MutableState) flagsValue;
                List dialCodes = ContactSheetKt.countryDialCodes;
                focusManager.clearFocus(false);
                // Prefix and both values are read from their states when invoke runs, not at
                // construction, so the contact reflects the latest edits; the prefix first goes
                // through StringsKt.D with "+".
                onSave.invoke(new EditableContact(StringsKt.D((String) prefixState.getValue(), "+"), (String) firstValueState.getValue(), (String) secondValueState.getValue()));
                break;
            }
        }
        return unit;
    }
}
