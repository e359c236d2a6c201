/*
 * Empty contract that LoginNumberPresenterImpl fulfils for the phone-number screen.
 */
package zallevio.client.app.activity.login.number.interfaces

interface LoginNumberPresenter {
}
