/*
 * Callback object that writes each typed value into the view model's current password state,
 * replacing the previous text.
 */
package zallevio.client.app.compose.features.profile.view

import zallevio.client.app.compose.features.profile.viewmodel.ProfileViewModel

internal class CurrentPasswordChange(private val receiver: ProfileViewModel) : Function1<String, Unit> {
    override fun invoke(value: String) {
        receiver.currentPasswordState.value = value
    }    }
