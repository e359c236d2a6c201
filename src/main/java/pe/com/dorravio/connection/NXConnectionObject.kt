/*
 * Result holder filled by NXConnection.setNXResultCore and passed to subHttpResponse.
 */
package pe.com.dorravio.connection

import pe.com.dorravio.NexusCoreBean

@NexusCoreBean
class NXConnectionObject {
    var objectResponse: Any? = null
    var processID: Any? = null
    var message: String = ""
    var resultID: NXConnectionUtil? = null
    var extras: ArrayList<Any>? = null
}
