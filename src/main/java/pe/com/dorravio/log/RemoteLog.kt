/*
 * Holds one HTTP exchange as a log value: the request, the response, their times, the result and a
 * message.
 */
package pe.com.dorravio.log

data class RemoteLog(
        var http: String = "",
        var httpProcess: Any? = null,
        var request: Any? = null,
        var requestTime: String = "",
        var response: Any? = null,
        var responseTime: String = "",
        var result: Any? = null,
        var message: Any? = null)
