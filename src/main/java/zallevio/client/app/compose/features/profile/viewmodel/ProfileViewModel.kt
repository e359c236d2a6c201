/*
 * Drives a profile screen: it holds editable name and password fields, busy flags, success and
 * error messages and the open bottom sheet as StateFlows. The name fields start from the
 * repository's current session. Derived flows decide whether saving or a password change is
 * allowed. Each action checks its rule, sets its busy flag, runs the API call in viewModelScope,
 * and on success writes a message and closes the sheet, or on failure stores the exception
 * message. The busy flag is cleared in every case.
 */
package zallevio.client.app.compose.features.profile.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.compose.core.contracts.ProfileAPI
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.profile.BeanProfilePasswordRequest
import zallevio.client.logic.model.bean.profile.BeanProfileRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * onLogout is a mutable, nullable callback, so the screen can attach it after construction; it
 * runs only after the logout request returns without throwing.
 */
class ProfileViewModel(
    private val api: ProfileAPI,
    var onLogout: (() -> Unit)?
) : ViewModel() {

    val sessionFlow = ServiceLocator.userRepository.session

    /**
     * The value is read once when the view model is built, so later session changes do not refill
     * the field; with no session or client it starts empty.
     */
    private val _firstName = MutableStateFlow(ServiceLocator.userRepository.currentSession()?.client?.firstName ?: "")
    val firstNameFlow = _firstName.asStateFlow()
    /**
     * The State getters hand out the mutable flow so the UI can write input directly, while the
     * Flow twins are read-only views of the same value.
     */
    val firstNameState get() = _firstName

    private val _lastName = MutableStateFlow(ServiceLocator.userRepository.currentSession()?.client?.firstLastName ?: "")
    val lastNameFlow = _lastName.asStateFlow()
    val lastNameState get() = _lastName

    private val _currentPassword = MutableStateFlow("")
    val currentPasswordFlow = _currentPassword.asStateFlow()
    val currentPasswordState get() = _currentPassword

    private val _newPassword = MutableStateFlow("")
    val newPasswordFlow = _newPassword.asStateFlow()
    val newPasswordState get() = _newPassword

    private val _isSaving = MutableStateFlow(false)
    val isSavingFlow = _isSaving.asStateFlow()

    private val _isChangingPassword = MutableStateFlow(false)
    val isChangingPasswordFlow = _isChangingPassword.asStateFlow()

    private val _isLoggingOut = MutableStateFlow(false)
    val isLoggingOutFlow = _isLoggingOut.asStateFlow()

    private val _successMessage = MutableStateFlow<String?>(null)
    val successMessageFlow = _successMessage.asStateFlow()
    val successMessageState get() = _successMessage

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessageFlow = _errorMessage.asStateFlow()

    private val _activeSheet = MutableStateFlow<SheetKind?>(null)
    val activeSheetFlow = _activeSheet.asStateFlow()

    /**
     * Whitespace does not count, so a first name of "  " makes this false; the flow starts false
     * until both names have text.
     */
    val canSaveProfile: StateFlow<Boolean> = combine(_firstName, _lastName) { first, last ->
        first.trim().isNotEmpty() && last.trim().isNotEmpty()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Only the new password's length is checked: "12345" gives false and "123456" gives true, as
     * long as the current password is non-empty.
     */
    val canChangePassword: StateFlow<Boolean> = combine(_currentPassword, _newPassword) { current, new ->
        current.isNotEmpty() && new.length >= 6
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    fun changePassword() {
        if (!canChangePassword.value) {
            _errorMessage.value = "La nueva contraseña debe tener al menos 6 caracteres."
            return
        }
        _isChangingPassword.value = true
        viewModelScope.launch {
            try {
                // The arguments are positional: a false flag, then the new password, then the
                // current one.
                val request = BeanProfilePasswordRequest(false, _newPassword.value, _currentPassword.value)
                api.changePassword(ServiceLocator.userRepository.currentSession()?.client?.id ?: "", request)
                _successMessage.value = "Contraseña cambiada"
                // Both password fields are cleared only after a successful call, so a failure
                // keeps what the user typed.
                _currentPassword.value = ""
                _newPassword.value = ""
                _activeSheet.value = null
            } catch (e: Exception) {
                _errorMessage.value = e.message
            } finally {
                // The flag is reset in finally, so the UI leaves its busy state after both success
                // and error.
                _isChangingPassword.value = false
            }
        }
    }

    fun logout() {
        _isLoggingOut.value = true
        viewModelScope.launch {
            try {
                // The sheet is closed and onLogout runs only if this request does not throw;
                // otherwise the error message is set and the user stays on the screen.
                api.getProfile(ServiceLocator.userRepository.currentSession()?.client?.id ?: "", ServiceLocator.userRepository.currentSession()?.device?.deviceId ?: "")
                _activeSheet.value = null
                onLogout?.invoke()
            } catch (e: Exception) {
                _errorMessage.value = e.message
            } finally {
                _isLoggingOut.value = false
            }
        }
    }

    fun saveProfile() {
        if (!canSaveProfile.value) {
            _errorMessage.value = "Completa nombre y apellido."
            return
        }
        _isSaving.value = true
        viewModelScope.launch {
            try {
                val request = BeanProfileRequest(_firstName.value, _lastName.value)
                api.updateProfile(ServiceLocator.userRepository.currentSession()?.client?.id ?: "", request)
                // The repository copy is updated only after the server call succeeds, using the
                // same values that were sent.
                ServiceLocator.userRepository.updateClient(firstNameFlow.value, lastNameFlow.value)
                _successMessage.value = "Perfil actualizado"
                _activeSheet.value = null
            } catch (e: Exception) {
                _errorMessage.value = e.message
            } finally {
                _isSaving.value = false
            }
        }
    }

    /**
     * A single nullable value holds the sheet, so opening one sheet replaces any other, and null
     * means none is shown.
     */
    fun openEditSheet() { _activeSheet.value = SheetKind.EditProfile }
    fun openPasswordSheet() { _activeSheet.value = SheetKind.ChangePassword }
    fun openLogoutSheet() { _activeSheet.value = SheetKind.ConfirmLogout }
    fun closeSheet() { _activeSheet.value = null }

    sealed class SheetKind {
        data object EditProfile : SheetKind()
        data object ConfirmLogout : SheetKind()
        data object ChangePassword : SheetKind()
    }
}
