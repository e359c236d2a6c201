/*
 * Screen callbacks a presenter uses to show loading or an error.
 */
package zallevio.client.app.activity.login.password.interfaces

interface LoginPasswordView {

    /**
     * Show loading
     */
    fun showLoading()

    fun showError(msg:String)
}
