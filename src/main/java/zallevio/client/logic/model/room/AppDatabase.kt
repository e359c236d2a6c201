/*
 * Defines the app's Room database: it lists the entity tables, registers a string-array type
 * converter, declares abstract accessors for DAOs named after each entity, and adds bulk delete
 * helpers built on those accessors. getDatabase lazily builds one shared instance and registers
 * five migrations, which Room chains to bring a file at any version from 1 to 5 up to schema
 * version 6. The first three migrations add a column, or a column and a table, and skip their work
 * when the column is already there. The fourth creates two tables. The last rebuilds each
 * Service-related table it lists so that its foreign key cascades deletes.
 */
package zallevio.client.logic.model.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zallevio.core.CoreApplication
import zallevio.client.logic.model.room.converter.StringArrayConverter
import zallevio.client.logic.model.room.dao.client.DaoClient
import zallevio.client.logic.model.room.dao.client.DaoCompany
import zallevio.client.logic.model.room.dao.client.DaoMenu
import zallevio.client.logic.model.room.dao.client.DaoParameter
import zallevio.client.logic.model.room.dao.configuration.DaoConfiguration
import zallevio.client.logic.model.room.dao.device.DaoDevice
import zallevio.client.logic.model.room.dao.favorite.DaoFavorite
import zallevio.client.logic.model.room.dao.location.DaoLocation
import zallevio.client.logic.model.room.dao.service.DaoService
import zallevio.client.logic.model.room.dao.service.DaoServiceCargoInfo
import zallevio.client.logic.model.room.dao.service.DaoServiceClient
import zallevio.client.logic.model.room.dao.service.DaoServiceCompany
import zallevio.client.logic.model.room.dao.service.DaoServiceCurrency
import zallevio.client.logic.model.room.dao.service.DaoServiceDestination
import zallevio.client.logic.model.room.dao.service.DaoServiceDestinationContact
import zallevio.client.logic.model.room.dao.service.DaoServiceDestinationFavoriteAddress
import zallevio.client.logic.model.room.dao.service.DaoServiceDriver
import zallevio.client.logic.model.room.dao.service.DaoServiceFlight
import zallevio.client.logic.model.room.dao.service.DaoServiceLocation
import zallevio.client.logic.model.room.dao.service.DaoServicePassenger
import zallevio.client.logic.model.room.dao.service.DaoServicePayment
import zallevio.client.logic.model.room.dao.service.DaoServicePaymentCard
import zallevio.client.logic.model.room.dao.service.DaoServicePaymentCardError
import zallevio.client.logic.model.room.dao.service.DaoServicePickup
import zallevio.client.logic.model.room.dao.service.DaoServicePickupContact
import zallevio.client.logic.model.room.dao.service.DaoServicePickupFavoriteAddress
import zallevio.client.logic.model.room.dao.service.DaoServicePickupPlaceZone
import zallevio.client.logic.model.room.dao.service.DaoServicePickupPlaceZoneEntrance
import zallevio.client.logic.model.room.dao.service.DaoServicePromo
import zallevio.client.logic.model.room.dao.service.DaoServiceRequestBy
import zallevio.client.logic.model.room.dao.service.DaoServiceRoute
import zallevio.client.logic.model.room.dao.service.DaoServiceSpliceService
import zallevio.client.logic.model.room.dao.service.DaoServiceSpliceServiceFinishLocation
import zallevio.client.logic.model.room.dao.service.DaoServiceStatus
import zallevio.client.logic.model.room.dao.service.DaoServiceType
import zallevio.client.logic.model.room.dao.service.DaoServiceVehicle
import zallevio.client.logic.model.room.entity.client.RoomClient
import zallevio.client.logic.model.room.entity.client.RoomCompany
import zallevio.client.logic.model.room.entity.client.RoomMenu
import zallevio.client.logic.model.room.entity.client.RoomParameter
import zallevio.client.logic.model.room.entity.configuration.RoomConfiguration
import zallevio.client.logic.model.room.entity.device.RoomDevice
import zallevio.client.logic.model.room.entity.favorite.RoomFavorite
import zallevio.client.logic.model.room.entity.location.RoomLocation
import zallevio.client.logic.model.room.entity.service.RoomService
import zallevio.client.logic.model.room.entity.service.RoomServiceCargoInfo
import zallevio.client.logic.model.room.entity.service.RoomServiceClient
import zallevio.client.logic.model.room.entity.service.RoomServiceCompany
import zallevio.client.logic.model.room.entity.service.RoomServiceCurrency
import zallevio.client.logic.model.room.entity.service.RoomServiceDestination
import zallevio.client.logic.model.room.entity.service.RoomServiceDestinationContact
import zallevio.client.logic.model.room.entity.service.RoomServiceDestinationFavoriteAddress
import zallevio.client.logic.model.room.entity.service.RoomServiceDriver
import zallevio.client.logic.model.room.entity.service.RoomServiceFlight
import zallevio.client.logic.model.room.entity.service.RoomServiceLocation
import zallevio.client.logic.model.room.entity.service.RoomServicePassenger
import zallevio.client.logic.model.room.entity.service.RoomServicePayment
import zallevio.client.logic.model.room.entity.service.RoomServicePaymentCard
import zallevio.client.logic.model.room.entity.service.RoomServicePaymentCardError
import zallevio.client.logic.model.room.entity.service.RoomServicePickup
import zallevio.client.logic.model.room.entity.service.RoomServicePickupContact
import zallevio.client.logic.model.room.entity.service.RoomServicePickupFavoriteAddress
import zallevio.client.logic.model.room.entity.service.RoomServicePickupPlaceZone
import zallevio.client.logic.model.room.entity.service.RoomServicePickupPlaceZoneEntrance
import zallevio.client.logic.model.room.entity.service.RoomServicePromo
import zallevio.client.logic.model.room.entity.service.RoomServiceRequestBy
import zallevio.client.logic.model.room.entity.service.RoomServiceRoute
import zallevio.client.logic.model.room.entity.service.RoomServiceSpliceService
import zallevio.client.logic.model.room.entity.service.RoomServiceSpliceServiceFinishLocation
import zallevio.client.logic.model.room.entity.service.RoomServiceStatus
import zallevio.client.logic.model.room.entity.service.RoomServiceType
import zallevio.client.logic.model.room.entity.service.RoomServiceVehicle
import kotlin.io.use

