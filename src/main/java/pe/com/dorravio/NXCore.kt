/*
 * Open base class whose context property returns the running NexApplication instance.
 */
package pe.com.dorravio

import android.content.Context

@NexusCore
 open class NXCore {

    val context: Context
        get() = NexApplication.instance
}
