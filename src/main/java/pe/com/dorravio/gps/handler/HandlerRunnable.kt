/*
 * Runs action, then reposts itself after delayMillis, looping forever; both lateinit fields must
 * be set first.
 */
package pe.com.dorravio.gps.handler

class HandlerRunnable : Runnable {
    lateinit var action: () -> Unit
    lateinit var handler: android.os.Handler
    var delayMillis: Int = 0
    override fun run() {
        action()
        handler.postDelayed(this, delayMillis.toLong())
    }
}
