package com.belrofen.taxi.apocalypse.activity.login.info.interfaces

/**
 * View contract for login info profile step.
 */
interface LoginInfoView {
    /**
     * Displays a non-fatal message to the user.
     */
    fun viewError(message: String)

    /**
     * Navigates to password creation step with user profile names.
     */
    fun navigateToPassword(name: String, lastName: String)
}
