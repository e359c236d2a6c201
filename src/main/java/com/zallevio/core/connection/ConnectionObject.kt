/*
 * Mutable bean carrying a connection result: message text, untyped response, ConnectionStatus,
 * optional extras list and a process identifier.
 */
package com.zallevio.core.connection

import com.zallevio.common.CoreBean

@CoreBean
class ConnectionObject {
    var message: String = ""
    var objectResponse: Any? = null
    var resultID: ConnectionStatus? = null
    var extras: ArrayList<Any>? = null
    var processID: Any? = null
}
