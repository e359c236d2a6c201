/*
 * Plain exception that carries only a message, left open for subclassing.
 */
package zallevio.client.logic.net.retrofit

open class ServerException(message:String):Exception(message)
