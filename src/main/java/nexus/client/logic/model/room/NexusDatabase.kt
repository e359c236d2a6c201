/*
 * Declares the app's Room database: the entity list and schema version, one abstract DAO accessor
 * per table that Room implements, helpers that empty groups of tables in an order that respects
 * their foreign keys, and a lazily built process-wide instance. getDatabase creates that instance
 * once under a lock. It upgrades older database files through the chained migrations and, when no
 * chain fits, drops and recreates the tables. NexusDao holds the instance and reaches the
 * accessors and the delete helpers through it.
 */
package nexus.client.logic.model.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import nexus.client.logic.model.room.dao.client.DaoClient
import nexus.client.logic.model.room.dao.client.DaoCompany
import nexus.client.logic.model.room.dao.client.DaoMenu
import nexus.client.logic.model.room.dao.client.DaoParameter
import nexus.client.logic.model.room.dao.configuration.DaoConfiguration
import nexus.client.logic.model.room.dao.device.DaoDevice
import nexus.client.logic.model.room.dao.favorite.DaoFavorite
import nexus.client.logic.model.room.dao.location.DaoLocation
import nexus.client.logic.model.room.dao.service.DaoService
import nexus.client.logic.model.room.dao.service.DaoServiceCargoInfo
import nexus.client.logic.model.room.dao.service.DaoServiceClient
import nexus.client.logic.model.room.dao.service.DaoServiceCompany
import nexus.client.logic.model.room.dao.service.DaoServiceCurrency
import nexus.client.logic.model.room.dao.service.DaoServiceDestination
import nexus.client.logic.model.room.dao.service.DaoServiceDestinationContact
import nexus.client.logic.model.room.dao.service.DaoServiceDestinationFavoriteAddress
import nexus.client.logic.model.room.dao.service.DaoServiceDriver
import nexus.client.logic.model.room.dao.service.DaoServiceFlight
import nexus.client.logic.model.room.dao.service.DaoServiceLocation
import nexus.client.logic.model.room.dao.service.DaoServicePassenger
import nexus.client.logic.model.room.dao.service.DaoServicePayment
import nexus.client.logic.model.room.dao.service.DaoServicePaymentCard
import nexus.client.logic.model.room.dao.service.DaoServicePaymentCardError
import nexus.client.logic.model.room.dao.service.DaoServicePickup
import nexus.client.logic.model.room.dao.service.DaoServicePickupContact
import nexus.client.logic.model.room.dao.service.DaoServicePickupFavoriteAddress
import nexus.client.logic.model.room.dao.service.DaoServicePickupPlaceZone
import nexus.client.logic.model.room.dao.service.DaoServicePickupPlaceZoneEntrance
import nexus.client.logic.model.room.dao.service.DaoServicePromo
import nexus.client.logic.model.room.dao.service.DaoServiceRequestBy
import nexus.client.logic.model.room.dao.service.DaoServiceRoute
import nexus.client.logic.model.room.dao.service.DaoServiceSpliceService
import nexus.client.logic.model.room.dao.service.DaoServiceSpliceServiceFinishLocation
import nexus.client.logic.model.room.dao.service.DaoServiceStatus
import nexus.client.logic.model.room.dao.service.DaoServiceType
import nexus.client.logic.model.room.dao.service.DaoServiceVehicle
import nexus.client.logic.model.room.entity.client.RoomClient
import nexus.client.logic.model.room.entity.client.RoomCompany
import nexus.client.logic.model.room.entity.client.RoomMenu
import nexus.client.logic.model.room.entity.client.RoomParameter
import nexus.client.logic.model.room.entity.configuration.RoomConfiguration
import nexus.client.logic.model.room.entity.device.RoomDevice
import nexus.client.logic.model.room.entity.favorite.RoomFavorite
import nexus.client.logic.model.room.entity.location.RoomLocation
import nexus.client.logic.model.room.entity.service.RoomService
import nexus.client.logic.model.room.entity.service.RoomServiceCargoInfo
import nexus.client.logic.model.room.entity.service.RoomServiceClient
import nexus.client.logic.model.room.entity.service.RoomServiceCompany
import nexus.client.logic.model.room.entity.service.RoomServiceCurrency
import nexus.client.logic.model.room.entity.service.RoomServiceDestination
import nexus.client.logic.model.room.entity.service.RoomServiceDestinationContact
import nexus.client.logic.model.room.entity.service.RoomServiceDestinationFavoriteAddress
import nexus.client.logic.model.room.entity.service.RoomServiceDriver
import nexus.client.logic.model.room.entity.service.RoomServiceFlight
import nexus.client.logic.model.room.entity.service.RoomServiceLocation
import nexus.client.logic.model.room.entity.service.RoomServicePassenger
import nexus.client.logic.model.room.entity.service.RoomServicePayment
import nexus.client.logic.model.room.entity.service.RoomServicePaymentCard
import nexus.client.logic.model.room.entity.service.RoomServicePaymentCardError
import nexus.client.logic.model.room.entity.service.RoomServicePickup
import nexus.client.logic.model.room.entity.service.RoomServicePickupContact
import nexus.client.logic.model.room.entity.service.RoomServicePickupFavoriteAddress
import nexus.client.logic.model.room.entity.service.RoomServicePickupPlaceZone
import nexus.client.logic.model.room.entity.service.RoomServicePickupPlaceZoneEntrance
import nexus.client.logic.model.room.entity.service.RoomServicePromo
import nexus.client.logic.model.room.entity.service.RoomServiceRequestBy
import nexus.client.logic.model.room.entity.service.RoomServiceRoute
import nexus.client.logic.model.room.entity.service.RoomServiceSpliceService
import nexus.client.logic.model.room.entity.service.RoomServiceSpliceServiceFinishLocation
import nexus.client.logic.model.room.entity.service.RoomServiceStatus
import nexus.client.logic.model.room.entity.service.RoomServiceType
import nexus.client.logic.model.room.entity.service.RoomServiceVehicle
import pe.com.dorravio.NexApplication

