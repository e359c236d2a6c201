package zallevio.client.app.activity.courier.detail.presenter

import android.content.Context
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.courier.detail.interactor.CourierInteractor
import zallevio.client.app.activity.courier.detail.interfaces.CourierPresenter
import zallevio.client.app.activity.courier.detail.interfaces.CourierView

class CourierPresenterImpl(
    private val context: Context,
    private val view: CourierView,
    connection: IConnection
) : CourierPresenter {

    /**
     * The interactor is lazy, so it is built on first use, after this presenter is fully
     * constructed.
     */
    private val interactor by lazy { CourierInteractor(this, connection) }

}
