/*
 * Callback through which the presenter hands the dialing country code to the contacts screen.
 */
package zallevio.client.app.activity.passenger.view.contacts.interfaces

interface TorriRioView {
    fun setCountryCode(countryCode: String)
}
