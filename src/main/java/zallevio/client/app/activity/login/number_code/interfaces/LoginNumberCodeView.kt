/*
 * The view contract held by the presenter, with one method that takes a message string.
 */
package zallevio.client.app.activity.login.number_code.interfaces

interface LoginNumberCodeView {
    fun showMessage(msg: String)
}
