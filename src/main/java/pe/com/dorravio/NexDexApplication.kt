/*
 * Application subclass that installs MultiDex right after its base context is attached.
 */
package pe.com.dorravio

import android.content.Context
import androidx.multidex.MultiDex

open class NexDexApplication  : NexApplication(){

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

}
