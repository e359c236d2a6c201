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
 * Content lambda for the profile sheet area. It shows exactly one sheet picked by sheetKindState,
 * or none when that is null.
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
     * The states are kept as read-only State views, so this class never writes them. Edits go
     * through viewModel setters.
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
        // When the low two bits of changed equal 2, the else branch at the end runs and nothing
        // below reads the states or the viewModel.
        if (composer.p(changed and 1, (changed and 3) != 2)) {
            // Column that hosts the sheet matching the current sheet kind
            val policy: ColumnMeasurePolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
            val hashCode = composer.l().hashCode()
            val localMap: PersistentCompositionLocalMap = composer.n()
            val modifier = ComposedModifierKt.d(composer, Modifier.Companion.a)
            val factory = ComposeUiNode.Companion.b
            // A null result ends the call with NullPointerException after ComposablesKt.b() runs.
            // No node is set up in that case.
            if (composer.j() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.C()
            // Either branch leads to the same Updater calls below, so those run for new and
            // existing nodes alike.
            if (composer.f()) {
                composer.D(factory)
            } else {
                composer.o()
            }
            Updater.c(composer, policy, ComposeUiNode.Companion.f)
            Updater.c(composer, localMap, ComposeUiNode.Companion.e)
            Updater.a(composer, hashCode, ComposeUiNode.Companion.g)
            Updater.b(composer, ComposeUiNode.Companion.h)
            Updater.c(composer, modifier, ComposeUiNode.Companion.d)
            // sheetKind is read once, so every branch in this pass sees the same value.
            val sheetKind = sheetKindState.value
            val empty = Composer.Companion.a

            // Every branch, including the empty one, is wrapped in composer.M with its own
            // constant and a matching composer.G. Keep that pairing when adding a sheet kind.
            if (sheetKind == ProfileViewModel.SheetKind.EditProfile) {
                composer.M(-1425040545)
                val firstNameChanged = composer.L(firstNameState)
                var currentFirstName = composer.x()
                // The getter is rebuilt only when firstNameState changed or nothing is stored yet,
                // checked by identity against empty. Otherwise the stored getter is reused.
                if (firstNameChanged || currentFirstName === empty) {
                    currentFirstName = q(firstNameState, 2)
                    composer.q(currentFirstName)
                }
                // Each handler checks the viewModel on its own. A different viewModel instance
                // rebuilds it, and the same instance keeps the stored reference.
                val firstNameViewModelChanged = composer.z(viewModel)
                var onFirstNameChange = composer.x()
                if (firstNameViewModelChanged || onFirstNameChange === empty) {
                    onFirstNameChange = viewModel::setFirstName
                    composer.q(onFirstNameChange)
                }
                val lastNameChanged = composer.L(lastNameState)
                var currentLastName = composer.x()
                if (lastNameChanged || currentLastName === empty) {
                    currentLastName = q(lastNameState, 3)
                    composer.q(currentLastName)
                }
                val lastNameViewModelChanged = composer.z(viewModel)
                var onLastNameChange = composer.x()
                if (lastNameViewModelChanged || onLastNameChange === empty) {
                    onLastNameChange = viewModel::setLastName
                    composer.q(onLastNameChange)
                }
                // Text and flags are read here as plain values, so a change to any of them reaches
                // the sheet on the next run.
                val text = textState.value
                val editFlag = editFlagState.value
                val editSecondFlag = editSecondFlagState.value
                val saveViewModelChanged = composer.z(viewModel)
                var onEditSave = composer.x()
                if (saveViewModelChanged || onEditSave === empty) {
                    onEditSave = { viewModel.onEditProfileSave() }
                    composer.q(onEditSave)
                }
                val closeViewModelChanged = composer.z(viewModel)
                var onEditClose = composer.x()
                if (closeViewModelChanged || onEditClose === empty) {
                    onEditClose = { viewModel.onEditProfileClose() }
                    composer.q(onEditClose)
                }
                // The stored values come back untyped, so they are cast to the function types the
                // sheet expects.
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
                composer.G()
            } else if (sheetKind == ProfileViewModel.SheetKind.ChangePassword) {
                // Same caching as the edit branch: each getter depends on its own password state,
                // and each handler on the viewModel.
                composer.M(-1424365861)
                val oldPasswordChanged = composer.L(oldPasswordState)
                var currentOldPassword = composer.x()
                if (oldPasswordChanged || currentOldPassword === empty) {
                    currentOldPassword = q(oldPasswordState, 4)
                    composer.q(currentOldPassword)
                }
                val oldPasswordViewModelChanged = composer.z(viewModel)
                var onOldPasswordChange = composer.x()
                if (oldPasswordViewModelChanged || onOldPasswordChange === empty) {
                    onOldPasswordChange = viewModel::setOldPassword
                    composer.q(onOldPasswordChange)
                }
                val newPasswordChanged = composer.L(newPasswordState)
                var currentNewPassword = composer.x()
                if (newPasswordChanged || currentNewPassword === empty) {
                    currentNewPassword = q(newPasswordState, 5)
                    composer.q(currentNewPassword)
                }
                val newPasswordViewModelChanged = composer.z(viewModel)
                var onNewPasswordChange = composer.x()
                if (newPasswordViewModelChanged || onNewPasswordChange === empty) {
                    onNewPasswordChange = viewModel::setNewPassword
                    composer.q(onNewPasswordChange)
                }
                val text = textState.value
                val changeFlag = changeFlagState.value
                val changeSecondFlag = changeSecondFlagState.value
                val saveViewModelChanged = composer.z(viewModel)
                var onChangeSave = composer.x()
                if (saveViewModelChanged || onChangeSave === empty) {
                    onChangeSave = { viewModel.onChangePasswordSave() }
                    composer.q(onChangeSave)
                }
                val closeViewModelChanged = composer.z(viewModel)
                var onChangeClose = composer.x()
                if (closeViewModelChanged || onChangeClose === empty) {
                    onChangeClose = { viewModel.onChangePasswordClose() }
                    composer.q(onChangeClose)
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
                composer.G()
            } else if (sheetKind == ProfileViewModel.SheetKind.ConfirmLogout) {
                composer.M(-1423668919)
                // Only the flag is read for the dialog. Cancel and confirm each call their own
                // viewModel method.
                val logoutFlag = logoutFlagState.value
                val cancelViewModelChanged = composer.z(viewModel)
                var onLogoutCancel = composer.x()
                if (cancelViewModelChanged || onLogoutCancel === empty) {
                    onLogoutCancel = { viewModel.onLogoutCancel() }
                    composer.q(onLogoutCancel)
                }
                val confirmViewModelChanged = composer.z(viewModel)
                var onLogoutConfirm = composer.x()
                if (confirmViewModelChanged || onLogoutConfirm === empty) {
                    onLogoutConfirm = { viewModel.onLogoutConfirm() }
                    composer.q(onLogoutConfirm)
                }
                logoutDialog(
                    logoutFlag,
                    onLogoutCancel as () -> Unit,
                    onLogoutConfirm as () -> Unit,
                    composer,
                    0
                )
                composer.G()
            } else {
                // An unlisted non-null kind closes its wrapper and then throws
                // NoWhenBranchMatchedException. A null kind leaves an empty wrapper and shows no
                // sheet.
                if (sheetKind != null) {
                    composer.M(923860724)
                    composer.G()
                    throw NoWhenBranchMatchedException()
                }
                composer.M(923916227)
                composer.G()
            }
            // This runs after whichever branch emitted, and pairs with composer.C above.
            composer.r()
        } else {
            composer.E()
        }
    }
}
