/*
 * Builds one object per call of invoke, choosing what to build from the caseIndex given at
 * construction, so each ServiceFactory is a no-argument factory of the `() -> Any?` shape that
 * ComposeLocator keeps in its factories map. Most indices create a fresh instance on every call,
 * such as the API adapters, the repositories, MainTaskScheduler and AutoStartManager. Other
 * indices return shared objects from platform or app singletons: the thread's Choreographer,
 * LoggerFirebase, AppDatabase and the lazily built PushDatabase. A few indices return constants or
 * Unit, and two always throw.
 */
package zallevio.client.app.compose.compositionroot

import android.view.Choreographer
import androidx.room.Room
import androidx.savedstate.compose.LocalSavedStateRegistryOwner
import com.zallevio.common.concurrency.scheduler.MainTaskScheduler
import com.zallevio.core.CoreApplication
import com.zallevio.core.log.LoggerFirebase
import com.zallevio.core.service.BaseService
import com.zallevio.core.utils.autostart.AutoStartManager
import com.zallevio.core.views.dialog.ProgressDialog
import zallevio.client.app.activity.courier.contact.view.ActCourierContact
import zallevio.client.app.activity.courier.detail.view.ActCourier
import zallevio.client.app.activity.history.complete.view.ActCompleteDetail
import zallevio.client.app.activity.history.complete.view.adapter.AdapterDestination
import zallevio.client.app.compose.api.RideAPIAdapter
import zallevio.client.app.compose.core.di.Injector
import zallevio.client.app.compose.features.card.data.CardAPIAdapter
import zallevio.client.app.compose.features.chat.data.ChatAPIAdapter
import zallevio.client.app.compose.features.history.data.HistoryAPIAdapter
import zallevio.client.app.compose.features.payments.data.PaymentsAPIAdapter
import zallevio.client.app.compose.features.rate.data.RateAPIAdapter
import zallevio.client.app.compose.features.trips.data.TripsAPIAdapter
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.room.AppDatabase
import zallevio.client.logic.repository.ConfigRepository
import zallevio.client.logic.repository.ConfigurationRepository
import zallevio.client.logic.repository.DeviceRepository
import zallevio.client.logic.repository.LocationRepository
import zallevio.client.logic.repository.ServiceRepository
import zallevio.client.logic.repository.UserRepository
import zallevio.client.logic.util.Parameters
import zallevio.client.push.room.PushDatabase
import zallevio.client.push.room.repository.PushRepository
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * caseIndex is fixed for the object's life. Any value outside 0 to 28, negatives included, falls
 * through to the else branch and yields a new RideAPIAdapter.
 */
internal class ServiceFactory(private val caseIndex: Int) : Function0<Any?> {

    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> RateAPIAdapter()
            1 -> HistoryAPIAdapter()
            2 -> PaymentsAPIAdapter()
            3 -> ChatAPIAdapter()
            4 -> CardAPIAdapter()
            5 -> TripsAPIAdapter()
            // Index 6 never returns a value: every call throws NullPointerException to whoever
            // resolves through this factory.
            6 -> throw NullPointerException()
            7 -> "AM"
            8 -> "PM"
            // Choreographer.getInstance is per thread and throws IllegalStateException on a thread
            // with no Looper, so index 9 must be invoked on a looper thread such as the main
            // thread.
            9 -> Choreographer.getInstance()
            10 -> LoggerFirebase.getInstance()
            11 -> {
                val initialized = ServiceLocator.initialized
                val databaseName = ServiceLocator.dbName
                AppDatabase.getDatabase(databaseName)
            }
            // Double-checked locking on the PushDatabase object. The unlocked read skips the lock
            // once an instance exists. The second read inside synchronized stops two threads that
            // both saw null from each building a Room database. The database built here is named
            // PushDatabase, uses PushDatabase.migrations and is stored back, so later calls reuse
            // it.
            12 -> {
                val initialized = ServiceLocator.initialized
                val lock = PushDatabase
                var instance = PushDatabase.instance
                if (instance == null) {
                    synchronized(lock) {
                        val coreApp = CoreApplication.instance
                        instance = PushDatabase.instance ?: Room.databaseBuilder(
                            CoreApplication.getInstance(),
                            PushDatabase::class.java, "PushDatabase"
                        )
                            .addMigrations(PushDatabase.migrations)
                            .build()
                        PushDatabase.instance = instance
                    }
                }
                instance
            }
            // Indices 13 to 18 wrap ServiceLocator.database in a new repository on every call;
            // only ConfigRepository also receives a fresh Parameters object.
            13 -> {
                val initialized = ServiceLocator.initialized
                val database = ServiceLocator.database
                val parameters = Parameters()
                ConfigRepository(database, parameters)
            }
            14 -> {
                val initialized = ServiceLocator.initialized
                val database = ServiceLocator.database
                UserRepository(database)
            }
            15 -> {
                val initialized = ServiceLocator.initialized
                val database = ServiceLocator.database
                DeviceRepository(database)
            }
            16 -> {
                val initialized = ServiceLocator.initialized
                val database = ServiceLocator.database
                ServiceRepository(database)
            }
            17 -> {
                val initialized = ServiceLocator.initialized
                val database = ServiceLocator.database
                LocationRepository(database)
            }
            18 -> {
                val initialized = ServiceLocator.initialized
                val database = ServiceLocator.database
                ConfigurationRepository(database)
            }
            19 -> {
                // The cast throws ClassCastException when settingsStore.value holds a non-null
                // object that is not a PushDatabase.
                val value = ServiceLocator.settingsStore.value as PushDatabase
                PushRepository(value)
            }
            20 -> {
                val defaultFlags = BaseService.DEFAULT_FLAGS
                MainTaskScheduler()
            }
            21 -> AutoStartManager()
            22 -> {
                val defaultMode = ActCourierContact.DEFAULT_MODE
                Unit
            }
            // Maps each CharDirectionality's value code to its entry, building a new map per call;
            // associateBy keeps the last entry when two entries share a code.
            23 -> { val entries = CharDirectionality.entries; entries.associateBy { it.value } }
            // Builds an OBJECT-kind serial descriptor named kotlin.Unit with no elements.
            24 -> { val kind = StructureKind.OBJECT; buildSerialDescriptor("kotlin.Unit", kind) }
            25 -> ProgressDialog.createBoundsTransition()
            26 -> {
                val noRequest = ActCourier.NO_REQUEST
                Unit
            }
            // Index 27 always throws IllegalStateException with the fixed message.
            27 -> { val savedStateLocal = LocalSavedStateRegistryOwner; throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present") }
            // Creates a new AdapterDestination wired to a fresh DestinationDiffCallback on every
            // call.
            28 -> {
                val defaultValue = ActCompleteDetail.defaultValue
                val callback = AdapterDestination.DestinationDiffCallback()
                AdapterDestination(callback)
            }
            else -> {
                val container = Injector.container
                RideAPIAdapter()
            }
        }
    }
}