/**
 * On open, Room checks that the stored schema matches these entities at this version; an older
 * file is upgraded through the migrations registered in getDatabase, whose last end version must
 * equal this number.
 */
@Database(entities = [
    RoomClient::class,
    RoomCompany::class,
    RoomConfiguration::class,
    RoomDevice::class,
    RoomFavorite::class,
    RoomLocation::class,
    RoomMenu::class,
    RoomParameter::class,
    RoomService::class,
    RoomServiceCargoInfo::class,
    RoomServiceClient::class,
    RoomServiceCompany::class,
    RoomServiceCurrency::class,
    RoomServiceDestination::class,
    RoomServiceDestinationContact::class,
    RoomServiceDestinationFavoriteAddress::class,
    RoomServiceDriver::class,
    RoomServiceFlight::class,
    RoomServiceLocation::class,
    RoomServicePassenger::class,
    RoomServicePayment::class,
    RoomServicePaymentCard::class,
    RoomServicePaymentCardError::class,
    RoomServicePickup::class,
    RoomServicePickupContact::class,
    RoomServicePickupFavoriteAddress::class,
    RoomServicePickupPlaceZone::class,
    RoomServicePickupPlaceZoneEntrance::class,
    RoomServicePromo::class,
    RoomServiceRequestBy::class,
    RoomServiceRoute::class,
    RoomServiceSpliceService::class,
    RoomServiceSpliceServiceFinishLocation::class,
    RoomServiceStatus::class,
    RoomServiceType::class,
    RoomServiceVehicle::class
    ],
    version = 5
)

//[AÑADIR] cuando se agreguen campos se debe: 1) Agregar los campos en los modelos 2) Cambiar el valor 'version' de esta clase
// 3) Crear un nuevo val MIGRATION_ (con el valor anterior y actual de la 'version') con la información de la nueva columna a añadir
@TypeConverters(value = [])
abstract class NexusDatabase : RoomDatabase() {

    /*** ABSTRACT ***************************************************************************************************************************************************/

