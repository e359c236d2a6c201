package com.belrofen.taxi.apocalypse.activity.login.email_code.view.flow

/**
 * Flow types for the email-code verification step.
 */
enum class LoginEmailCodeFlow {
    /** Verification flow for forgot-password scenario. */
    FORGOT_PASSWORD,

    /** Verification flow for new-password scenario. */
    NEW_PASSWORD
}
