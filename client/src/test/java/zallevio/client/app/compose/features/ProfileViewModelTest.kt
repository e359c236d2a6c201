/*
 * Tests ProfileViewModel under Robolectric against an in-memory ProfileAPI fake, either directly
 * or through a router and locator that show the profile route. Coroutines the view model starts on
 * the main thread only finish once the main looper is idled, so every step that acts is followed
 * by idle() or idleUntil before it is checked. The refusing fake fails only getProfile, and the
 * logout test expects that failure's text as its error.
 */
package zallevio.client.app.compose.features

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.zallevio.core.CoreApplication
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.app.activity.login.number.view.ActLoginNumber
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.core.contracts.ProfileAPI
import zallevio.client.app.compose.features.profile.viewmodel.ProfileViewModel
import zallevio.client.app.compose.screens.closeRoute
import zallevio.client.app.compose.screens.idleUntil
import zallevio.client.app.compose.screens.showRoute
import zallevio.client.app.compose.screens.tap
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.profile.BeanProfilePasswordRequest
import zallevio.client.logic.model.bean.profile.BeanProfileRequest

/** A password change needs a new password of six characters; logging out hands on to the login only once the server agreed. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = CoreApplication::class)
class ProfileViewModelTest {
    /**
     * changePassword records each body it receives; with refuseLogout set, getProfile throws
     * instead of answering.
     */
    private class FakeProfile(val refuseLogout: Boolean) : ProfileAPI {
        /**
         * Stays empty when the view model refuses a password locally, which is how the first test
         * proves nothing was sent.
         */
        val passwords = mutableListOf<BeanProfilePasswordRequest>()
        override suspend fun getProfile(authorization: String, email: String): Any {
            if (refuseLogout) throw IllegalStateException("Sin conexión")
            return Unit
        }
        override suspend fun changePassword(authorization: String, body: BeanProfilePasswordRequest): Any {
            passwords += body
            return Unit
        }
        override suspend fun updateProfile(authorization: String, body: BeanProfileRequest): Any = Unit
    }

    /**
     * Runs every task queued on the paused main looper, including coroutines launched in
     * viewModelScope.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aShortNewPasswordIsRefusedAndAValidOneIsSentThenCleared() {
        ServiceLocator.databaseName = "profile-test.db"
        val api = FakeProfile(refuseLogout = false)
        // The null stands for the callback run after a logout, which this test never reaches.
        val vm = ProfileViewModel(api, null)
        // The screen collects the rule while it shows the sheet.
        vm.viewModelScope.launch { vm.canChangePassword.collect {} }

        vm.currentPasswordState.value = "vieja1"
        // "abc12" has five characters, one short of the six required, so changePassword must not
        // reach the fake. The idle() lets the collector launched above update canChangePassword
        // first.
        vm.newPasswordState.value = "abc12"; idle()
        vm.changePassword(); idle()
        assertTrue(api.passwords.isEmpty())
        assertEquals("La nueva contraseña debe tener al menos 6 caracteres.", vm.errorMessageFlow.value)

        // "abc123" has exactly six characters, the smallest length accepted.
        vm.newPasswordState.value = "abc123"; idle()
        vm.changePassword(); idle()
        assertEquals("abc123", api.passwords.single().password_new)
        assertEquals("Contraseña cambiada", vm.successMessageFlow.value)
        // After a success the new-password field is reset to empty.
        assertEquals("", vm.newPasswordFlow.value)
    }

    @Test
    fun logoutLeavesOnlyWhenTheServerAgreed() {
        ServiceLocator.databaseName = "profile-test.db"
        // Counts calls to the logout callback: it stays 0 on the refusal and becomes 1 after the
        // accepted logout.
        var left = 0
        val refused = ProfileViewModel(FakeProfile(refuseLogout = true)) { left++ }
        refused.logout(); idle()
        assertEquals(0, left)
        assertEquals("Sin conexión", refused.errorMessageFlow.value)

        val accepted = ProfileViewModel(FakeProfile(refuseLogout = false)) { left++ }
        accepted.logout(); idle()
        assertEquals(1, left)
        assertNull(accepted.errorMessageFlow.value)
    }

    /** The profile shown again (as after a rotation: its route keeps the view model) still logs out to the login. */
    @Test
    fun theProfileShownAgainLogsOut() {
        ServiceLocator.databaseName = "profile-test.db"
        val locator = ComposeLocator().apply { register(ProfileAPI::class.java, FakeProfile(refuseLogout = false)) }
        val router = AppRouter()
        router.push(AppRouter.Route.Profile)
        showRoute(router, locator)
        closeRoute()
        // The same router shows the route again, so the screen gets the view model kept from the
        // first showing.
        val screen = showRoute(router, locator)
        screen.tap("Cerrar sesión")
        screen.tap("Cerrar sesión")
        // Polls because the logout completes asynchronously; peekNextStartedActivity leaves the
        // intent in place for the assertion below.
        idleUntil { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(ActLoginNumber::class.java.name, shadowOf(screen).peekNextStartedActivity()?.component?.className)
        closeRoute()
    }
}
