/*
 * Links the view to a PasswordInteractor, which is created on first access to interactor and given
 * this presenter and the connection passed at construction.
 */
package zallevio.client.app.activity.profile.password.presenter

import android.content.Context
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.profile.password.interactor.PasswordInteractor
import zallevio.client.app.activity.profile.password.interfaces.PasswordPresenter
import zallevio.client.app.activity.profile.password.interfaces.PasswordView

class PasswordPresenterImpl(
    context: Context,
    val view: PasswordView,
    connection: IConnection
) : PasswordPresenter {

    val interactor by lazy {
        PasswordInteractor(this, connection)
    }

}
