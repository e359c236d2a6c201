/*
 * Name-entry screen callbacks: go on to the password step, or show an error.
 */
package zallevio.client.app.activity.login.info.interfaces

interface LoginInfoView {
    fun navigateToPassword(first:String, second:String)
    fun showError(msg: String)
}
