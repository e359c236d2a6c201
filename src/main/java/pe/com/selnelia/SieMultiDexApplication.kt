package pe.com.selnelia

import pe.com.dorravio.NexDexApplication

/**
 * The application of the apps built on this library: holds the session token that the HTTP
 * connections send.
 */
open class SieMultiDexApplication : NexDexApplication() {

    /** Token of the signed-in session, null until the app sets it. */
    var token: String? = null
}