/**
 * Room checks that the tables on disk match these entity classes for schema version 6, which is
 * the version the migration chain must reach. Adding an entity or changing a column here means
 * raising version and adding a Migration to the builder in getDatabase; otherwise Room refuses to
 * open an existing file. exportSchema = true makes the annotation processor write each version's
 * schema when a schema location is configured in the build.
 */
@Database(entities = [RoomClient::class, RoomCompany::class, RoomMenu::class, RoomParameter::class, RoomConfiguration::class,
                    RoomDevice::class, RoomLocation::class, RoomService::class, RoomServiceCargoInfo::class, RoomServiceClient::class,
                    RoomServiceCompany::class, RoomServiceCurrency::class, RoomServiceDestination::class, RoomServiceDestinationContact::class, RoomServiceDestinationFavoriteAddress::class,
                    RoomServiceDriver::class, RoomServiceFlight::class, RoomServiceLocation::class, RoomServicePassenger::class, RoomServicePayment::class, RoomServicePaymentCard::class,
                    RoomServicePaymentCardError::class, RoomServicePickup::class, RoomServicePickupContact::class, RoomServicePickupPlaceZone::class, RoomServicePickupPlaceZoneEntrance::class,
                    RoomServicePickupFavoriteAddress::class, RoomServiceRequestBy::class, RoomServiceRoute::class, RoomServiceStatus::class, RoomServiceType::class,
                    RoomServiceVehicle::class, RoomServicePromo::class, RoomFavorite::class, RoomServiceSpliceService::class, RoomServiceSpliceServiceFinishLocation::class],
                    version = 6, exportSchema = true)
/**
 * Because it is registered on the database rather than on one entity, StringArrayConverter's
 * conversions apply to every entity and DAO in this database.
 */
