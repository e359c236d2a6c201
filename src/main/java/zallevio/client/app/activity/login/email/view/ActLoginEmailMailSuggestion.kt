/*
 * Requests e-mail suggestions for the phone held in the screen's extras, sending empty strings
 * when the extras or their fields are null.
 */
package zallevio.client.app.activity.login.email.view

internal class ActLoginEmailMailSuggestion(
    private val activity: ActLoginEmail
) {
    suspend operator fun invoke() {
        activity.presenter.interactor.subHttpMailSuggestion(
            countryCode = activity.extraLoginEmail?.countryCode ?: "",
            cellPhone = activity.extraLoginEmail?.cellPhone ?: ""
        )
    }
}
