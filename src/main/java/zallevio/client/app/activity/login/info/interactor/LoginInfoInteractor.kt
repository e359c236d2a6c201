/*
 * Keeps the presenter and connection for the name-entry screen's interactor; it declares no
 * operations.
 */
package zallevio.client.app.activity.login.info.interactor

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.login.info.interfaces.LoginInfoPresenter

class LoginInfoInteractor(
    private val presenter: LoginInfoPresenter,
    private val connection: IConnection
)
