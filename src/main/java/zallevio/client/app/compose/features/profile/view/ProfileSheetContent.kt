/*
 * Renders a Column whose single child is chosen from the view model's current sheet kind: the
 * profile edit sheet, the password change sheet, the logout dialog, or nothing when the kind is
 * null. ProfileSheetContent is called as a composable function with a Composer and a changed mask,
 * and it reads its States during composition so that updates lead to recomposition. Field values
 * reach the sheets as remembered () -> String values. Edits, saves, closes and logout choices go
 * back to ProfileViewModel through remembered callbacks.
 */
package zallevio.client.app.compose.features.profile.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.text.selection.q
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import zallevio.client.app.compose.features.profile.viewmodel.ProfileViewModel

/**
 * Takes MutableState arguments but stores most of them as read-only State fields, so this class
 * only reads them and every change goes through ProfileViewModel's setters and handlers;
 * sheetKindState alone keeps its MutableState type.
 */
class ProfileSheetContent(
    firstNameState: MutableState<String>,
    @JvmField val viewModel: ProfileViewModel,
    lastNameState: MutableState<String>,
    editSecondFlagState: MutableState<Boolean>,
    oldPasswordState: MutableState<String>,
    newPasswordState: MutableState<String>,
    changeSecondFlagState: MutableState<Boolean>,
    @JvmField val sheetKindState: MutableState<ProfileViewModel.SheetKind?>,
    textState: MutableState<String>,
    editFlagState: MutableState<Boolean>,
    changeFlagState: MutableState<Boolean>,
    logoutFlagState: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    /**
     * The name and password fields are handed as objects to composer.changed and q, while
     * textState and the flag fields are read through value during invoke, which subscribes the
     * composition to them.
     */
    @JvmField val firstNameState: State<String> = firstNameState
    @JvmField val lastNameState: State<String> = lastNameState
    @JvmField val editSecondFlagState: State<Boolean> = editSecondFlagState
    @JvmField val oldPasswordState: State<String> = oldPasswordState
    @JvmField val newPasswordState: State<String> = newPasswordState
    @JvmField val changeSecondFlagState: State<Boolean> = changeSecondFlagState
    @JvmField val textState: State<String> = textState
    @JvmField val editFlagState: State<Boolean> = editFlagState
    @JvmField val changeFlagState: State<Boolean> = changeFlagState
    @JvmField val logoutFlagState: State<Boolean> = logoutFlagState

    override fun invoke(composer: Composer, changed: Int) {
        // For changed = 2, (changed and 3) is 2, so the first argument is false and the composer
        // may skip this body; for changed = 0 or 1 it is true.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Column that hosts the sheet matching the current sheet kind
            val policy: ColumnMeasurePolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
            // The key hash, composition locals and modifier are gathered before startReusableNode
            // so they are ready as soon as the node is created or reused.
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val localMap: PersistentCompositionLocalMap = composer.currentCompositionLocalMap
            val modifier = ComposedModifierKt.d(composer, Modifier.Companion.a)
            val factory = ComposeUiNode.Companion.b
            // Without an applier no node can be emitted, so composition stops here with a
            // NullPointerException.
            if (composer.applier == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // On first composition a new node is built from factory; on recomposition the node
            // already in the slot table is reused instead.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // These calls follow createNode or useNode and come before every branch below, so they
            // act on the current node before any sheet is emitted as its child.
            Updater.c(composer, policy, ComposeUiNode.Companion.f)
            Updater.c(composer, localMap, ComposeUiNode.Companion.e)
            Updater.a(composer, hashCode, ComposeUiNode.Companion.g)
            Updater.b(composer, ComposeUiNode.Companion.h)
            Updater.c(composer, modifier, ComposeUiNode.Companion.d)
            // Read once per composition. A new sheet kind recomposes this lambda and switches
            // which replace group runs; for example, going from ChangePassword to null drops the
            // password sheet and leaves the Column empty.
            val sheetKind = sheetKindState.value
            // rememberedValue returns Composer.Empty for a slot that was never written, which is
            // why every remember block below compares against it.
            val empty = Composer.Empty

            // Every branch, including the empty one, is wrapped in composer.startReplaceGroup with its own
            // constant and a matching composer.endReplaceGroup. Keep that pairing when adding a sheet kind.
            if (sheetKind == ProfileViewModel.SheetKind.EditProfile) {
                composer.startReplaceGroup(-1425040545)
                // composer.changed compares the State object, not its text, so this value is
                // rebuilt only when a different State instance is passed in or the slot is still
                // empty; a new value in the same State reuses it.
                val firstNameChanged = composer.changed(firstNameState)
                var currentFirstName = composer.rememberedValue()
                if (firstNameChanged || currentFirstName === empty) {
                    currentFirstName = q(firstNameState, 2)
                    composer.updateRememberedValue(currentFirstName)
                }
                // changedInstance compares viewModel by identity, so the setter reference is
                // created again only for a new view model instance. Each callback below repeats
                // this check because every remember slot tracks its own dependency.
                val firstNameViewModelChanged = composer.changedInstance(viewModel)
                var onFirstNameChange = composer.rememberedValue()
                if (firstNameViewModelChanged || onFirstNameChange === empty) {
                    onFirstNameChange = viewModel::setFirstName
                    composer.updateRememberedValue(onFirstNameChange)
                }
                val lastNameChanged = composer.changed(lastNameState)
                var currentLastName = composer.rememberedValue()
                if (lastNameChanged || currentLastName === empty) {
                    currentLastName = q(lastNameState, 3)
                    composer.updateRememberedValue(currentLastName)
                }
                val lastNameViewModelChanged = composer.changedInstance(viewModel)
                var onLastNameChange = composer.rememberedValue()
                if (lastNameViewModelChanged || onLastNameChange === empty) {
                    onLastNameChange = viewModel::setLastName
                    composer.updateRememberedValue(onLastNameChange)
                }
                // The text and both flags are read as plain values on each recomposition rather
                // than remembered, so editProfileSheet always gets the current ones.
                val text = textState.value
                val editFlag = editFlagState.value
                val editSecondFlag = editSecondFlagState.value
                val saveViewModelChanged = composer.changedInstance(viewModel)
                var onEditSave = composer.rememberedValue()
                if (saveViewModelChanged || onEditSave === empty) {
                    onEditSave = { viewModel.onEditProfileSave() }
                    composer.updateRememberedValue(onEditSave)
                }
                val closeViewModelChanged = composer.changedInstance(viewModel)
                var onEditClose = composer.rememberedValue()
                if (closeViewModelChanged || onEditClose === empty) {
                    onEditClose = { viewModel.onEditProfileClose() }
                    composer.updateRememberedValue(onEditClose)
                }
                // The remembered slots in this branch are read in a fixed order each time it runs;
                // reordering them, or skipping one conditionally, would make rememberedValue
                // return another slot's content.
                editProfileSheet(
                    currentFirstName as () -> String,
                    onFirstNameChange as (String) -> Unit,
                    currentLastName as () -> String,
                    onLastNameChange as (String) -> Unit,
                    text,
                    editFlag,
                    editSecondFlag,
                    onEditSave as () -> Unit,
                    onEditClose as () -> Unit,
                    composer,
                    0
                )
                composer.endReplaceGroup()
            } else if (sheetKind == ProfileViewModel.SheetKind.ChangePassword) {
                composer.startReplaceGroup(-1424365861)
                // Mirrors the edit branch: the two password values follow their State instances,
                // the setters and the save and close callbacks follow the viewModel instance, and
                // the text and change flags are passed as current values.
                val oldPasswordChanged = composer.changed(oldPasswordState)
                var currentOldPassword = composer.rememberedValue()
                if (oldPasswordChanged || currentOldPassword === empty) {
                    currentOldPassword = q(oldPasswordState, 4)
                    composer.updateRememberedValue(currentOldPassword)
                }
                val oldPasswordViewModelChanged = composer.changedInstance(viewModel)
                var onOldPasswordChange = composer.rememberedValue()
                if (oldPasswordViewModelChanged || onOldPasswordChange === empty) {
                    onOldPasswordChange = viewModel::setOldPassword
                    composer.updateRememberedValue(onOldPasswordChange)
                }
                val newPasswordChanged = composer.changed(newPasswordState)
                var currentNewPassword = composer.rememberedValue()
                if (newPasswordChanged || currentNewPassword === empty) {
                    currentNewPassword = q(newPasswordState, 5)
                    composer.updateRememberedValue(currentNewPassword)
                }
                val newPasswordViewModelChanged = composer.changedInstance(viewModel)
                var onNewPasswordChange = composer.rememberedValue()
                if (newPasswordViewModelChanged || onNewPasswordChange === empty) {
                    onNewPasswordChange = viewModel::setNewPassword
                    composer.updateRememberedValue(onNewPasswordChange)
                }
                val text = textState.value
                val changeFlag = changeFlagState.value
                val changeSecondFlag = changeSecondFlagState.value
                val saveViewModelChanged = composer.changedInstance(viewModel)
                var onChangeSave = composer.rememberedValue()
                if (saveViewModelChanged || onChangeSave === empty) {
                    onChangeSave = { viewModel.onChangePasswordSave() }
                    composer.updateRememberedValue(onChangeSave)
                }
                val closeViewModelChanged = composer.changedInstance(viewModel)
                var onChangeClose = composer.rememberedValue()
                if (closeViewModelChanged || onChangeClose === empty) {
                    onChangeClose = { viewModel.onChangePasswordClose() }
                    composer.updateRememberedValue(onChangeClose)
                }
                passwordChangeSheet(
                    currentOldPassword as () -> String,
                    onOldPasswordChange as (String) -> Unit,
                    currentNewPassword as () -> String,
                    onNewPasswordChange as (String) -> Unit,
                    text,
                    changeFlag,
                    changeSecondFlag,
                    onChangeSave as () -> Unit,
                    onChangeClose as () -> Unit,
                    composer,
                    0
                )
                composer.endReplaceGroup()
            } else if (sheetKind == ProfileViewModel.SheetKind.ConfirmLogout) {
                composer.startReplaceGroup(-1423668919)
                // The logout dialog needs only its flag and two view model callbacks, so no field
                // values are remembered in this branch.
                val logoutFlag = logoutFlagState.value
                val cancelViewModelChanged = composer.changedInstance(viewModel)
                var onLogoutCancel = composer.rememberedValue()
                if (cancelViewModelChanged || onLogoutCancel === empty) {
                    onLogoutCancel = { viewModel.onLogoutCancel() }
                    composer.updateRememberedValue(onLogoutCancel)
                }
                val confirmViewModelChanged = composer.changedInstance(viewModel)
                var onLogoutConfirm = composer.rememberedValue()
                if (confirmViewModelChanged || onLogoutConfirm === empty) {
                    onLogoutConfirm = { viewModel.onLogoutConfirm() }
                    composer.updateRememberedValue(onLogoutConfirm)
                }
                logoutDialog(
                    logoutFlag,
                    onLogoutCancel as () -> Unit,
                    onLogoutConfirm as () -> Unit,
                    composer,
                    0
                )
                composer.endReplaceGroup()
            } else {
                // A non-null kind outside the three handled values still opens and closes its own
                // group before throwing NoWhenBranchMatchedException. A null kind emits an empty
                // group and leaves the Column without children.
                if (sheetKind != null) {
                    composer.startReplaceGroup(923860724)
                    composer.endReplaceGroup()
                    throw NoWhenBranchMatchedException()
                }
                composer.startReplaceGroup(923916227)
                composer.endReplaceGroup()
            }
            // This runs after whichever branch emitted, and pairs with composer.startReusableNode above.
            composer.endNode()
        } else {
            // When skipping, the Column and sheet emitted earlier stay as they are and the whole
            // group is jumped over.
            composer.skipToGroupEnd()
        }
    }
}
