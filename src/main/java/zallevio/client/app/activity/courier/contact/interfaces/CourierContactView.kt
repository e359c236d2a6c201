/*
 * Callbacks the courier-contact presenter uses to report an error or a result.
 */
package zallevio.client.app.activity.courier.contact.interfaces

interface CourierContactView {

    fun showError(cErrorMessage: String)

    fun returnContact(name: String, countryCode: String, phoneNumber: String)
}
