/*
 * Phone-number screen callbacks: go on to code entry, or show an error.
 */
package zallevio.client.app.activity.login.number.interfaces

interface LoginNumberView {
    fun navigateToCode(phoneNumber:String, countryCode:String)
    fun showError(msg:String)
}
