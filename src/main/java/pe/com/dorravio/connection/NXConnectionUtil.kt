/*
 * Outcome codes for a connection, each carrying an integer value.
 */
package pe.com.dorravio.connection

enum class NXConnectionUtil(private val value: Int) {
    SERVER_OK(1), SERVER_ERROR(2), APP_ERROR(3), TIMEOUT(4);
}
