/*
 * One click handler type for the profile screen, with the stored kind choosing which
 * ProfileViewModel action runs. Kinds 0–2 prepare state and open a sheet: edit profile, change
 * password or confirm logout. Kinds 3, 4, 6 and 8 close the active sheet. Kinds 5 and 7 start a
 * password change or profile save, and any other kind logs out. Every path returns Unit.
 */
package zallevio.client.app.compose.features.profile.view;

import zallevio.client.app.compose.features.profile.viewmodel.ProfileViewModel;
import zallevio.client.logic.locator.ServiceLocator;
import zallevio.client.logic.model.repository.ClientSession;
import zallevio.client.logic.model.room.entity.client.RoomClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ProfileViewModelAction implements Function0 {
    public final int kind;
    public final ProfileViewModel viewModel;

    public ProfileViewModelAction(ProfileViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        String str = "";
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ProfileViewModel profileViewModel = this.viewModel;

        // Opening a sheet always writes the form and error state before activeSheet. This way the
        // sheet's fields hold fresh values by the time it appears.
        switch (kind) {
            case 0:
                {
                    MutableStateFlow firstNameState = profileViewModel.firstNameState;
                    // The flag's value is read but not used.
                    boolean initialized = ServiceLocator.initialized;
                    ClientSession session = ServiceLocator.INSTANCE.getUserRepository().getSession();
                    RoomClient client;
                    String firstName;
                    if (session != null && (client = session.getClient()) != null) {
                        firstName = client.getFirstName();
                    } else {
                        firstName = null;
                    }
                    firstNameState.setValue(firstName == null ? str : firstName);
                    MutableStateFlow lastNameState = profileViewModel.lastNameState;
                    // The session is fetched again rather than reused from above. The two fields
                    // may therefore come from different session reads if it changes in between.
                    ClientSession lastNameSession = ServiceLocator.INSTANCE.getUserRepository().getSession();
                    RoomClient lastNameClient;
                    String firstLastName;
                    if (lastNameSession != null && (lastNameClient = lastNameSession.getClient()) != null) {
                        firstLastName = lastNameClient.getFirstLastName();
                    } else {
                        firstLastName = null;
                    }
                    // The value from getFirstLastName fills lastNameState, falling back to the
                    // empty string just like the first name.
                    lastNameState.setValue(firstLastName != null ? firstLastName : str);
                    profileViewModel.errorState.setValue(null);
                    profileViewModel.activeSheet.setValue(ProfileViewModel.SheetKind.EditProfile.INSTANCE);
                    return unit;
                }
            // Both password inputs are blanked and any earlier error is cleared before the
            // password sheet opens, so a reopened sheet never shows stale text.
            case 1:
                profileViewModel.currentPasswordState.setValue(str);
                profileViewModel.newPasswordState.setValue(str);
                profileViewModel.errorState.setValue(null);
                profileViewModel.activeSheet.setValue(ProfileViewModel.SheetKind.ChangePassword.INSTANCE);
                return unit;
            case 2:
                profileViewModel.errorState.setValue(null);
                profileViewModel.activeSheet.setValue(ProfileViewModel.SheetKind.ConfirmLogout.INSTANCE);
                return unit;
            // Kinds 3, 4, 6 and 8 each dismiss by setting activeSheet to null. They clear neither
            // the error nor any form state.
            case 3:
                profileViewModel.activeSheet.setValue(null);
                return unit;
            case 4:
                profileViewModel.activeSheet.setValue(null);
                return unit;
            // Kinds 5 and 7 only call into the view model. Closing the sheet afterwards is left to
            // that code.
            case 5:
                profileViewModel.changePassword();
                return unit;
            case 6:
                profileViewModel.activeSheet.setValue(null);
                return unit;
            case 7:
                profileViewModel.saveProfile();
                return unit;
            case 8:
                profileViewModel.activeSheet.setValue(null);
                return unit;
            // Kind 9 and any unlisted kind reach logout.
            default:
                profileViewModel.logout();
                return unit;
        }

    }
}
