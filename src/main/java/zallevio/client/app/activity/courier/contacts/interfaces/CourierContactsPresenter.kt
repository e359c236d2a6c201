/*
 * Presenter contract for the courier contacts screen; it declares no members.
 */
package zallevio.client.app.activity.courier.contacts.interfaces

interface CourierContactsPresenter {
}
