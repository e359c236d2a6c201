/*
 * Keeps one app-wide Room database and the repositories built on it, each created lazily on first
 * access and cached afterwards. initialize must run before any repository is read, because it sets
 * the file name that the lazy database needs. It then touches each repository so they are all
 * built at once. The push repository is built on its own PushDatabase, not on this Room database.
 */
package zallevio.client.logic.locator

import android.app.Application
import zallevio.client.logic.model.room.AppDatabase
import zallevio.client.logic.util.Parameters
import zallevio.client.logic.repository.ConfigRepository
import zallevio.client.logic.repository.ConfigurationRepository
import zallevio.client.logic.repository.DeviceRepository
import zallevio.client.logic.repository.LocationRepository
import zallevio.client.logic.repository.ServiceRepository
import zallevio.client.logic.repository.UserRepository
import zallevio.client.push.room.PushDatabase
import zallevio.client.push.room.repository.PushRepository

object ServiceLocator
{
    // region Variables

    var initialized: Boolean = false
        private set

    /** Name of the Room database file */
    var databaseName : String? = null

    // endregion Variables


    // region Properties

    /** Room database instance */
    val database : AppDatabase by lazy {
        // Reading this before databaseName is set throws NullPointerException, and once it is
        // built, later changes to databaseName are ignored.
        AppDatabase.getDatabase(databaseName!!)
    }

    /** Shared preferences access */
    private val settingsStore : PushDatabase by lazy {
        PushDatabase.getDatabase()
    }

    val configRepository : ConfigRepository by lazy {
        ConfigRepository(database, Parameters)
    }

    val userRepository : UserRepository by lazy {
        UserRepository(database)
    }

    val deviceRepository : DeviceRepository by lazy {
        DeviceRepository(database)
    }

    val serviceRepository : ServiceRepository by lazy {
        ServiceRepository(database)
    }

    val locationRepository : LocationRepository by lazy {
        LocationRepository(database)
    }

    val configurationRepository : ConfigurationRepository by lazy {
        ConfigurationRepository(database)
    }

    val pushRepository : PushRepository by lazy {
        PushRepository(settingsStore)
    }

    // endregion Properties


    // region Methods

    fun initialize(app: Application, dbName: String)
    {
        // Later calls return here, so a different dbName passed after the first call has no
        // effect.
        if (initialized) return

        // A blank name falls back to the default database file
        ServiceLocator.databaseName = dbName.ifBlank { null } ?: "zallevio_client.db"

        // Naming each lazy property runs its initializer, and this first one also opens the
        // database.
        configRepository
        userRepository
        serviceRepository
        pushRepository

        deviceRepository
        locationRepository
        configurationRepository

        // This is reached only after every repository was built, so a constructor that throws
        // leaves the flag false.
        initialized = true
    }

    // endregion Methods
}
