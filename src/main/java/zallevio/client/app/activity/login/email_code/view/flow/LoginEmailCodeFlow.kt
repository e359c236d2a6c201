package zallevio.client.app.activity.login.email_code.view.flow

/**
 * Flow types for the email-code verification step; value is the int sent as the
 * "LoginEmailCodeFlow" extra (ActLoginEmail sends 1 for a new password).
 */
enum class LoginEmailCodeFlow(val value: Int) {
    /** Verification flow for forgot-password scenario. */
    FORGOT_PASSWORD(0),

    /** Verification flow for new-password scenario. */
    NEW_PASS(1);

    companion object {
        fun fromInt(value: Int): LoginEmailCodeFlow? = entries.firstOrNull { it.value == value }
    }
}
