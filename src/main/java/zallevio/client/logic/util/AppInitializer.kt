/*
 * Runs ServiceLocator setup at most once per process. The mutex serializes concurrent callers, and
 * once the flag is set, later calls return without effect, even when they pass a different mode.
 */
package zallevio.client.logic.util

import android.app.Application
import zallevio.client.logic.locator.ServiceLocator
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

object AppInitializer {
    private var initialized = false
    private val mutex = Mutex()

    suspend fun init(context: Application, mode: String) {
        mutex.withLock {
            if (initialized) {
                return
            }
            
            // 🔧 Inisialisasi ServiceLocator
            ServiceLocator.initialize(context, mode)
            
            // The flag is set only after initialize returns, so if initialize throws it stays
            // false and a later call tries again.
            initialized = true
            Timber.i("✅ AppInitializer completed successfully.")
        }
    }
}
