package zallevio.client.app.activity.login.email.view

/**
 * The value held as password is the typed e-mail, and it is sent as email.
 */
internal class ActLoginEmailSubmit(
    private val activity: ActLoginEmail,
    private val prefix: String,
    private val phone: String,
    private val password: String
) {
    // The presenter reports an error itself when the e-mail is empty
    suspend operator fun invoke() {
        activity.presenter.interactor.subHttpLoginEmail(
            countryCode = prefix,
            cellPhone = phone,
            email = password,
        )
    }
}
