/*
 * Registers a client with the phone from the screen's extras, passing null fields through
 * unchanged rather than substituting empty strings.
 */
package zallevio.client.app.activity.login.email.view

internal class ActLoginEmailRegisterClient(
    private val activity: ActLoginEmail
) {
    suspend operator fun invoke() {
        activity.presenter.interactor.subHttpRegisterClient(
            countryCode = activity.extraLoginEmail?.countryCode,
            cellPhone = activity.extraLoginEmail?.cellPhone
        )
    }
}
