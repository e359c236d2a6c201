package zallevio.client.app.activity.courier.contact.presenter

import android.content.Context
import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.courier.contact.interfaces.CourierContactPresenter
import zallevio.client.app.activity.courier.contact.interfaces.CourierContactView
import zallevio.client.app.activity.courier.contact.interactor.CourierContactInteractor

class CourierContactPresenterImpl(context: Context, view: CourierContactView, connection: IConnection) : CourierContactPresenter {

    val context = context
    val view: CourierContactView = view
    /**
     * The interactor is created with the presenter itself; lazy only defers it until lazyHelper
     * is first read.
     */
    val lazyHelper by lazy { CourierContactInteractor(this, connection) }
}
