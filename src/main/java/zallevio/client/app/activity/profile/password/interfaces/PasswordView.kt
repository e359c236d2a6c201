/*
 * Lets the presenter side show a message to the user as an error.
 */
package zallevio.client.app.activity.profile.password.interfaces

//View
interface PasswordView {
    fun showError(message: String)
}
