/*
 * Satisfies IConnection with a single shared object whose response handler and progress-dialog
 * methods all do nothing and ignore their arguments.
 */
package zallevio.client.logic.net.retrofit

import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.IConnection

object DummyConn: IConnection {

    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {

    }

    override fun showProgressDialog(process: Any, detail: String?) {
    }

    override fun closeProgressDialog(process: Any) {
    }
}
