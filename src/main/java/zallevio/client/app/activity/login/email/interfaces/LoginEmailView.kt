/*
 * Callbacks the email login screen receives: move on, or show an error message.
 */
package zallevio.client.app.activity.login.email.interfaces

interface LoginEmailView {
    fun navigateNext()
    fun showError(message: String)
}
