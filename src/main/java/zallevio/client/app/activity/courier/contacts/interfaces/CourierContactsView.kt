/*
 * View contract through which the contacts screen receives its country code prefix.
 */
package zallevio.client.app.activity.courier.contacts.interfaces

interface CourierContactsView {

    fun setCountryCode(countryCode: String)
}
