/*
 * Declares the presenter type, with no members, that LoginPasswordPresenterImpl implements.
 */
package zallevio.client.app.activity.login.password.interfaces

interface LoginPasswordPresenter
