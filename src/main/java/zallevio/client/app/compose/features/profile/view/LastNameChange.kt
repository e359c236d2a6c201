/*
 * Callback object that writes each typed value into the view model's last name state, replacing
 * the previous text.
 */
package zallevio.client.app.compose.features.profile.view

import zallevio.client.app.compose.features.profile.viewmodel.ProfileViewModel

internal class LastNameChange(private val receiver: ProfileViewModel) : Function1<String, Unit> {
    override fun invoke(value: String) {
        receiver.lastNameState.value = value
    }    }
