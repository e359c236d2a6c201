/*
 * Empty contract that LoginInfoPresenterImpl fulfils for the name-entry screen.
 */
package zallevio.client.app.activity.login.info.interfaces

interface LoginInfoPresenter {

}
