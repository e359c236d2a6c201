/*
 * Pairs a user with a message as one loggable value.
 */
package pe.com.dorravio.log

data class PushLog(
        var user: Any? = null,
        var message: Any? = null)