    abstract fun DaoClient(): DaoClient
    /**
     * Room generates the bodies of these accessors, and the delete helpers below as well as
     * NexusDao reach every table only through them.
     */
    abstract fun DaoDevice(): DaoDevice
    abstract fun DaoCompany(): DaoCompany
    abstract fun DaoConfiguration(): DaoConfiguration
    abstract fun DaoFavorite(): DaoFavorite
    abstract fun DaoLocation(): DaoLocation
    abstract fun DaoMenu(): DaoMenu
    abstract fun DaoParameter(): DaoParameter
    abstract fun DaoService(): DaoService
    abstract fun DaoServiceCargoInfo(): DaoServiceCargoInfo
    abstract fun DaoServiceClient(): DaoServiceClient
    abstract fun DaoServiceCompany(): DaoServiceCompany
    abstract fun DaoServiceCurrency(): DaoServiceCurrency
    abstract fun DaoServiceDestination(): DaoServiceDestination
    abstract fun DaoServiceDestinationContact(): DaoServiceDestinationContact
    abstract fun DaoServiceDestinationFavoriteAddress(): DaoServiceDestinationFavoriteAddress
    abstract fun DaoServiceDriver(): DaoServiceDriver
    abstract fun DaoServiceFlight(): DaoServiceFlight
    abstract fun DaoServiceLocation(): DaoServiceLocation
    abstract fun DaoServicePassenger(): DaoServicePassenger
    abstract fun DaoServicePayment(): DaoServicePayment
    abstract fun DaoServicePaymentCard(): DaoServicePaymentCard
    abstract fun DaoServicePaymentCardError(): DaoServicePaymentCardError
    abstract fun DaoServicePickup(): DaoServicePickup
    abstract fun DaoServicePickupContact(): DaoServicePickupContact
    abstract fun DaoServicePickupFavoriteAddress(): DaoServicePickupFavoriteAddress
    abstract fun DaoServicePickupPlaceZone(): DaoServicePickupPlaceZone
    abstract fun DaoServicePickupPlaceZoneEntrance(): DaoServicePickupPlaceZoneEntrance
    abstract fun DaoServicePromo(): DaoServicePromo
    abstract fun DaoServiceRequestBy(): DaoServiceRequestBy
    abstract fun DaoServiceRoute(): DaoServiceRoute
    abstract fun DaoServiceSpliceService(): DaoServiceSpliceService
    abstract fun DaoServiceSpliceServiceFinishLocation(): DaoServiceSpliceServiceFinishLocation
    abstract fun DaoServiceStatus(): DaoServiceStatus
    abstract fun DaoServiceType(): DaoServiceType
    abstract fun DaoServiceVehicle(): DaoServiceVehicle

    /**
     * Empties client, favorite, configuration, location and service data as a run of separate DAO
     * calls, with no transaction opened here; the device row is kept.
     */
    fun deleteDatabase() {
        deleteClient()
        deleteConfiguration()
        deleteLocation()
        deleteService()
    }

    /**
     * Deletes child tables before the tables they reference and Service last, so no row is removed
     * while another row still points at it through a foreign key; ServicePromo and
     * ServiceSpliceService reference Service(id), as the migrations below show. Keep this order
     * when adding a table that references Service.
     */
    fun deleteService() {
        // Goes before ServiceSpliceService because its service column references
        // ServiceSpliceService(service).
        DaoServiceSpliceServiceFinishLocation().deleteAll()
        DaoServiceSpliceService().deleteAll()
        DaoServiceVehicle().deleteAll()
        DaoServiceType().deleteAll()
        DaoServiceStatus().deleteAll()
        DaoServiceRoute().deleteAll()
        DaoServiceRequestBy().deleteAll()
        DaoServicePickupFavoriteAddress().deleteAll()
        DaoServicePickupPlaceZoneEntrance().deleteAll()
        DaoServicePickupPlaceZone().deleteAll()
        DaoServicePickupContact().deleteAll()
        // PickupFavoriteAddress, PickupPlaceZoneEntrance, PickupPlaceZone and PickupContact are
        // all cleared before ServicePickup, with the entrance table cleared before its zone table.
        DaoServicePickup().deleteAll()
        DaoServicePaymentCard().deleteAll()
        DaoServicePaymentCardError().deleteAll()
        // PaymentCard and PaymentCardError are cleared before ServicePayment, just as the
        // destination contact and favorite address tables are cleared before ServiceDestination.
        DaoServicePayment().deleteAll()
        DaoServicePassenger().deleteAll()
        DaoServiceLocation().deleteAll()
        DaoServiceFlight().deleteAll()
        DaoServiceDriver().deleteAll()
        DaoServiceDestinationFavoriteAddress().deleteAll()
        DaoServiceDestinationContact().deleteAll()
        DaoServiceDestination().deleteAll()
        DaoServiceCurrency().deleteAll()
        DaoServiceCompany().deleteAll()
        DaoServiceClient().deleteAll()
        DaoServiceCargoInfo().deleteAll()
        DaoServicePromo().deleteAll()
        // Runs last, since child tables such as ServicePromo and ServiceSpliceService point at
        // Service rows.
        DaoService().deleteAll()
    }

    /**
     * Parameters, menus and companies are removed before the client row, and favorites are cleared
     * here too, so deleteDatabase wipes them together with the client.
     */
    private fun deleteClient() {
        DaoParameter().deleteAll()
        DaoMenu().deleteAll()
        DaoCompany().deleteAll()
        DaoClient().deleteAll()
        DaoFavorite().deleteAll()
    }

