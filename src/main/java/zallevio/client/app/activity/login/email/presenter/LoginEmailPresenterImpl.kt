package zallevio.client.app.activity.login.email.presenter

import android.content.Context

import com.zallevio.core.connection.IConnection

import zallevio.client.app.activity.base.MasterPresenter
import zallevio.client.app.activity.login.email.interactor.LoginEmailInteractor
import zallevio.client.app.activity.login.email.interfaces.LoginEmailPresenter
import zallevio.client.app.activity.login.email.interfaces.LoginEmailView
import zallevio.client.app.compose.features.rate.view.RateViewDispatcher

class LoginEmailPresenterImpl(
    val context: Context,
    val view: LoginEmailView,
    connection: IConnection
) : LoginEmailPresenter, MasterPresenter {

    /**
     * The dispatcher runs once, on the first read of interactor; later reads reuse its result.
     */
    val interactorLazy = lazy(RateViewDispatcher(29, this, connection))

    /**
     * The cast throws ClassCastException on access if the lazy result is another type.
     */
    val interactor: LoginEmailInteractor
        get() = interactorLazy.value as LoginEmailInteractor
}
