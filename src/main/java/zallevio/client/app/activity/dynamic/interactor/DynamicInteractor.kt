/*
 * Holds the dynamic presenter and a public connection, which extension functions such as
 * subHttpGetDynamicFields use.
 */
package zallevio.client.app.activity.dynamic.interactor

import com.zallevio.core.connection.IConnection
import zallevio.client.app.activity.dynamic.interfaces.DynamicPresenter

class DynamicInteractor(
    private val presenter: DynamicPresenter,
    val connection: IConnection
)
