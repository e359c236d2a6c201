/*
 * An empty presenter type, which the interactor takes as its presenter.
 */
package zallevio.client.app.activity.login.number_code.interfaces

interface LoginNumberCodePresenter
