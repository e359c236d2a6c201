/*
 * Text messages reach the email code screen through this single callback.
 */
package zallevio.client.app.activity.login.email_code.interfaces

interface LoginEmailCodeView {
    fun showMessage(message: String)
}