@TypeConverters(StringArrayConverter::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Everything here is static state shared by the whole process: the cached instance, the
     * migration objects handed to the builder, and the SQL helpers those migrations call.
     */
    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null
        /**
         * Moves a version 1 file to version 2. It adds the nullable priceUndiscounted column to
         * Service and creates the ServicePromo table with indices on id and service.
         * ServicePromo.service is a text foreign key to Service.id with NO ACTION on update and
         * delete; MIGRATION_5_6 later rebuilds that table so the key cascades.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // Room calls this with the open database when the file reports version 1 and a higher
            // version is requested. A SQL error thrown here leaves migrate and makes the open
            // fail.
            override fun migrate(db: SupportSQLiteDatabase) {
                // Skip if the column is already there
                if (columnExists(db, "Service", "priceUndiscounted"))
                    // The guard checks only Service.priceUndiscounted. When that column already
                    // exists, the whole method returns, so the ServicePromo statements below are
                    // skipped as well. SQLite rejects ADD COLUMN for a name that is already
                    // present, which is why the check runs before the ALTER.
                    return

                // The ALTER runs first, so if it throws, none of the ServicePromo statements run.
                // The table and both index statements use IF NOT EXISTS, so a file that already
                // has them passes without error. The index names follow Room's
                // index_<Table>_<column> pattern, and Room's post-migration check compares indices
                // with the entity definition.
                db.execAllSql(
                    "ALTER TABLE Service ADD COLUMN priceUndiscounted REAL",
                    "CREATE TABLE IF NOT EXISTS `ServicePromo` (`service` TEXT, `id` TEXT PRIMARY KEY NOT NULL, `typeDiscount` TEXT, `valueDiscount` REAL, " +
                            "`code` TEXT, `expireAt` TEXT, `currencySymbol` TEXT, FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION " +
                            ")",
                    "CREATE INDEX IF NOT EXISTS `index_ServicePromo_id` ON `ServicePromo` (`id`)",
                    "CREATE INDEX IF NOT EXISTS `index_ServicePromo_service` ON `ServicePromo` (`service`)"
                )
            }
        }
        /**
         * Moves a version 2 file to version 3 by adding a nullable speed REAL column to
         * ServiceLocation.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            // When a file starts at version 1, Room runs this right after MIGRATION_1_2 in the
            // same upgrade.
            override fun migrate(db: SupportSQLiteDatabase) {
                // Skip if the column is already there
                if (columnExists(db, "ServiceLocation", "speed"))
                    // For example, suppose ServiceLocation has the columns service, id, bearing,
                    // latitude and longitude. columnExists scans those five names, finds no speed
                    // and returns false, so the ALTER below runs. If speed is already present, the
                    // migration returns here and Room only records the new version.
                    return

                // ADD COLUMN without a DEFAULT leaves speed NULL in every existing row.
                // MIGRATION_5_6 copies speed by name into the rebuilt ServiceLocation, so the
                // column must exist before that migration runs.
                db.execSQL("ALTER TABLE ServiceLocation ADD COLUMN speed REAL")
            }
        }
        /**
         * Moves a version 3 file to version 4 by adding a nullable vehicleTypeId INTEGER column to
         * ServiceVehicle, with the same guard as MIGRATION_2_3.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            // Reached either directly from a version 3 file or after MIGRATION_2_3 in a longer
            // chain.
            override fun migrate(db: SupportSQLiteDatabase) {
                // Skip if the column is already there
                if (columnExists(db, "ServiceVehicle", "vehicleTypeId"))
                    // If ServiceVehicle already has vehicleTypeId, the method returns without
                    // changes; otherwise the ALTER below would fail with a duplicate column error.
                    return

                // Existing vehicles get NULL in vehicleTypeId. The INSERT ... SELECT in
                // MIGRATION_5_6 names this column, so the rebuild of ServiceVehicle depends on it
                // existing.
                db.execSQL("ALTER TABLE ServiceVehicle ADD COLUMN vehicleTypeId INTEGER")
            }
        }
        /**
         * Moves a version 4 file to version 5 by creating ServiceSpliceService and its child table
         * ServiceSpliceServiceFinishLocation. There is no column guard here. Every statement uses
         * IF NOT EXISTS instead, so a file that already has these objects passes through
         * unchanged.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            // Runs after MIGRATION_3_4 when the upgrade starts from an earlier version.
            override fun migrate(db: SupportSQLiteDatabase) {
                // service is declared UNIQUE because ServiceSpliceServiceFinishLocation points its
                // foreign key at ServiceSpliceService(service) rather than at the primary key.
                // SQLite requires the parent column of a foreign key to be a primary key or to
                // carry a unique index. id is AUTOINCREMENT, so SQLite assigns it when an insert
                // leaves it out.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceSpliceService` (`service` TEXT UNIQUE, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`shortId` INTEGER, FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceSpliceService_id` ON `ServiceSpliceService` (`id`)")
                // This unique index on service covers the same column as the UNIQUE constraint.
                // MIGRATION_5_6 rebuilds the table without the column constraint and keeps a
                // unique index of this name, which still meets SQLite's requirement for the child
                // table's foreign key.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ServiceSpliceService_service` ON `ServiceSpliceService` (`service`)")
                // Each finish location row links to a ServiceSpliceService row by the text service
                // value, not by ServiceSpliceService.id. Its other columns are the same as those
                // of ServiceDestination.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ServiceSpliceServiceFinishLocation` (`service` TEXT, `id` TEXT PRIMARY KEY NOT NULL, " +
                        "`latitude` REAL, `longitude` REAL, `mainText` TEXT, `onRoute` INTEGER, `price` REAL, `secondaryText` TEXT, " +
                        "FOREIGN KEY(`service`) REFERENCES `ServiceSpliceService`(`service`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                // Indexing the child column service lets SQLite find the matching rows without
                // scanning this table when it checks or follows the foreign key from
                // ServiceSpliceService.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceSpliceServiceFinishLocation_service` ON `ServiceSpliceServiceFinishLocation` (`service`)")
            }
        }
        /**
         * Moves a version 5 file to version 6. It rebuilds each table listed below with the same
         * columns, but with its foreign key declared ON DELETE CASCADE. SQLite's ALTER TABLE
         * cannot change a foreign key, so every table goes through the same steps: create
         * <Table>_new, copy the rows with INSERT ... SELECT, drop the old table, rename the new
         * one, and recreate its index.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            // With SQLite enforcing foreign keys, deleting a Service row removes the rows that
            // reference it directly, and the chain continues further down. A removed
            // ServiceDestination row takes its contact and favorite address rows with it. A
            // ServicePayment row takes its card and card error rows. A ServicePickup row takes its
            // contact, favorite address, place zone and entrance rows.
            // ServiceSpliceServiceFinishLocation follows ServiceSpliceService through its service
            // column.
            override fun migrate(db: SupportSQLiteDatabase) {
                // ServiceCargoInfo

                db.execSQL(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceCargoInfo_new (
                            service TEXT,
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            description TEXT,
                            noHelpers INTEGER,
                            noLevelDestination INTEGER,
                            noLevelOrigin INTEGER,
                            photos TEXT,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent()
                )
                // The copy names its columns on both sides, so it does not depend on column order
                // in the old table, but every listed column must exist there. Ids are copied
                // unchanged, which keeps child rows pointing at the same parent keys, for example
                // ServicePaymentCard.payment at ServicePayment.id. Inserting explicit values into
                // an AUTOINCREMENT column moves that table's sequence past the largest copied id.
                db.execSQL(
                    """
                        INSERT INTO ServiceCargoInfo_new (
                            service, id, description, noHelpers, noLevelDestination, noLevelOrigin, photos
                        )
                        SELECT
                        service, id, description, noHelpers, noLevelDestination, noLevelOrigin, photos
                        FROM ServiceCargoInfo
                    """.trimIndent()
                )
                // The old table is dropped before the rename because the new name would otherwise
                // collide with it. Dropping it also deletes its indices, which frees the index
                // name that is recreated right after the rename.
                db.execSQL("DROP TABLE ServiceCargoInfo")
                // The index is created after the rename so that it attaches to the renamed table.
                // Index names are unique per database: if this ran while the old table still held
                // an index of that name, IF NOT EXISTS would skip it and the drop would leave the
                // table without one. The tables below repeat this sequence, one execAllSql call
                // each. ServiceSpliceService is rebuilt before its child
                // ServiceSpliceServiceFinishLocation and keeps a unique index on service, which
                // that child's foreign key targets.
                db.execAllSql(
                    "ALTER TABLE ServiceCargoInfo_new RENAME TO ServiceCargoInfo",
                    "CREATE INDEX IF NOT EXISTS index_ServiceCargoInfo_service ON ServiceCargoInfo(service)"
                )

                // ServiceClient

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceClient_new (
                            service TEXT,
                            id TEXT PRIMARY KEY NOT NULL,
                            firstLastName TEXT,
                            firstName TEXT,
                            secondLastName TEXT,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceClient_new (
                            service, id, firstLastName, firstName, secondLastName
                        )
                        SELECT
                            service, id, firstLastName, firstName, secondLastName
                        FROM ServiceClient
                    """.trimIndent(),
                    "DROP TABLE ServiceClient",
                    "ALTER TABLE ServiceClient_new RENAME TO ServiceClient",
                    "CREATE INDEX IF NOT EXISTS index_ServiceClient_service ON ServiceClient(service)"
                )

                // ServiceCompany

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceCompany_new (
                            service TEXT,
                            id TEXT PRIMARY KEY NOT NULL,
                            businessName TEXT,
                            tradeName TEXT,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceCompany_new (
                            service, id, businessName, tradeName
                        )
                        SELECT
                            service, id, businessName, tradeName
                        FROM ServiceCompany
                    """.trimIndent(),
                    "DROP TABLE ServiceCompany",
                    "ALTER TABLE ServiceCompany_new RENAME TO ServiceCompany",
                    "CREATE INDEX IF NOT EXISTS index_ServiceCompany_service ON ServiceCompany(service)"
                )

                // ServiceCurrency

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceCurrency_new (
                            service TEXT,
                            id INTEGER PRIMARY KEY NOT NULL,
                            code TEXT,
                            name TEXT,
                            symbol TEXT,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceCurrency_new (
                            service, id, code, name, symbol
                        )
                        SELECT
                            service, id, code, name, symbol
                        FROM ServiceCurrency
                    """.trimIndent(),
                    "DROP TABLE ServiceCurrency",
                    "ALTER TABLE ServiceCurrency_new RENAME TO ServiceCurrency",
                    "CREATE INDEX IF NOT EXISTS index_ServiceCurrency_service ON ServiceCurrency(service)"
                )

                // ServiceDestination

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceDestination_new (
                            service TEXT,
                            id TEXT PRIMARY KEY NOT NULL,
                            latitude REAL,
                            longitude REAL,
                            mainText TEXT,
                            onRoute INTEGER,
                            price REAL,
                            secondaryText TEXT,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceDestination_new (
                            service, id, latitude, longitude, mainText, onRoute, price, secondaryText
                        )
                        SELECT
                            service, id, latitude, longitude, mainText, onRoute, price, secondaryText
                        FROM ServiceDestination
                    """.trimIndent(),
                    "DROP TABLE ServiceDestination",
                    "ALTER TABLE ServiceDestination_new RENAME TO ServiceDestination",
                    "CREATE INDEX IF NOT EXISTS index_ServiceDestination_service ON ServiceDestination(service)"
                )

                // ServiceDestinationContact

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceDestinationContact_new (
                            destination TEXT,
                            primaryKey INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            id TEXT,
                            cellphone TEXT,
                            countryCode TEXT,
                            firstLastName TEXT,
                            firstName TEXT,
                            fullNameFormat TEXT,
                            secondLastName TEXT,
                            FOREIGN KEY(destination) REFERENCES ServiceDestination(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceDestinationContact_new (
                            destination, primaryKey, id, cellphone, countryCode,
                            firstLastName, firstName, fullNameFormat, secondLastName
                        )
                        SELECT
                            destination, primaryKey, id, cellphone, countryCode,
                            firstLastName, firstName, fullNameFormat, secondLastName
                        FROM ServiceDestinationContact
                    """.trimIndent(),
                    "DROP TABLE ServiceDestinationContact",
                    "ALTER TABLE ServiceDestinationContact_new RENAME TO ServiceDestinationContact",
                    "CREATE INDEX IF NOT EXISTS index_ServiceDestinationContact_destination ON ServiceDestinationContact(destination)"
                )

                // ServiceDestinationFavoriteAddress

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceDestinationFavoriteAddress_new (
                            destination TEXT,
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            alias TEXT,
                            FOREIGN KEY(destination) REFERENCES ServiceDestination(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceDestinationFavoriteAddress_new (
                            destination, id, alias
                        )
                        SELECT
                            destination, id, alias
                        FROM ServiceDestinationFavoriteAddress
                    """.trimIndent(),
                    "DROP TABLE ServiceDestinationFavoriteAddress",
                    "ALTER TABLE ServiceDestinationFavoriteAddress_new RENAME TO ServiceDestinationFavoriteAddress",
                    "CREATE INDEX IF NOT EXISTS index_ServiceDestinationFavoriteAddress_destination ON ServiceDestinationFavoriteAddress(destination)"
                )

                // ServiceDriver

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceDriver_new (
                            service TEXT,
                            code TEXT PRIMARY KEY NOT NULL,
                            firstLastName TEXT,
                            firstName TEXT,
                            phoneNumber TEXT,
                            pictureAnimatedUrl TEXT,
                            pictureUrl TEXT,
                            rating REAL,
                            secondLastName TEXT,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceDriver_new (
                            service, code, firstLastName, firstName, phoneNumber,
                            pictureAnimatedUrl, pictureUrl, rating, secondLastName
                        )
                        SELECT
                            service, code, firstLastName, firstName, phoneNumber,
                            pictureAnimatedUrl, pictureUrl, rating, secondLastName
                        FROM ServiceDriver
                    """.trimIndent(),
                    "DROP TABLE ServiceDriver",
                    "ALTER TABLE ServiceDriver_new RENAME TO ServiceDriver",
                    "CREATE INDEX IF NOT EXISTS index_ServiceDriver_service ON ServiceDriver(service)"
                )

                // ServiceFlight

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceFlight_new (
                            service TEXT,
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            flightAirline TEXT,
                            flightNumber TEXT,
                            flightOrigin TEXT,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceFlight_new (
                            service, id, flightAirline, flightNumber, flightOrigin
                        )
                        SELECT
                            service, id, flightAirline, flightNumber, flightOrigin
                        FROM ServiceFlight
                    """.trimIndent(),
                    "DROP TABLE ServiceFlight",
                    "ALTER TABLE ServiceFlight_new RENAME TO ServiceFlight",
                    "CREATE INDEX IF NOT EXISTS index_ServiceFlight_service ON ServiceFlight(service)"
                )

                // ServiceLocation

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceLocation_new (
                            service TEXT,
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            bearing REAL,
                            latitude REAL,
                            longitude REAL,
                            speed REAL,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceLocation_new (
                            service, id, bearing, latitude, longitude, speed
                        )
                        SELECT
                            service, id, bearing, latitude, longitude, speed
                        FROM ServiceLocation
                    """.trimIndent(),
                    "DROP TABLE ServiceLocation",
                    "ALTER TABLE ServiceLocation_new RENAME TO ServiceLocation",
                    "CREATE INDEX IF NOT EXISTS index_ServiceLocation_service ON ServiceLocation(service)"
                )

                // ServicePassenger

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServicePassenger_new (
                            service TEXT,
                            id INTEGER PRIMARY KEY NOT NULL,
                            cellPhone TEXT,
                            clientId INTEGER,
                            countryCode TEXT,
                            firstLastName TEXT,
                            firstName TEXT,
                            secondLastName TEXT,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServicePassenger_new (
                            service, id, cellPhone, clientId, countryCode,
                            firstLastName, firstName, secondLastName
                        )
                        SELECT
                            service, id, cellPhone, clientId, countryCode,
                            firstLastName, firstName, secondLastName
                        FROM ServicePassenger
                    """.trimIndent(),
                    "DROP TABLE ServicePassenger",
                    "ALTER TABLE ServicePassenger_new RENAME TO ServicePassenger",
                    "CREATE INDEX IF NOT EXISTS index_ServicePassenger_service ON ServicePassenger(service)"
                )

                // ServicePayment

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServicePayment_new (
                            service TEXT,
                            id INTEGER PRIMARY KEY NOT NULL,
                            description TEXT,
                            name TEXT,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServicePayment_new (
                            service, id, description, name
                        )
                        SELECT
                            service, id, description, name
                        FROM ServicePayment
                    """.trimIndent(),
                    "DROP TABLE ServicePayment",
                    "ALTER TABLE ServicePayment_new RENAME TO ServicePayment",
                    "CREATE INDEX IF NOT EXISTS index_ServicePayment_service ON ServicePayment(service)"
                )

                // ServicePaymentCard

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServicePaymentCard_new (
                            payment INTEGER,
                            id TEXT PRIMARY KEY NOT NULL,
                            brand TEXT,
                            lastCardNumber TEXT,
                            name TEXT,
                            FOREIGN KEY(payment) REFERENCES ServicePayment(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServicePaymentCard_new (
                            payment, id, brand, lastCardNumber, name
                        )
                        SELECT
                            payment, id, brand, lastCardNumber, name
                        FROM ServicePaymentCard
                    """.trimIndent(),
                    "DROP TABLE ServicePaymentCard",
                    "ALTER TABLE ServicePaymentCard_new RENAME TO ServicePaymentCard",
                    "CREATE INDEX IF NOT EXISTS index_ServicePaymentCard_payment ON ServicePaymentCard(payment)"
                )

                // ServicePaymentCardError

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServicePaymentCardError_new (
                            payment INTEGER,
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            code TEXT,
                            details TEXT,
                            FOREIGN KEY(payment) REFERENCES ServicePayment(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServicePaymentCardError_new (
                            payment, id, code, details
                        )
                        SELECT
                            payment, id, code, details
                        FROM ServicePaymentCardError
                    """.trimIndent(),
                    "DROP TABLE ServicePaymentCardError",
                    "ALTER TABLE ServicePaymentCardError_new RENAME TO ServicePaymentCardError",
                    "CREATE INDEX IF NOT EXISTS index_ServicePaymentCardError_payment ON ServicePaymentCardError(payment)"
                )

                // ServicePickup

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServicePickup_new (
                            service TEXT,
                            id TEXT PRIMARY KEY NOT NULL,
                            latitude REAL,
                            longitude REAL,
                            mainText TEXT,
                            onRoute INTEGER,
                            price REAL,
                            secondaryText TEXT,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServicePickup_new (
                            service, id, latitude, longitude, mainText,
                            onRoute, price, secondaryText
                        )
                        SELECT
                            service, id, latitude, longitude, mainText,
                            onRoute, price, secondaryText
                        FROM ServicePickup
                    """.trimIndent(),
                    "DROP TABLE ServicePickup",
                    "ALTER TABLE ServicePickup_new RENAME TO ServicePickup",
                    "CREATE INDEX IF NOT EXISTS index_ServicePickup_service ON ServicePickup(service)"
                )

                // ServicePickupContact

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServicePickupContact_new (
                            pickup TEXT,
                            primaryKey INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            id TEXT,
                            cellphone TEXT,
                            countryCode TEXT,
                            firstLastName TEXT,
                            firstName TEXT,
                            fullNameFormat TEXT,
                            secondLastName TEXT,
                            FOREIGN KEY(pickup) REFERENCES ServicePickup(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServicePickupContact_new (
                            pickup, primaryKey, id, cellphone, countryCode,
                            firstLastName, firstName, fullNameFormat, secondLastName
                        )
                        SELECT
                            pickup, primaryKey, id, cellphone, countryCode,
                            firstLastName, firstName, fullNameFormat, secondLastName
                        FROM ServicePickupContact
                    """.trimIndent(),
                    "DROP TABLE ServicePickupContact",
                    "ALTER TABLE ServicePickupContact_new RENAME TO ServicePickupContact",
                    "CREATE INDEX IF NOT EXISTS index_ServicePickupContact_pickup ON ServicePickupContact(pickup)"
                )

                // ServicePickupFavoriteAddress

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServicePickupFavoriteAddress_new (
                            pickup TEXT,
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            alias TEXT,
                            FOREIGN KEY(pickup) REFERENCES ServicePickup(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServicePickupFavoriteAddress_new (
                            pickup, id, alias
                        )
                        SELECT
                            pickup, id, alias
                        FROM ServicePickupFavoriteAddress
                    """.trimIndent(),
                    "DROP TABLE ServicePickupFavoriteAddress",
                    "ALTER TABLE ServicePickupFavoriteAddress_new RENAME TO ServicePickupFavoriteAddress",
                    "CREATE INDEX IF NOT EXISTS index_ServicePickupFavoriteAddress_pickup ON ServicePickupFavoriteAddress(pickup)"
                )

                // ServicePickupPlaceZone

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServicePickupPlaceZone_new (
                            pickup TEXT,
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            description TEXT,
                            FOREIGN KEY(pickup) REFERENCES ServicePickup(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServicePickupPlaceZone_new (
                            pickup, id, description
                        )
                        SELECT
                            pickup, id, description
                        FROM ServicePickupPlaceZone
                    """.trimIndent(),
                    "DROP TABLE ServicePickupPlaceZone",
                    "ALTER TABLE ServicePickupPlaceZone_new RENAME TO ServicePickupPlaceZone",
                    "CREATE INDEX IF NOT EXISTS index_ServicePickupPlaceZone_pickup ON ServicePickupPlaceZone(pickup)"
                )

                // ServicePickupPlaceZoneEntrance

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServicePickupPlaceZoneEntrance_new (
                            pickup TEXT,
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            description TEXT,
                            latitude REAL,
                            longitude REAL,
                            FOREIGN KEY(pickup) REFERENCES ServicePickup(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServicePickupPlaceZoneEntrance_new (
                            pickup, id, description, latitude, longitude
                        )
                        SELECT
                            pickup, id, description, latitude, longitude
                        FROM ServicePickupPlaceZoneEntrance
                    """.trimIndent(),
                    "DROP TABLE ServicePickupPlaceZoneEntrance",
                    "ALTER TABLE ServicePickupPlaceZoneEntrance_new RENAME TO ServicePickupPlaceZoneEntrance",
                    "CREATE INDEX IF NOT EXISTS index_ServicePickupPlaceZoneEntrance_pickup ON ServicePickupPlaceZoneEntrance(pickup)"
                )

                // ServicePromo

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServicePromo_new (
                            service TEXT,
                            id TEXT PRIMARY KEY NOT NULL,
                            typeDiscount TEXT,
                            valueDiscount REAL,
                            code TEXT,
                            expireAt TEXT,
                            currencySymbol TEXT,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServicePromo_new (
                            service, id, typeDiscount, valueDiscount, code, expireAt, currencySymbol
                        )
                        SELECT
                            service, id, typeDiscount, valueDiscount, code, expireAt, currencySymbol
                        FROM ServicePromo
                    """.trimIndent(),
                    "DROP TABLE ServicePromo",
                    "ALTER TABLE ServicePromo_new RENAME TO ServicePromo",
                    "CREATE INDEX IF NOT EXISTS index_ServicePromo_service ON ServicePromo(service)"
                )

                // ServiceRequestBy

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceRequestBy_new (
                            service TEXT,
                            id TEXT PRIMARY KEY NOT NULL,
                            firstLastName TEXT,
                            firstName TEXT,
                            secondLastName TEXT,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceRequestBy_new (
                            service, id, firstLastName, firstName, secondLastName
                        )
                        SELECT
                            service, id, firstLastName, firstName, secondLastName
                        FROM ServiceRequestBy
                    """.trimIndent(),
                    "DROP TABLE ServiceRequestBy",
                    "ALTER TABLE ServiceRequestBy_new RENAME TO ServiceRequestBy",
                    "CREATE INDEX IF NOT EXISTS index_ServiceRequestBy_service ON ServiceRequestBy(service)"
                )

                // ServiceRoute

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceRoute_new (
                            service TEXT,
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            distanceInMeters INTEGER,
                            durationInSeconds INTEGER,
                            overviewPolyline TEXT,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceRoute_new (
                            service, id, distanceInMeters, durationInSeconds, overviewPolyline
                        )
                        SELECT
                            service, id, distanceInMeters, durationInSeconds, overviewPolyline
                        FROM ServiceRoute
                    """.trimIndent(),
                    "DROP TABLE ServiceRoute",
                    "ALTER TABLE ServiceRoute_new RENAME TO ServiceRoute",
                    "CREATE INDEX IF NOT EXISTS index_ServiceRoute_service ON ServiceRoute(service)"
                )

                // ServiceSpliceService

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceSpliceService_new (
                            service TEXT,
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            shortId INTEGER,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceSpliceService_new (
                            service, id, shortId
                        )
                        SELECT
                            service, id, shortId
                        FROM ServiceSpliceService
                    """.trimIndent(),
                    "DROP TABLE ServiceSpliceService",
                    "ALTER TABLE ServiceSpliceService_new RENAME TO ServiceSpliceService",
                    "CREATE UNIQUE INDEX IF NOT EXISTS index_ServiceSpliceService_service ON ServiceSpliceService(service)"
                )

                // ServiceSpliceServiceFinishLocation

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceSpliceServiceFinishLocation_new (
                            service TEXT,
                            id TEXT PRIMARY KEY NOT NULL,
                            latitude REAL,
                            longitude REAL,
                            mainText TEXT,
                            onRoute INTEGER,
                            price REAL,
                            secondaryText TEXT,
                            FOREIGN KEY(service) REFERENCES ServiceSpliceService(service) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceSpliceServiceFinishLocation_new (
                            service, id, latitude, longitude,
                            mainText, onRoute, price, secondaryText
                        )
                        SELECT
                            service, id, latitude, longitude,
                            mainText, onRoute, price, secondaryText
                        FROM ServiceSpliceServiceFinishLocation
                    """.trimIndent(),
                    "DROP TABLE ServiceSpliceServiceFinishLocation",
                    "ALTER TABLE ServiceSpliceServiceFinishLocation_new RENAME TO ServiceSpliceServiceFinishLocation",
                    "CREATE INDEX IF NOT EXISTS index_ServiceSpliceServiceFinishLocation_service ON ServiceSpliceServiceFinishLocation(service)"
                )

                // ServiceStatus

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceStatus_new (
                            service TEXT,
                            id INTEGER PRIMARY KEY NOT NULL,
                            description TEXT,
                            name TEXT,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceStatus_new (
                            service, id, description, name
                        )
                        SELECT
                            service, id, description, name
                        FROM ServiceStatus
                    """.trimIndent(),
                    "DROP TABLE ServiceStatus",
                    "ALTER TABLE ServiceStatus_new RENAME TO ServiceStatus",
                    "CREATE INDEX IF NOT EXISTS index_ServiceStatus_service ON ServiceStatus(service)"
                )

                // ServiceType

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceType_new (
                            service TEXT,
                            id INTEGER PRIMARY KEY NOT NULL,
                            cargoPhotoMax INTEGER,
                            cargoPhotoMin INTEGER,
                            description TEXT,
                            destinationsMax INTEGER,
                            destinationsMin INTEGER,
                            isCargo INTEGER,
                            isCourier INTEGER,
                            isRestrictedAddNewDestination INTEGER,
                            name TEXT,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceType_new (
                            service, id, cargoPhotoMax, cargoPhotoMin, description,
                            destinationsMax, destinationsMin, isCargo, isCourier,
                            isRestrictedAddNewDestination, name
                        )
                        SELECT
                            service, id, cargoPhotoMax, cargoPhotoMin, description,
                            destinationsMax, destinationsMin, isCargo, isCourier,
                            isRestrictedAddNewDestination, name
                        FROM ServiceType
                    """.trimIndent(),
                    "DROP TABLE ServiceType",
                    "ALTER TABLE ServiceType_new RENAME TO ServiceType",
                    "CREATE INDEX IF NOT EXISTS index_ServiceType_service ON ServiceType(service)"
                )

                // ServiceVehicle

                db.execAllSql(
                    """
                        CREATE TABLE IF NOT EXISTS ServiceVehicle_new (
                            service TEXT,
                            id INTEGER PRIMARY KEY NOT NULL,
                            colorHex TEXT,
                            layerOneUrl TEXT,
                            layerTwoUrl TEXT,
                            licensePlate TEXT,
                            make TEXT,
                            model TEXT,
                            vehicleType TEXT,
                            vehicleTypeId INTEGER,
                            FOREIGN KEY(service) REFERENCES Service(id) ON DELETE CASCADE
                        )
                    """.trimIndent(),
                    """
                        INSERT INTO ServiceVehicle_new (
                            service, id, colorHex, layerOneUrl, layerTwoUrl,
                            licensePlate, make, model, vehicleType, vehicleTypeId
                        )
                        SELECT
                            service, id, colorHex, layerOneUrl, layerTwoUrl,
                            licensePlate, make, model, vehicleType, vehicleTypeId
                        FROM ServiceVehicle
                    """.trimIndent(),
                    "DROP TABLE ServiceVehicle",
                    "ALTER TABLE ServiceVehicle_new RENAME TO ServiceVehicle",
                    "CREATE INDEX IF NOT EXISTS index_ServiceVehicle_service ON ServiceVehicle(service)"
                )
            }
        }
        private fun columnExists(db: SupportSQLiteDatabase, table: String, column: String) = db.query("PRAGMA table_info(`$table`)").use { cursor ->
            val nameIndex = cursor.getColumnIndex("name")
            // The cursor starts before the first row, so the first moveToNext lands on row one. It
            // returns false after the last row, which ends the loop.
            while (cursor.moveToNext()) {
                if (cursor.getString(nameIndex) == column)
                    // return@use leaves the use block with true on the first match, and use still
                    // closes the cursor on this early exit.
                    return@use true
            }
            // Reached only when no row matched, including when the result is empty. use closes the
            // cursor on this path too.
            return@use false
        }
        // Runs the statements one after another, in the given order
        private fun SupportSQLiteDatabase.execAllSql(vararg statements: String) {
            // With no arguments, nothing runs. A failing statement throws out of the loop, so the
            // statements after it do not run and the ones before it are not undone here.
            for (statement in statements)
                execSQL(statement)
        }
        /**
         * Returns the process-wide instance, building it on the first call with the given file
         * name. Once INSTANCE is set, name is ignored: a first call with "a.db" followed by one
         * with "b.db" returns the a.db database both times. Building does not open the file. Room
         * opens it and runs any needed migration on first access, so a migration failure shows up
         * at the first query rather than here.
         */
        fun getDatabase(name: String): AppDatabase {
            // Once an instance exists, the unlocked read returns it at once. Only a null result
            // makes the thread take the lock on the companion object.
            return INSTANCE ?: synchronized(this) {
                // INSTANCE is read again inside the lock. Two threads that both saw null queue
                // here, and the second finds the instance the first stored instead of building
                // another. The builder gets its Context from CoreApplication.getInstance() and the
                // five migrations. No destructive fallback is set, so a file whose version has no
                // migration path to 6 makes Room throw when it opens the file.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context = CoreApplication.getInstance(),
                    klass = AppDatabase::class.java,
                    name = name,
                ).addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6).build()
                // Stored while the lock is still held, so any thread that takes the lock
                // afterwards sees a non-null value.
                INSTANCE = instance
                // The last expression of the synchronized block is its value, so this is what
                // getDatabase returns on the path that builds the instance.
                instance
            }
        }
    }
    /**
     * Room generates the bodies of these abstract accessors. The delete helpers at the end of the
     * class reach their tables only through the DAOs returned here.
     */
    abstract fun DaoClient(): DaoClient
    abstract fun DaoCompany(): DaoCompany
    abstract fun DaoMenu(): DaoMenu
    abstract fun DaoParameter(): DaoParameter
    /**
     * None of deleteDatabase, deleteDevice or deleteService calls this DAO, so data reached
     * through it survives all three.
     */
    abstract fun DaoConfiguration(): DaoConfiguration
    /**
     * Only deleteDevice calls this DAO; deleteDatabase does not.
     */
    abstract fun DaoDevice(): DaoDevice
    abstract fun DaoFavorite(): DaoFavorite
    abstract fun DaoLocation(): DaoLocation
    /**
     * Both deleteDatabase and deleteService call deleteAll on this DAO.
     */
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
     * Calls deleteAll on the parameter, menu, company, client, favorite, location and service
     * DAOs, in that order. Configuration and device data are not touched, and the Service child
     * DAOs are not called directly; after MIGRATION_5_6 their tables reference Service with ON
     * DELETE CASCADE. Each call is a separate suspend call with no shared transaction in this
     * method. An exception therefore stops the sequence, and the calls already made are not rolled
     * back here.
     */
    suspend fun deleteDatabase() {
        DaoParameter().deleteAll()
        DaoMenu().deleteAll()
        DaoCompany().deleteAll()
        DaoClient().deleteAll()
        DaoFavorite().deleteAll()
        DaoLocation().deleteAll()
        // Service comes last in this sequence; deleteService runs this same single step on its
        // own.
        DaoService().deleteAll()
    }
    /**
     * Clears only what DaoDevice().deleteAll() removes. deleteDatabase does not include this call,
     * so a caller that wants both must call each one.
     */
    suspend fun deleteDevice() {
        DaoDevice().deleteAll()
    }
    /**
     * Runs only DaoService().deleteAll(), the same final step as deleteDatabase. Client, company,
     * menu, parameter, favorite, location, device and configuration data stay in place.
     */
    suspend fun deleteService() {
        DaoService().deleteAll()
    }
}
