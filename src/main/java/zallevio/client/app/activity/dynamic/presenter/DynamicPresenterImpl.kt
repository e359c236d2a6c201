/*
 * Presenter for the dynamic-fields screen that hands each fetch to a lazily built interactor,
 * which receives this presenter and the connection. fetchDynamicFields returns nothing, so its
 * outcome reaches the caller by another route.
 */
package zallevio.client.app.activity.dynamic.presenter

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.dynamic.interactor.DynamicInteractor
import zallevio.client.app.activity.dynamic.interactor.subHttpGetDynamicFields
import zallevio.client.app.activity.dynamic.interfaces.DynamicPresenter
import zallevio.client.app.activity.dynamic.interfaces.DynamicView

class DynamicPresenterImpl(
    private val view: DynamicView,
    connection: IConnection
) : DynamicPresenter {

    /**
     * Built on the first fetch and reused for every later one, including retries from the
     * activity.
     */
    private val interactor = lazy { DynamicInteractor(this, connection) }

    // The interactor moves the request onto the IO dispatcher itself.
    suspend fun fetchDynamicFields() {
        interactor.value.subHttpGetDynamicFields()
    }
}
