/*
 * Declares a singleton object that holds no functions or state.
 */
package pe.com.dorravio.gps.util

object NexHuaweiMapUtil {

}