    private fun deleteConfiguration() {
        DaoConfiguration().deleteAll()
    }

    private fun deleteLocation() {
        DaoLocation().deleteAll()
    }

    companion object {

        /**
         * Volatile so that a thread reading INSTANCE outside the lock sees a fully published
         * database.
         */
        @Volatile
        private var INSTANCE: NexusDatabase? = null

        /**
         * Double-checked locking: the first read skips the lock once the database exists, and the
         * check repeated inside the lock stops two threads that both saw null from building two
         * instances.
         */
        fun getDatabase(): NexusDatabase {
            return INSTANCE ?: synchronized(this) {
                // This return leaves getDatabase itself, because let and synchronized are inline.
                INSTANCE?.let { return it }

                // Opens or creates the file named NexusDatabase with the application context. An
                // install at version 1, 2, 3 or 4 is upgraded step by step through the listed
                // migrations and keeps its rows; when no migration path reaches the current
                // version, fallbackToDestructiveMigration makes Room drop and recreate the tables,
                // so the cached data is lost.
                val instance = Room.databaseBuilder(NexApplication.getAppContext(), NexusDatabase::class.java, "NexusDatabase")
                    .addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5
                    )
                    .fallbackToDestructiveMigration()
                    // NexusDao is read synchronously on the calling thread, the main one included
                    // (the Application's start, presenters).
                    .allowMainThreadQueries()
                    .build()
                // Stored while the lock is still held, so later callers take the fast path.
                INSTANCE = instance
                return instance
            }
        }

        /**
         * The SQL in each migration must reproduce exactly the tables, columns, indices and
         * foreign keys that Room derives from the entities at the target version; otherwise Room's
         * validation after migrating throws when the database opens. Version 1 to 2 adds the
         * ServicePromo table, keyed by a text id and tied to Service(id), and adds the
         * priceUndiscounted column to Service.
         */
        private val MIGRATION_1_2  = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `ServicePromo` (`service` TEXT, `id` TEXT PRIMARY KEY NOT NULL, `typeDiscount` TEXT, `valueDiscount` REAL, `code` TEXT, `expireAt` TEXT, `currencySymbol` TEXT, FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                // The index names follow the index_<table>_<column> pattern, and Room's schema
                // check compares these names.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePromo_id` ON `ServicePromo` (`id`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePromo_service` ON `ServicePromo` (`service`)")
                // The column is added without NOT NULL or a default, so rows already in Service
                // hold NULL there.
                db.execSQL("ALTER TABLE Service ADD COLUMN priceUndiscounted REAL")
            }
        }

        /**
         * Adds a nullable speed column, which existing ServiceLocation rows read as NULL.
         */
        private val MIGRATION_2_3  = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE ServiceLocation ADD COLUMN speed REAL")
            }
        }

        /**
         * Adds a nullable vehicleTypeId column to ServiceVehicle, which existing rows read as
         * NULL.
         */
        private val MIGRATION_3_4  = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE ServiceVehicle ADD COLUMN vehicleTypeId INTEGER")
            }
        }

        /**
         * Version 4 to 5 creates the two splice tables; ServiceSpliceService is created first
         * because ServiceSpliceServiceFinishLocation references it.
         */
        private val MIGRATION_4_5  = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // id is an autoincrement integer key, while service is UNIQUE, so any one service
                // id appears in at most one row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceSpliceService` (`service` TEXT UNIQUE, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shortId` INTEGER, FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceSpliceService_id` ON `ServiceSpliceService` (`id`)")
                // This unique index on service is what lets the finish-location table use service
                // as a foreign key target: SQLite requires the referenced parent columns to be a
                // primary key or to carry a unique index.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ServiceSpliceService_service` ON `ServiceSpliceService` (`service`)")
                // Rows here link by service to ServiceSpliceService(service), not to that table's
                // integer id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceSpliceServiceFinishLocation` (`service` TEXT, `id` TEXT PRIMARY KEY NOT NULL, `latitude` REAL, `longitude` REAL, `mainText` TEXT, `onRoute` INTEGER, `price` REAL, `secondaryText` TEXT, FOREIGN KEY(`service`) REFERENCES `ServiceSpliceService`(`service`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                // Indexes the foreign key column, so lookups and parent-row checks by service
                // avoid a full table scan.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceSpliceServiceFinishLocation_service` ON `ServiceSpliceServiceFinishLocation` (`service`)")
            }
        }
    }
}
