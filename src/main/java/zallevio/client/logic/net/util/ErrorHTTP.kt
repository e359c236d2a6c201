/*
 * Declares an empty class with no members, fields or behaviour.
 */
package zallevio.client.logic.net.util

class ErrorHTTP
