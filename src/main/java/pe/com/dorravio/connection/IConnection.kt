/*
 * Receives an HTTP result and opens or closes a progress dialog for a process.
 */
package pe.com.dorravio.connection

import pe.com.dorravio.NexusCore

@NexusCore
interface IConnection {
    fun subHttpResponse(nxConnectionObject: NXConnectionObject)
    fun showProgressDialog(process: Any, message: String?)
    fun closeProgressDialog(process: Any)
}
