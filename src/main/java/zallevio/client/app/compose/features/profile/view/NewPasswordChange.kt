/*
 * Callback object that writes each typed value into the view model's new password state, replacing
 * the previous text.
 */
package zallevio.client.app.compose.features.profile.view

import zallevio.client.app.compose.features.profile.viewmodel.ProfileViewModel

internal class NewPasswordChange(private val receiver: ProfileViewModel) : Function1<String, Unit> {
    override fun invoke(value: String) {
        receiver.newPasswordState.value = value
    }    }
