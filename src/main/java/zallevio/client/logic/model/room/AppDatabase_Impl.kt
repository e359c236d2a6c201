/*
 * Implements the app's SQLite schema on top of the Room runtime. It creates every table with its
 * keys, indices and cascading foreign keys, checks an existing file against that same schema, and
 * hands out one lazily built DAO object per getter. Room drives it through createOpenDelegate,
 * whose hooks create, drop, open, prepare migration and validate, while createInvalidationTracker
 * and clearAllTables work from the same list of table names. Most tables hang off Service through
 * a service column, so deleting a Service row cascades to its details, and pickup, destination,
 * payment and splice rows cascade one level further. Those cascades only act because onOpen turns
 * foreign keys on for each connection before any DAO runs a query.
 */
package zallevio.client.logic.model.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import zallevio.client.logic.model.room.dao.client.DaoClient
import zallevio.client.logic.model.room.dao.client.DaoClient_Impl
import zallevio.client.logic.model.room.dao.client.DaoCompany
import zallevio.client.logic.model.room.dao.client.DaoCompany_Impl
import zallevio.client.logic.model.room.dao.client.DaoMenu
import zallevio.client.logic.model.room.dao.client.DaoMenu_Impl
import zallevio.client.logic.model.room.dao.client.DaoParameter
import zallevio.client.logic.model.room.dao.client.DaoParameter_Impl
import zallevio.client.logic.model.room.dao.configuration.DaoConfiguration
import zallevio.client.logic.model.room.dao.configuration.DaoConfiguration_Impl
import zallevio.client.logic.model.room.dao.device.DaoDevice
import zallevio.client.logic.model.room.dao.device.DaoDevice_Impl
import zallevio.client.logic.model.room.dao.favorite.DaoFavorite
import zallevio.client.logic.model.room.dao.favorite.DaoFavorite_Impl
import zallevio.client.logic.model.room.dao.location.DaoLocation
import zallevio.client.logic.model.room.dao.location.DaoLocation_Impl
import zallevio.client.logic.model.room.dao.service.DaoService
import zallevio.client.logic.model.room.dao.service.DaoServiceCargoInfo
import zallevio.client.logic.model.room.dao.service.DaoServiceCargoInfo_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceClient
import zallevio.client.logic.model.room.dao.service.DaoServiceClient_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceCompany
import zallevio.client.logic.model.room.dao.service.DaoServiceCompany_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceCurrency
import zallevio.client.logic.model.room.dao.service.DaoServiceCurrency_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceDestination
import zallevio.client.logic.model.room.dao.service.DaoServiceDestinationContact
import zallevio.client.logic.model.room.dao.service.DaoServiceDestinationContact_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceDestinationFavoriteAddress
import zallevio.client.logic.model.room.dao.service.DaoServiceDestinationFavoriteAddress_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceDestination_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceDriver
import zallevio.client.logic.model.room.dao.service.DaoServiceDriver_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceFlight
import zallevio.client.logic.model.room.dao.service.DaoServiceFlight_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceLocation
import zallevio.client.logic.model.room.dao.service.DaoServiceLocation_Impl
import zallevio.client.logic.model.room.dao.service.DaoServicePassenger
import zallevio.client.logic.model.room.dao.service.DaoServicePassenger_Impl
import zallevio.client.logic.model.room.dao.service.DaoServicePayment
import zallevio.client.logic.model.room.dao.service.DaoServicePaymentCard
import zallevio.client.logic.model.room.dao.service.DaoServicePaymentCardError
import zallevio.client.logic.model.room.dao.service.DaoServicePaymentCardError_Impl
import zallevio.client.logic.model.room.dao.service.DaoServicePaymentCard_Impl
import zallevio.client.logic.model.room.dao.service.DaoServicePayment_Impl
import zallevio.client.logic.model.room.dao.service.DaoServicePickup
import zallevio.client.logic.model.room.dao.service.DaoServicePickupContact
import zallevio.client.logic.model.room.dao.service.DaoServicePickupContact_Impl
import zallevio.client.logic.model.room.dao.service.DaoServicePickupFavoriteAddress
import zallevio.client.logic.model.room.dao.service.DaoServicePickupFavoriteAddress_Impl
import zallevio.client.logic.model.room.dao.service.DaoServicePickupPlaceZone
import zallevio.client.logic.model.room.dao.service.DaoServicePickupPlaceZoneEntrance
import zallevio.client.logic.model.room.dao.service.DaoServicePickupPlaceZoneEntrance_Impl
import zallevio.client.logic.model.room.dao.service.DaoServicePickupPlaceZone_Impl
import zallevio.client.logic.model.room.dao.service.DaoServicePickup_Impl
import zallevio.client.logic.model.room.dao.service.DaoServicePromo
import zallevio.client.logic.model.room.dao.service.DaoServicePromo_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceRequestBy
import zallevio.client.logic.model.room.dao.service.DaoServiceRequestBy_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceRoute
import zallevio.client.logic.model.room.dao.service.DaoServiceRoute_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceSpliceService
import zallevio.client.logic.model.room.dao.service.DaoServiceSpliceServiceFinishLocation
import zallevio.client.logic.model.room.dao.service.DaoServiceSpliceServiceFinishLocation_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceSpliceService_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceStatus
import zallevio.client.logic.model.room.dao.service.DaoServiceStatus_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceType
import zallevio.client.logic.model.room.dao.service.DaoServiceType_Impl
import zallevio.client.logic.model.room.dao.service.DaoServiceVehicle
import zallevio.client.logic.model.room.dao.service.DaoServiceVehicle_Impl
import zallevio.client.logic.model.room.dao.service.DaoService_Impl

import kotlin.reflect.KClass

/**
 * Concrete database class for AppDatabase. Each abstract DAO getter of the base type is answered
 * from a private Lazy holder declared below, and the schema hooks come from the nested open
 * delegate. The annotation silences unchecked-cast and deprecation warnings for the whole class,
 * so new code added here gets no such warnings either.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Every DAO holder follows this pattern. Kotlin's lazy with its default synchronized mode builds
   * the implementation on the first getter call and returns that same instance afterwards, even
   * when several threads ask at once, so each database object holds at most one instance per DAO
   * type. Passing this gives the DAO the database it works through, and a second AppDatabase_Impl
   * would build its own separate DAO instances. Nothing is built when the database is constructed,
   * so an unused DAO costs nothing.
   */
  private val _daoClient: Lazy<DaoClient> = lazy {
    DaoClient_Impl(this)
  }

  private val _daoCompany: Lazy<DaoCompany> = lazy {
    DaoCompany_Impl(this)
  }

  private val _daoMenu: Lazy<DaoMenu> = lazy {
    DaoMenu_Impl(this)
  }

  private val _daoParameter: Lazy<DaoParameter> = lazy {
    DaoParameter_Impl(this)
  }

  private val _daoConfiguration: Lazy<DaoConfiguration> = lazy {
    DaoConfiguration_Impl(this)
  }

  private val _daoDevice: Lazy<DaoDevice> = lazy {
    DaoDevice_Impl(this)
  }

  private val _daoLocation: Lazy<DaoLocation> = lazy {
    DaoLocation_Impl(this)
  }

  private val _daoService: Lazy<DaoService> = lazy {
    DaoService_Impl(this)
  }

  private val _daoServiceCargoInfo: Lazy<DaoServiceCargoInfo> = lazy {
    DaoServiceCargoInfo_Impl(this)
  }

  private val _daoServiceClient: Lazy<DaoServiceClient> = lazy {
    DaoServiceClient_Impl(this)
  }

  private val _daoServiceCompany: Lazy<DaoServiceCompany> = lazy {
    DaoServiceCompany_Impl(this)
  }

  private val _daoServiceCurrency: Lazy<DaoServiceCurrency> = lazy {
    DaoServiceCurrency_Impl(this)
  }

  private val _daoServiceDestination: Lazy<DaoServiceDestination> = lazy {
    DaoServiceDestination_Impl(this)
  }

  private val _daoServiceDestinationContact: Lazy<DaoServiceDestinationContact> = lazy {
    DaoServiceDestinationContact_Impl(this)
  }

  private val _daoServiceDriver: Lazy<DaoServiceDriver> = lazy {
    DaoServiceDriver_Impl(this)
  }

  private val _daoServiceFlight: Lazy<DaoServiceFlight> = lazy {
    DaoServiceFlight_Impl(this)
  }

  private val _daoServiceLocation: Lazy<DaoServiceLocation> = lazy {
    DaoServiceLocation_Impl(this)
  }

  private val _daoServicePassenger: Lazy<DaoServicePassenger> = lazy {
    DaoServicePassenger_Impl(this)
  }

  private val _daoServicePayment: Lazy<DaoServicePayment> = lazy {
    DaoServicePayment_Impl(this)
  }

  private val _daoServicePaymentCard: Lazy<DaoServicePaymentCard> = lazy {
    DaoServicePaymentCard_Impl(this)
  }

  private val _daoServicePaymentCardError: Lazy<DaoServicePaymentCardError> = lazy {
    DaoServicePaymentCardError_Impl(this)
  }

  private val _daoServicePickup: Lazy<DaoServicePickup> = lazy {
    DaoServicePickup_Impl(this)
  }

  private val _daoServicePickupContact: Lazy<DaoServicePickupContact> = lazy {
    DaoServicePickupContact_Impl(this)
  }

  private val _daoServicePickupPlaceZone: Lazy<DaoServicePickupPlaceZone> = lazy {
    DaoServicePickupPlaceZone_Impl(this)
  }

  private val _daoServicePickupPlaceZoneEntrance: Lazy<DaoServicePickupPlaceZoneEntrance> = lazy {
    DaoServicePickupPlaceZoneEntrance_Impl(this)
  }

  private val _daoServiceRequestBy: Lazy<DaoServiceRequestBy> = lazy {
    DaoServiceRequestBy_Impl(this)
  }

  private val _daoServiceRoute: Lazy<DaoServiceRoute> = lazy {
    DaoServiceRoute_Impl(this)
  }

  private val _daoServiceStatus: Lazy<DaoServiceStatus> = lazy {
    DaoServiceStatus_Impl(this)
  }

  private val _daoServiceType: Lazy<DaoServiceType> = lazy {
    DaoServiceType_Impl(this)
  }

  private val _daoServiceVehicle: Lazy<DaoServiceVehicle> = lazy {
    DaoServiceVehicle_Impl(this)
  }

  private val _daoFavorite: Lazy<DaoFavorite> = lazy {
    DaoFavorite_Impl(this)
  }

  private val _daoServicePickupFavoriteAddress: Lazy<DaoServicePickupFavoriteAddress> = lazy {
    DaoServicePickupFavoriteAddress_Impl(this)
  }

  /**
   * This declaration and the one at 231 are only wrapped over two lines because of their length;
   * they follow the same lazy pattern as every other holder.
   */
  private val _daoServiceDestinationFavoriteAddress: Lazy<DaoServiceDestinationFavoriteAddress> =
      lazy {
    DaoServiceDestinationFavoriteAddress_Impl(this)
  }

  private val _daoServicePromo: Lazy<DaoServicePromo> = lazy {
    DaoServicePromo_Impl(this)
  }

  private val _daoServiceSpliceService: Lazy<DaoServiceSpliceService> = lazy {
    DaoServiceSpliceService_Impl(this)
  }

  private val _daoServiceSpliceServiceFinishLocation: Lazy<DaoServiceSpliceServiceFinishLocation> =
      lazy {
    DaoServiceSpliceServiceFinishLocation_Impl(this)
  }

  /**
   * Room asks for this delegate when it opens the database file. The returned object carries the
   * schema version and identity hashes, plus the hooks that create, drop, open, prepare migration
   * and validate the tables. A new delegate object is built on each call, and it keeps no state of
   * its own.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version, 6. The two strings are the identity hashes the
    // library compares with the value stored in room_master_table. The first of them is the value
    // written at the end of createAllTables, so the SQL below, the checks in onValidateSchema and
    // this hash have to describe the same schema. If one changes without the others, an existing
    // file fails the open-time hash check or the validation.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(6,
        "82337fc7fad3c3d7bab572e7cfe9126e", "935ef9568a11d9bbcadde13faade8633") {
      // Runs on a brand-new file. Each CREATE uses IF NOT EXISTS, so a table that is already there
      // is left untouched rather than raising an error. The statements run in the order written,
      // and the identity row is written last, after every table and index exists.
      public override fun createAllTables(connection: SQLiteConnection): Unit {
        // Client is keyed by a caller-supplied text id. A second row with an existing id collides
        // with the primary key, so whether it replaces the row or fails is decided by how the DAO
        // inserts. Every other column is nullable, so an entity with unset fields stores NULLs
        // instead of failing.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Client` (`id` TEXT NOT NULL, `cellPhone` TEXT, `city` TEXT, `countryCode` TEXT, `document` TEXT, `documentTypeId` INTEGER, `email` TEXT, `enable` INTEGER, `firstLastName` TEXT, `firstName` TEXT, `secondLastName` TEXT, `idClientOld` INTEGER, PRIMARY KEY(`id`))")
        // Every table gets an index named index_<Table>_<column>. onValidateSchema expects exactly
        // these names, so renaming or dropping an index here without changing the matching
        // TableInfo.Index makes validation of a migrated file fail.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Client_id` ON `Client` (`id`)")
        // Company rows are keyed by the text companyId. Menu and Parameter also have companyId
        // columns, but no foreign key points here, so deleting a company leaves their rows in
        // place.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Company` (`companyId` TEXT NOT NULL, `businessName` TEXT, `tradeName` TEXT, PRIMARY KEY(`companyId`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Company_companyId` ON `Company` (`companyId`)")
        // Menu uses INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns id when no value is given
        // and never reuses an id. For example, after rows 1 to 3 exist and row 3 is deleted, the
        // next insert still gets 4, because the counter lives in sqlite_sequence.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Menu` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `companyId` TEXT, `description` TEXT, `href` TEXT, `menuType` INTEGER, `name` TEXT)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Menu_id` ON `Menu` (`id`)")
        // Parameter has the same shape as Menu: an auto-assigned id, with code and companyId as
        // plain nullable text. Nothing here stops two rows from sharing the same code and
        // companyId, so a lookup by those two values can return several rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Parameter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `companyId` TEXT, `value` TEXT)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Parameter_id` ON `Parameter` (`id`)")
        // Configuration is a key-value table keyed by code. Each code maps to at most one row, so
        // a lookup by code returns one row or none. value is nullable, so a stored NULL and an
        // absent code are different cases for callers.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Configuration` (`code` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`code`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Configuration_code` ON `Configuration` (`code`)")
        // Device is keyed by the text deviceId. isEncrypted is stored as a nullable INTEGER, and
        // both token columns are nullable, so a device row can exist before any token is saved.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Device` (`deviceId` TEXT NOT NULL, `isEncrypted` INTEGER, `token` TEXT, `notificationToken` TEXT, PRIMARY KEY(`deviceId`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Device_deviceId` ON `Device` (`deviceId`)")
        // Location holds standalone fixes with an auto-assigned id, a text date and nullable REAL
        // coordinates. It has no foreign key, so its rows are unaffected when services are
        // deleted. Because date is TEXT, any ordering by it is string ordering, not time ordering.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `latitude` REAL, `longitude` REAL, `origen` TEXT)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Location_id` ON `Location` (`id`)")
        // Service is the root of the schema. Every child table's service column references
        // Service.id with ON DELETE CASCADE, so deleting one Service row also deletes its cargo
        // info, client, company, currency, destinations, driver, flight, locations, passenger,
        // payment, pickup, requester, route, status, type, vehicle, promo and splice rows. With ON
        // UPDATE NO ACTION, changing a Service id that children still reference is rejected rather
        // than propagated.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Service` (`id` TEXT NOT NULL, `courierPackageInfo` TEXT, `isAlreadyCalificated` INTEGER, `isRequiredServiceCloseCode` INTEGER, `price` REAL, `priceUndiscounted` REAL, `serviceDateTime` TEXT, `shortId` TEXT, `isImmediate` INTEGER, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Service_id` ON `Service` (`id`)")
        // ServiceCargoInfo is the first child of Service. Its service column is nullable, and
        // SQLite does not check a foreign key whose child value is NULL, so a cargo row with no
        // service is accepted and never cascades. service is not unique, so one service can own
        // several cargo rows, each with its own auto-assigned id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceCargoInfo` (`service` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `description` TEXT, `noHelpers` INTEGER, `noLevelDestination` INTEGER, `noLevelOrigin` INTEGER, `photos` TEXT, FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexing the child column speeds both lookups by service and the cascade itself. When a
        // Service row is deleted, SQLite uses this index to find matching children instead of
        // scanning the whole table. Each child table below has a matching index for the same
        // reason.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceCargoInfo_service` ON `ServiceCargoInfo` (`service`)")
        // ServiceClient is keyed by the client's own text id, not by service. The same client id
        // under two services therefore cannot exist as two rows: saving client A for service 1 and
        // then for service 2 leaves one row, and what happens to it depends on the DAO's conflict
        // handling.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceClient` (`service` TEXT, `id` TEXT NOT NULL, `firstLastName` TEXT, `firstName` TEXT, `secondLastName` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceClient_service` ON `ServiceClient` (`service`)")
        // ServiceCompany follows the ServiceClient rule: its primary key is the company's text id,
        // so one company row is shared across services, and its service column holds whichever
        // service wrote it last or first, depending on the insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceCompany` (`service` TEXT, `id` TEXT NOT NULL, `businessName` TEXT, `tradeName` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceCompany_service` ON `ServiceCompany` (`service`)")
        // ServiceCurrency is keyed by a caller-supplied INTEGER id, not by service. For example,
        // two services that both use currency id 1 end up with a single row, and deleting either
        // service cascades that row away for both.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceCurrency` (`service` TEXT, `id` INTEGER NOT NULL, `code` TEXT, `name` TEXT, `symbol` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceCurrency_service` ON `ServiceCurrency` (`service`)")
        // ServiceDestination is keyed by a text id and is the parent of ServiceDestinationContact
        // and ServiceDestinationFavoriteAddress. service is not unique, so a service can own
        // several destination rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceDestination` (`service` TEXT, `id` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `mainText` TEXT, `onRoute` INTEGER, `price` REAL, `secondaryText` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceDestination_service` ON `ServiceDestination` (`service`)")
        // ServiceDestinationContact has its own auto-assigned primaryKey column, so the contact's
        // text id is ordinary nullable data: several rows may share the same id. This is the
        // second level of the cascade. Deleting Service "s1" deletes its ServiceDestination rows,
        // and each of those deletes its contacts.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceDestinationContact` (`destination` TEXT, `primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `cellphone` TEXT, `countryCode` TEXT, `firstLastName` TEXT, `firstName` TEXT, `fullNameFormat` TEXT, `secondLastName` TEXT, FOREIGN KEY(`destination`) REFERENCES `ServiceDestination`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceDestinationContact_destination` ON `ServiceDestinationContact` (`destination`)")
        // ServiceDestinationFavoriteAddress hangs from ServiceDestination by the destination
        // column and is removed along with its destination. It is not linked to the standalone
        // Favorite table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceDestinationFavoriteAddress` (`destination` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alias` TEXT, FOREIGN KEY(`destination`) REFERENCES `ServiceDestination`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceDestinationFavoriteAddress_destination` ON `ServiceDestinationFavoriteAddress` (`destination`)")
        // ServiceDriver is keyed by the driver's text code. The same driver across several
        // services is therefore one row, and deleting any one of those services cascades it away.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceDriver` (`service` TEXT, `code` TEXT NOT NULL, `firstLastName` TEXT, `firstName` TEXT, `phoneNumber` TEXT, `pictureAnimatedUrl` TEXT, `pictureUrl` TEXT, `rating` REAL, `secondLastName` TEXT, PRIMARY KEY(`code`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceDriver_service` ON `ServiceDriver` (`service`)")
        // ServiceFlight gets an auto-assigned id, so every insert adds a row. Nothing limits a
        // service to one flight; the DAO decides whether old rows are removed first.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceFlight` (`service` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `flightAirline` TEXT, `flightNumber` TEXT, `flightOrigin` TEXT, FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceFlight_service` ON `ServiceFlight` (`service`)")
        // ServiceLocation keeps auto-numbered position fixes, including bearing and speed. Each
        // insert appends a row, and deleting the service removes every fix that points to it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceLocation` (`service` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bearing` REAL, `latitude` REAL, `longitude` REAL, `speed` REAL, FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceLocation_service` ON `ServiceLocation` (`service`)")
        // ServicePassenger is keyed by a caller-supplied INTEGER id. clientId is a plain nullable
        // INTEGER with no foreign key, so no check ties it to the Client table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServicePassenger` (`service` TEXT, `id` INTEGER NOT NULL, `cellPhone` TEXT, `clientId` INTEGER, `countryCode` TEXT, `firstLastName` TEXT, `firstName` TEXT, `secondLastName` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePassenger_service` ON `ServicePassenger` (`service`)")
        // ServicePayment is keyed by an INTEGER id and is the parent of ServicePaymentCard and
        // ServicePaymentCardError. Their payment columns are also INTEGER, so the child and parent
        // values compare as numbers.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServicePayment` (`service` TEXT, `id` INTEGER NOT NULL, `description` TEXT, `name` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePayment_service` ON `ServicePayment` (`service`)")
        // ServicePaymentCard is the third level of a cascade. Deleting a Service removes its
        // ServicePayment row, which removes the cards pointing to that payment id. The card's own
        // key is a text id, so one card id can exist in only one row, whichever payment it belongs
        // to.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServicePaymentCard` (`payment` INTEGER, `id` TEXT NOT NULL, `brand` TEXT, `lastCardNumber` TEXT, `name` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`payment`) REFERENCES `ServicePayment`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePaymentCard_payment` ON `ServicePaymentCard` (`payment`)")
        // ServicePaymentCardError rows get auto-assigned ids, so several errors can be stored per
        // payment. They disappear together with the payment row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServicePaymentCardError` (`payment` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `details` TEXT, FOREIGN KEY(`payment`) REFERENCES `ServicePayment`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePaymentCardError_payment` ON `ServicePaymentCardError` (`payment`)")
        // ServicePickup has the same columns as ServiceDestination. It is keyed by a text id and
        // is the parent of the four pickup detail tables that follow.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServicePickup` (`service` TEXT, `id` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `mainText` TEXT, `onRoute` INTEGER, `price` REAL, `secondaryText` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePickup_service` ON `ServicePickup` (`service`)")
        // ServicePickupContact mirrors ServiceDestinationContact: it has a surrogate auto-assigned
        // primaryKey, the contact's own id is non-unique data, and rows cascade when their pickup
        // is deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServicePickupContact` (`pickup` TEXT, `primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `cellphone` TEXT, `countryCode` TEXT, `firstLastName` TEXT, `firstName` TEXT, `fullNameFormat` TEXT, `secondLastName` TEXT, FOREIGN KEY(`pickup`) REFERENCES `ServicePickup`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePickupContact_pickup` ON `ServicePickupContact` (`pickup`)")
        // ServicePickupPlaceZone holds one or more described zones per pickup, and its rows go
        // away when the pickup row is deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServicePickupPlaceZone` (`pickup` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `description` TEXT, FOREIGN KEY(`pickup`) REFERENCES `ServicePickup`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePickupPlaceZone_pickup` ON `ServicePickupPlaceZone` (`pickup`)")
        // ServicePickupPlaceZoneEntrance is like the zone table but adds nullable coordinates. It
        // references ServicePickup directly rather than a zone row, so entrances are grouped by
        // pickup, not by zone.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServicePickupPlaceZoneEntrance` (`pickup` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `description` TEXT, `latitude` REAL, `longitude` REAL, FOREIGN KEY(`pickup`) REFERENCES `ServicePickup`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePickupPlaceZoneEntrance_pickup` ON `ServicePickupPlaceZoneEntrance` (`pickup`)")
        // ServicePickupFavoriteAddress stores an alias per pickup and cascades with the pickup,
        // just as the destination variant does with its destination.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServicePickupFavoriteAddress` (`pickup` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alias` TEXT, FOREIGN KEY(`pickup`) REFERENCES `ServicePickup`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePickupFavoriteAddress_pickup` ON `ServicePickupFavoriteAddress` (`pickup`)")
        // ServiceRequestBy is keyed by the requester's text id, so the same requester under two
        // services collapses into one row, like ServiceClient.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceRequestBy` (`service` TEXT, `id` TEXT NOT NULL, `firstLastName` TEXT, `firstName` TEXT, `secondLastName` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceRequestBy_service` ON `ServiceRequestBy` (`service`)")
        // ServiceRoute stores the distance and duration as INTEGERs, whose units are given by the
        // column names, along with an encoded polyline as text. Rows are auto-numbered, so
        // repeated saves add rows unless the DAO clears old ones.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceRoute` (`service` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `distanceInMeters` INTEGER, `durationInSeconds` INTEGER, `overviewPolyline` TEXT, FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceRoute_service` ON `ServiceRoute` (`service`)")
        // ServiceStatus is keyed by a caller-supplied INTEGER id. A status id shared by two
        // services is one row, as with ServiceCurrency.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceStatus` (`service` TEXT, `id` INTEGER NOT NULL, `description` TEXT, `name` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceStatus_service` ON `ServiceStatus` (`service`)")
        // ServiceType stores the min/max pairs for cargo photos and destinations as separate
        // nullable INTEGERs. No CHECK constraint ties them together, so a min larger than its max
        // is accepted by the database.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceType` (`service` TEXT, `id` INTEGER NOT NULL, `cargoPhotoMax` INTEGER, `cargoPhotoMin` INTEGER, `description` TEXT, `destinationsMax` INTEGER, `destinationsMin` INTEGER, `isCargo` INTEGER, `isCourier` INTEGER, `isRestrictedAddNewDestination` INTEGER, `name` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceType_service` ON `ServiceType` (`service`)")
        // ServiceVehicle is keyed by an INTEGER id. colorHex and the two layer URLs are plain
        // text, and vehicleTypeId has no foreign key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceVehicle` (`service` TEXT, `id` INTEGER NOT NULL, `colorHex` TEXT, `layerOneUrl` TEXT, `layerTwoUrl` TEXT, `licensePlate` TEXT, `make` TEXT, `model` TEXT, `vehicleType` TEXT, `vehicleTypeId` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceVehicle_service` ON `ServiceVehicle` (`service`)")
        // ServicePromo is keyed by a text id. expireAt is TEXT, so any comparison or sort on it in
        // SQL is by string, not by date, and valueDiscount is REAL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServicePromo` (`service` TEXT, `id` TEXT NOT NULL, `typeDiscount` TEXT, `valueDiscount` REAL, `code` TEXT, `expireAt` TEXT, `currencySymbol` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServicePromo_service` ON `ServicePromo` (`service`)")
        // Favorite stands apart from the service tree. It has an INTEGER id without AUTOINCREMENT
        // and no foreign keys, so its rows survive service deletions and its ids come from the
        // caller.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`id` INTEGER NOT NULL, `latitude` REAL, `longitude` REAL, `mainText` TEXT, `secondaryText` TEXT, `alias` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Favorite_id` ON `Favorite` (`id`)")
        // ServiceSpliceService gets an auto-assigned id, but its service column is also the parent
        // key for ServiceSpliceServiceFinishLocation. Its shortId is an INTEGER column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceSpliceService` (`service` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shortId` INTEGER, FOREIGN KEY(`service`) REFERENCES `Service`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ServiceSpliceService_service` ON `ServiceSpliceService` (`service`)")
        // ServiceSpliceServiceFinishLocation references ServiceSpliceService(service), not its id,
        // so the value stored here is the Service id itself. Deleting Service "s1" deletes its
        // splice row, and that cascade deletes every finish location whose service is "s1".
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ServiceSpliceServiceFinishLocation` (`service` TEXT, `id` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `mainText` TEXT, `onRoute` INTEGER, `price` REAL, `secondaryText` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`service`) REFERENCES `ServiceSpliceService`(`service`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ServiceSpliceServiceFinishLocation_service` ON `ServiceSpliceServiceFinishLocation` (`service`)")
        // room_master_table holds the identity hash the library reads on open. It is created
        // without backticks or IF NOT EXISTS changes to its shape, and dropAllTables never removes
        // it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // A fixed row id with INSERT OR REPLACE keeps exactly one row. Re-running this statement
        // overwrites the stored hash instead of adding a second row, which the open-time hash
        // comparison depends on.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '82337fc7fad3c3d7bab572e7cfe9126e')")
      }

      public override fun dropAllTables(connection: SQLiteConnection): Unit {
        connection.execSQL("DROP TABLE IF EXISTS `Client`")
        connection.execSQL("DROP TABLE IF EXISTS `Company`")
        connection.execSQL("DROP TABLE IF EXISTS `Menu`")
        connection.execSQL("DROP TABLE IF EXISTS `Parameter`")
        connection.execSQL("DROP TABLE IF EXISTS `Configuration`")
        connection.execSQL("DROP TABLE IF EXISTS `Device`")
        connection.execSQL("DROP TABLE IF EXISTS `Location`")
        // When foreign keys are enabled on the connection, SQLite deletes a table's rows before
        // dropping it. Dropping Service here therefore fires its cascades into child tables that
        // are dropped a few lines later.
        connection.execSQL("DROP TABLE IF EXISTS `Service`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceCargoInfo`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceClient`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceCompany`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceCurrency`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceDestination`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceDestinationContact`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceDestinationFavoriteAddress`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceDriver`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceFlight`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceLocation`")
        connection.execSQL("DROP TABLE IF EXISTS `ServicePassenger`")
        connection.execSQL("DROP TABLE IF EXISTS `ServicePayment`")
        connection.execSQL("DROP TABLE IF EXISTS `ServicePaymentCard`")
        connection.execSQL("DROP TABLE IF EXISTS `ServicePaymentCardError`")
        connection.execSQL("DROP TABLE IF EXISTS `ServicePickup`")
        connection.execSQL("DROP TABLE IF EXISTS `ServicePickupContact`")
        connection.execSQL("DROP TABLE IF EXISTS `ServicePickupPlaceZone`")
        connection.execSQL("DROP TABLE IF EXISTS `ServicePickupPlaceZoneEntrance`")
        connection.execSQL("DROP TABLE IF EXISTS `ServicePickupFavoriteAddress`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceRequestBy`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceRoute`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceStatus`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceType`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceVehicle`")
        connection.execSQL("DROP TABLE IF EXISTS `ServicePromo`")
        connection.execSQL("DROP TABLE IF EXISTS `Favorite`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceSpliceService`")
        connection.execSQL("DROP TABLE IF EXISTS `ServiceSpliceServiceFinishLocation`")
      }

      // No extra work is done after creation; everything a new file needs is already done in
      // createAllTables.
      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      // Runs each time a connection opens the file, before the DAOs use it. The order matters:
      // foreign keys are enabled first, then change tracking is attached.
      public override fun onOpen(connection: SQLiteConnection): Unit {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Hooks the invalidation tracker built by createInvalidationTracker onto this connection,
        // so writes to the listed tables can notify observers.
        internalInitInvalidationTracker(connection)
      }

      // Runs before migrations are applied to an older file.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        // Removes the triggers the library uses to keep FTS tables in sync, so migrations can
        // alter tables freely. This schema declares no FTS tables, which is why the shadow-table
        // map at 1439 is empty.
        dropFtsSyncTriggers(connection)
      }

      // Nothing extra runs after migrations; the schema has already been checked by
      // onValidateSchema by then.
      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Checks a migrated file table by table. For each table it builds the expected TableInfo
      // from literals, reads the actual one from the file and compares the two. It returns at the
      // first mismatch with a message naming the table and its entity class, so a file with
      // several wrong tables reports only the earliest one in this order, starting with Client. A
      // table missing from the file reads back with no columns and fails the same way.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Column maps are keyed by column name, so the column order in the SQL does not affect the
        // comparison, but every name, type and nullability must match.
        val _columnsClient: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // TableInfo.Column takes the name, declared type, not-null flag, primary key position,
        // default value and a final origin marker. Here id is NOT NULL at key position 1, while
        // every non-key column passes false and 0; a composite key would number its columns 1, 2
        // and so on.
        _columnsClient.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsClient.put("cellPhone", TableInfo.Column("cellPhone", "TEXT", false, 0, null, 1))
        _columnsClient.put("city", TableInfo.Column("city", "TEXT", false, 0, null, 1))
        _columnsClient.put("countryCode", TableInfo.Column("countryCode", "TEXT", false, 0, null, 1))
        _columnsClient.put("document", TableInfo.Column("document", "TEXT", false, 0, null, 1))
        _columnsClient.put("documentTypeId", TableInfo.Column("documentTypeId", "INTEGER", false, 0,
            null, 1))
        _columnsClient.put("email", TableInfo.Column("email", "TEXT", false, 0, null, 1))
        _columnsClient.put("enable", TableInfo.Column("enable", "INTEGER", false, 0, null, 1))
        _columnsClient.put("firstLastName", TableInfo.Column("firstLastName", "TEXT", false, 0, null,
            1))
        _columnsClient.put("firstName", TableInfo.Column("firstName", "TEXT", false, 0, null, 1))
        _columnsClient.put("secondLastName", TableInfo.Column("secondLastName", "TEXT", false, 0,
            null, 1))
        _columnsClient.put("idClientOld", TableInfo.Column("idClientOld", "INTEGER", false, 0, null,
            1))
        // Client has no foreign keys, so the expected set stays empty. A foreign key added to
        // Client by a migration would make the comparison fail.
        val _foreignKeysClient: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesClient: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesClient.add(TableInfo.Index("index_Client_id", false, listOf("id"), listOf("ASC")))
        val _infoClient: TableInfo = TableInfo("Client", _columnsClient, _foreignKeysClient,
            _indicesClient)
        val _existingClient: TableInfo = TableInfo.read(connection, "Client")
        // TableInfo equality covers the table name, columns, foreign keys and indices as built
        // above. Any difference in any of them lands in the failure branch.
        if (!_infoClient.equals(_existingClient)) {
          // A false result carries a message shaped as the table name with its entity class, then
          // " Expected:" and " Found:" followed by both TableInfo dumps. The library reports this
          // message when it rejects the migrated file.
          return ValidationResult(false, buildString {
            // The entity class named in parentheses lets a reader find the Kotlin model that
            // defines this table. The same pattern is repeated for every later table.
            append("Client(zallevio.client.logic.model.room.entity.client.RoomClient).\n")
            append(" Expected:\n")
            append(_infoClient)
            append("\n")
            append(" Found:\n")
            append(_existingClient)
          })
        }
        // Company expects only its text companyId key and two nullable name columns, with no
        // foreign keys.
        val _columnsCompany: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCompany.put("companyId", TableInfo.Column("companyId", "TEXT", true, 1, null, 1))
        _columnsCompany.put("businessName", TableInfo.Column("businessName", "TEXT", false, 0, null,
            1))
        _columnsCompany.put("tradeName", TableInfo.Column("tradeName", "TEXT", false, 0, null, 1))
        val _foreignKeysCompany: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCompany: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesCompany.add(TableInfo.Index("index_Company_companyId", false, listOf("companyId"),
            listOf("ASC")))
        val _infoCompany: TableInfo = TableInfo("Company", _columnsCompany, _foreignKeysCompany,
            _indicesCompany)
        val _existingCompany: TableInfo = TableInfo.read(connection, "Company")
        if (!_infoCompany.equals(_existingCompany)) {
          return ValidationResult(false, buildString {
            append("Company(zallevio.client.logic.model.room.entity.client.RoomCompany).\n")
            append(" Expected:\n")
            append(_infoCompany)
            append("\n")
            append(" Found:\n")
            append(_existingCompany)
          })
        }
        val _columnsMenu: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMenu.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsMenu.put("code", TableInfo.Column("code", "TEXT", false, 0, null, 1))
        _columnsMenu.put("companyId", TableInfo.Column("companyId", "TEXT", false, 0, null, 1))
        _columnsMenu.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
        _columnsMenu.put("href", TableInfo.Column("href", "TEXT", false, 0, null, 1))
        _columnsMenu.put("menuType", TableInfo.Column("menuType", "INTEGER", false, 0, null, 1))
        _columnsMenu.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        val _foreignKeysMenu: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMenu: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesMenu.add(TableInfo.Index("index_Menu_id", false, listOf("id"), listOf("ASC")))
        val _infoMenu: TableInfo = TableInfo("Menu", _columnsMenu, _foreignKeysMenu, _indicesMenu)
        val _existingMenu: TableInfo = TableInfo.read(connection, "Menu")
        if (!_infoMenu.equals(_existingMenu)) {
          return ValidationResult(false, buildString {
            append("Menu(zallevio.client.logic.model.room.entity.client.RoomMenu).\n")
            append(" Expected:\n")
            append(_infoMenu)
            append("\n")
            append(" Found:\n")
            append(_existingMenu)
          })
        }
        // Parameter is checked in the same way as Menu: an INTEGER key at position 1 and nullable
        // text columns, with no foreign keys.
        val _columnsParameter: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsParameter.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsParameter.put("code", TableInfo.Column("code", "TEXT", false, 0, null, 1))
        _columnsParameter.put("companyId", TableInfo.Column("companyId", "TEXT", false, 0, null, 1))
        _columnsParameter.put("value", TableInfo.Column("value", "TEXT", false, 0, null, 1))
        val _foreignKeysParameter: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesParameter: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesParameter.add(TableInfo.Index("index_Parameter_id", false, listOf("id"),
            listOf("ASC")))
        val _infoParameter: TableInfo = TableInfo("Parameter", _columnsParameter,
            _foreignKeysParameter, _indicesParameter)
        val _existingParameter: TableInfo = TableInfo.read(connection, "Parameter")
        if (!_infoParameter.equals(_existingParameter)) {
          return ValidationResult(false, buildString {
            append("Parameter(zallevio.client.logic.model.room.entity.client.RoomParameter).\n")
            append(" Expected:\n")
            append(_infoParameter)
            append("\n")
            append(" Found:\n")
            append(_existingParameter)
          })
        }
        // Configuration's only key is the text code column; value is the one other column and may
        // be NULL.
        val _columnsConfiguration: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsConfiguration.put("code", TableInfo.Column("code", "TEXT", true, 1, null, 1))
        _columnsConfiguration.put("value", TableInfo.Column("value", "TEXT", false, 0, null, 1))
        val _foreignKeysConfiguration: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesConfiguration: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesConfiguration.add(TableInfo.Index("index_Configuration_code", false,
            listOf("code"), listOf("ASC")))
        val _infoConfiguration: TableInfo = TableInfo("Configuration", _columnsConfiguration,
            _foreignKeysConfiguration, _indicesConfiguration)
        val _existingConfiguration: TableInfo = TableInfo.read(connection, "Configuration")
        if (!_infoConfiguration.equals(_existingConfiguration)) {
          return ValidationResult(false, buildString {
            append("Configuration(zallevio.client.logic.model.room.entity.configuration.RoomConfiguration).\n")
            append(" Expected:\n")
            append(_infoConfiguration)
            append("\n")
            append(" Found:\n")
            append(_existingConfiguration)
          })
        }
        // Device expects four columns. The not-null flag appears only on deviceId, which is also
        // the only key.
        val _columnsDevice: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDevice.put("deviceId", TableInfo.Column("deviceId", "TEXT", true, 1, null, 1))
        _columnsDevice.put("isEncrypted", TableInfo.Column("isEncrypted", "INTEGER", false, 0, null,
            1))
        _columnsDevice.put("token", TableInfo.Column("token", "TEXT", false, 0, null, 1))
        _columnsDevice.put("notificationToken", TableInfo.Column("notificationToken", "TEXT", false,
            0, null, 1))
        val _foreignKeysDevice: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDevice: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesDevice.add(TableInfo.Index("index_Device_deviceId", false, listOf("deviceId"),
            listOf("ASC")))
        val _infoDevice: TableInfo = TableInfo("Device", _columnsDevice, _foreignKeysDevice,
            _indicesDevice)
        val _existingDevice: TableInfo = TableInfo.read(connection, "Device")
        if (!_infoDevice.equals(_existingDevice)) {
          return ValidationResult(false, buildString {
            append("Device(zallevio.client.logic.model.room.entity.device.RoomDevice).\n")
            append(" Expected:\n")
            append(_infoDevice)
            append("\n")
            append(" Found:\n")
            append(_existingDevice)
          })
        }
        // Location's REAL latitude and longitude and its TEXT date and origen must match in type,
        // or validation fails even when the names are right.
        val _columnsLocation: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLocation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsLocation.put("date", TableInfo.Column("date", "TEXT", false, 0, null, 1))
        _columnsLocation.put("latitude", TableInfo.Column("latitude", "REAL", false, 0, null, 1))
        _columnsLocation.put("longitude", TableInfo.Column("longitude", "REAL", false, 0, null, 1))
        _columnsLocation.put("origen", TableInfo.Column("origen", "TEXT", false, 0, null, 1))
        val _foreignKeysLocation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLocation: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesLocation.add(TableInfo.Index("index_Location_id", false, listOf("id"), listOf("ASC")))
        val _infoLocation: TableInfo = TableInfo("Location", _columnsLocation, _foreignKeysLocation,
            _indicesLocation)
        val _existingLocation: TableInfo = TableInfo.read(connection, "Location")
        if (!_infoLocation.equals(_existingLocation)) {
          return ValidationResult(false, buildString {
            append("Location(zallevio.client.logic.model.room.entity.location.RoomLocation).\n")
            append(" Expected:\n")
            append(_infoLocation)
            append("\n")
            append(" Found:\n")
            append(_existingLocation)
          })
        }
        // Service has nine columns, and only id is not null. Because Service has no foreign keys
        // of its own, its check can pass while a child table that points to it still fails further
        // down.
        val _columnsService: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsService.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsService.put("courierPackageInfo", TableInfo.Column("courierPackageInfo", "TEXT",
            false, 0, null, 1))
        _columnsService.put("isAlreadyCalificated", TableInfo.Column("isAlreadyCalificated",
            "INTEGER", false, 0, null, 1))
        _columnsService.put("isRequiredServiceCloseCode",
            TableInfo.Column("isRequiredServiceCloseCode", "INTEGER", false, 0, null, 1))
        _columnsService.put("price", TableInfo.Column("price", "REAL", false, 0, null, 1))
        _columnsService.put("priceUndiscounted", TableInfo.Column("priceUndiscounted", "REAL", false,
            0, null, 1))
        _columnsService.put("serviceDateTime", TableInfo.Column("serviceDateTime", "TEXT", false, 0,
            null, 1))
        _columnsService.put("shortId", TableInfo.Column("shortId", "TEXT", false, 0, null, 1))
        _columnsService.put("isImmediate", TableInfo.Column("isImmediate", "INTEGER", false, 0, null,
            1))
        val _foreignKeysService: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesService: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesService.add(TableInfo.Index("index_Service_id", false, listOf("id"), listOf("ASC")))
        val _infoService: TableInfo = TableInfo("Service", _columnsService, _foreignKeysService,
            _indicesService)
        val _existingService: TableInfo = TableInfo.read(connection, "Service")
        if (!_infoService.equals(_existingService)) {
          return ValidationResult(false, buildString {
            append("Service(zallevio.client.logic.model.room.entity.service.RoomService).\n")
            append(" Expected:\n")
            append(_infoService)
            append("\n")
            append(" Found:\n")
            append(_existingService)
          })
        }
        // From here on, each Service child expects a nullable service TEXT column, its own key,
        // and one foreign key back to its parent.
        val _columnsServiceCargoInfo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceCargoInfo.put("service", TableInfo.Column("service", "TEXT", false, 0, null,
            1))
        _columnsServiceCargoInfo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsServiceCargoInfo.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, 1))
        _columnsServiceCargoInfo.put("noHelpers", TableInfo.Column("noHelpers", "INTEGER", false, 0,
            null, 1))
        _columnsServiceCargoInfo.put("noLevelDestination", TableInfo.Column("noLevelDestination",
            "INTEGER", false, 0, null, 1))
        _columnsServiceCargoInfo.put("noLevelOrigin", TableInfo.Column("noLevelOrigin", "INTEGER",
            false, 0, null, 1))
        _columnsServiceCargoInfo.put("photos", TableInfo.Column("photos", "TEXT", false, 0, null, 1))
        val _foreignKeysServiceCargoInfo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServiceCargoInfo.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServiceCargoInfo: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceCargoInfo.add(TableInfo.Index("index_ServiceCargoInfo_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServiceCargoInfo: TableInfo = TableInfo("ServiceCargoInfo", _columnsServiceCargoInfo,
            _foreignKeysServiceCargoInfo, _indicesServiceCargoInfo)
        val _existingServiceCargoInfo: TableInfo = TableInfo.read(connection, "ServiceCargoInfo")
        if (!_infoServiceCargoInfo.equals(_existingServiceCargoInfo)) {
          return ValidationResult(false, buildString {
            append("ServiceCargoInfo(zallevio.client.logic.model.room.entity.service.RoomServiceCargoInfo).\n")
            append(" Expected:\n")
            append(_infoServiceCargoInfo)
            append("\n")
            append(" Found:\n")
            append(_existingServiceCargoInfo)
          })
        }
        // ServiceClient's key is its own text id at position 1, while service stays a nullable,
        // non-key column.
        val _columnsServiceClient: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceClient.put("service", TableInfo.Column("service", "TEXT", false, 0, null, 1))
        _columnsServiceClient.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsServiceClient.put("firstLastName", TableInfo.Column("firstLastName", "TEXT", false, 0,
            null, 1))
        _columnsServiceClient.put("firstName", TableInfo.Column("firstName", "TEXT", false, 0, null,
            1))
        _columnsServiceClient.put("secondLastName", TableInfo.Column("secondLastName", "TEXT", false,
            0, null, 1))
        val _foreignKeysServiceClient: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServiceClient.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServiceClient: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceClient.add(TableInfo.Index("index_ServiceClient_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServiceClient: TableInfo = TableInfo("ServiceClient", _columnsServiceClient,
            _foreignKeysServiceClient, _indicesServiceClient)
        val _existingServiceClient: TableInfo = TableInfo.read(connection, "ServiceClient")
        if (!_infoServiceClient.equals(_existingServiceClient)) {
          return ValidationResult(false, buildString {
            append("ServiceClient(zallevio.client.logic.model.room.entity.service.RoomServiceClient).\n")
            append(" Expected:\n")
            append(_infoServiceClient)
            append("\n")
            append(" Found:\n")
            append(_existingServiceClient)
          })
        }
        // ServiceCompany is checked the same way as ServiceClient; only the column names after id
        // differ.
        val _columnsServiceCompany: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceCompany.put("service", TableInfo.Column("service", "TEXT", false, 0, null, 1))
        _columnsServiceCompany.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsServiceCompany.put("businessName", TableInfo.Column("businessName", "TEXT", false, 0,
            null, 1))
        _columnsServiceCompany.put("tradeName", TableInfo.Column("tradeName", "TEXT", false, 0, null,
            1))
        val _foreignKeysServiceCompany: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServiceCompany.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServiceCompany: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceCompany.add(TableInfo.Index("index_ServiceCompany_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServiceCompany: TableInfo = TableInfo("ServiceCompany", _columnsServiceCompany,
            _foreignKeysServiceCompany, _indicesServiceCompany)
        val _existingServiceCompany: TableInfo = TableInfo.read(connection, "ServiceCompany")
        if (!_infoServiceCompany.equals(_existingServiceCompany)) {
          return ValidationResult(false, buildString {
            append("ServiceCompany(zallevio.client.logic.model.room.entity.service.RoomServiceCompany).\n")
            append(" Expected:\n")
            append(_infoServiceCompany)
            append("\n")
            append(" Found:\n")
            append(_existingServiceCompany)
          })
        }
        val _columnsServiceCurrency: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceCurrency.put("service", TableInfo.Column("service", "TEXT", false, 0, null, 1))
        _columnsServiceCurrency.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsServiceCurrency.put("code", TableInfo.Column("code", "TEXT", false, 0, null, 1))
        _columnsServiceCurrency.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsServiceCurrency.put("symbol", TableInfo.Column("symbol", "TEXT", false, 0, null, 1))
        val _foreignKeysServiceCurrency: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServiceCurrency.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServiceCurrency: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceCurrency.add(TableInfo.Index("index_ServiceCurrency_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServiceCurrency: TableInfo = TableInfo("ServiceCurrency", _columnsServiceCurrency,
            _foreignKeysServiceCurrency, _indicesServiceCurrency)
        val _existingServiceCurrency: TableInfo = TableInfo.read(connection, "ServiceCurrency")
        if (!_infoServiceCurrency.equals(_existingServiceCurrency)) {
          return ValidationResult(false, buildString {
            append("ServiceCurrency(zallevio.client.logic.model.room.entity.service.RoomServiceCurrency).\n")
            append(" Expected:\n")
            append(_infoServiceCurrency)
            append("\n")
            append(" Found:\n")
            append(_existingServiceCurrency)
          })
        }
        // ServiceDestination expects eight columns in total, the same names and types that
        // ServicePickup and the splice finish-location table use.
        val _columnsServiceDestination: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceDestination.put("service", TableInfo.Column("service", "TEXT", false, 0, null,
            1))
        _columnsServiceDestination.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsServiceDestination.put("latitude", TableInfo.Column("latitude", "REAL", false, 0,
            null, 1))
        _columnsServiceDestination.put("longitude", TableInfo.Column("longitude", "REAL", false, 0,
            null, 1))
        _columnsServiceDestination.put("mainText", TableInfo.Column("mainText", "TEXT", false, 0,
            null, 1))
        _columnsServiceDestination.put("onRoute", TableInfo.Column("onRoute", "INTEGER", false, 0,
            null, 1))
        _columnsServiceDestination.put("price", TableInfo.Column("price", "REAL", false, 0, null, 1))
        _columnsServiceDestination.put("secondaryText", TableInfo.Column("secondaryText", "TEXT",
            false, 0, null, 1))
        val _foreignKeysServiceDestination: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServiceDestination.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServiceDestination: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceDestination.add(TableInfo.Index("index_ServiceDestination_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServiceDestination: TableInfo = TableInfo("ServiceDestination",
            _columnsServiceDestination, _foreignKeysServiceDestination, _indicesServiceDestination)
        val _existingServiceDestination: TableInfo = TableInfo.read(connection, "ServiceDestination")
        if (!_infoServiceDestination.equals(_existingServiceDestination)) {
          return ValidationResult(false, buildString {
            append("ServiceDestination(zallevio.client.logic.model.room.entity.service.RoomServiceDestination).\n")
            append(" Expected:\n")
            append(_infoServiceDestination)
            append("\n")
            append(" Found:\n")
            append(_existingServiceDestination)
          })
        }
        // This map starts the first grandchild check. The key column is named primaryKey, while id
        // is a separate nullable text column at key position 0.
        val _columnsServiceDestinationContact: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceDestinationContact.put("destination", TableInfo.Column("destination", "TEXT",
            false, 0, null, 1))
        _columnsServiceDestinationContact.put("primaryKey", TableInfo.Column("primaryKey", "INTEGER",
            true, 1, null, 1))
        _columnsServiceDestinationContact.put("id", TableInfo.Column("id", "TEXT", false, 0, null,
            1))
        _columnsServiceDestinationContact.put("cellphone", TableInfo.Column("cellphone", "TEXT",
            false, 0, null, 1))
        _columnsServiceDestinationContact.put("countryCode", TableInfo.Column("countryCode", "TEXT",
            false, 0, null, 1))
        _columnsServiceDestinationContact.put("firstLastName", TableInfo.Column("firstLastName",
            "TEXT", false, 0, null, 1))
        _columnsServiceDestinationContact.put("firstName", TableInfo.Column("firstName", "TEXT",
            false, 0, null, 1))
        _columnsServiceDestinationContact.put("fullNameFormat", TableInfo.Column("fullNameFormat",
            "TEXT", false, 0, null, 1))
        _columnsServiceDestinationContact.put("secondLastName", TableInfo.Column("secondLastName",
            "TEXT", false, 0, null, 1))
        val _foreignKeysServiceDestinationContact: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The parent table here is ServiceDestination, and the child column is destination, not
        // service. That is the link that carries the two-level cascade from Service.
        _foreignKeysServiceDestinationContact.add(TableInfo.ForeignKey("ServiceDestination",
            "CASCADE", "NO ACTION", listOf("destination"), listOf("id")))
        val _indicesServiceDestinationContact: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceDestinationContact.add(TableInfo.Index("index_ServiceDestinationContact_destination",
            false, listOf("destination"), listOf("ASC")))
        val _infoServiceDestinationContact: TableInfo = TableInfo("ServiceDestinationContact",
            _columnsServiceDestinationContact, _foreignKeysServiceDestinationContact,
            _indicesServiceDestinationContact)
        val _existingServiceDestinationContact: TableInfo = TableInfo.read(connection,
            "ServiceDestinationContact")
        if (!_infoServiceDestinationContact.equals(_existingServiceDestinationContact)) {
          return ValidationResult(false, buildString {
            append("ServiceDestinationContact(zallevio.client.logic.model.room.entity.service.RoomServiceDestinationContact).\n")
            append(" Expected:\n")
            append(_infoServiceDestinationContact)
            append("\n")
            append(" Found:\n")
            append(_existingServiceDestinationContact)
          })
        }
        // ServiceDestinationFavoriteAddress expects just three columns: destination, its INTEGER
        // key, and alias.
        val _columnsServiceDestinationFavoriteAddress: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        _columnsServiceDestinationFavoriteAddress.put("destination", TableInfo.Column("destination",
            "TEXT", false, 0, null, 1))
        _columnsServiceDestinationFavoriteAddress.put("id", TableInfo.Column("id", "INTEGER", true,
            1, null, 1))
        _columnsServiceDestinationFavoriteAddress.put("alias", TableInfo.Column("alias", "TEXT",
            false, 0, null, 1))
        val _foreignKeysServiceDestinationFavoriteAddress: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        _foreignKeysServiceDestinationFavoriteAddress.add(TableInfo.ForeignKey("ServiceDestination",
            "CASCADE", "NO ACTION", listOf("destination"), listOf("id")))
        val _indicesServiceDestinationFavoriteAddress: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceDestinationFavoriteAddress.add(TableInfo.Index("index_ServiceDestinationFavoriteAddress_destination",
            false, listOf("destination"), listOf("ASC")))
        val _infoServiceDestinationFavoriteAddress: TableInfo = TableInfo("ServiceDestinationFavoriteAddress",
            _columnsServiceDestinationFavoriteAddress, _foreignKeysServiceDestinationFavoriteAddress,
            _indicesServiceDestinationFavoriteAddress)
        val _existingServiceDestinationFavoriteAddress: TableInfo = TableInfo.read(connection,
            "ServiceDestinationFavoriteAddress")
        if (!_infoServiceDestinationFavoriteAddress.equals(_existingServiceDestinationFavoriteAddress)) {
          return ValidationResult(false, buildString {
            append("ServiceDestinationFavoriteAddress(zallevio.client.logic.model.room.entity.service.RoomServiceDestinationFavoriteAddress).\n")
            append(" Expected:\n")
            append(_infoServiceDestinationFavoriteAddress)
            append("\n")
            append(" Found:\n")
            append(_existingServiceDestinationFavoriteAddress)
          })
        }
        // ServiceDriver's key column is code rather than id, so the position-1 marker sits on
        // code.
        val _columnsServiceDriver: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceDriver.put("service", TableInfo.Column("service", "TEXT", false, 0, null, 1))
        _columnsServiceDriver.put("code", TableInfo.Column("code", "TEXT", true, 1, null, 1))
        _columnsServiceDriver.put("firstLastName", TableInfo.Column("firstLastName", "TEXT", false, 0,
            null, 1))
        _columnsServiceDriver.put("firstName", TableInfo.Column("firstName", "TEXT", false, 0, null,
            1))
        _columnsServiceDriver.put("phoneNumber", TableInfo.Column("phoneNumber", "TEXT", false, 0,
            null, 1))
        _columnsServiceDriver.put("pictureAnimatedUrl", TableInfo.Column("pictureAnimatedUrl",
            "TEXT", false, 0, null, 1))
        _columnsServiceDriver.put("pictureUrl", TableInfo.Column("pictureUrl", "TEXT", false, 0,
            null, 1))
        _columnsServiceDriver.put("rating", TableInfo.Column("rating", "REAL", false, 0, null, 1))
        _columnsServiceDriver.put("secondLastName", TableInfo.Column("secondLastName", "TEXT", false,
            0, null, 1))
        val _foreignKeysServiceDriver: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServiceDriver.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServiceDriver: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceDriver.add(TableInfo.Index("index_ServiceDriver_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServiceDriver: TableInfo = TableInfo("ServiceDriver", _columnsServiceDriver,
            _foreignKeysServiceDriver, _indicesServiceDriver)
        val _existingServiceDriver: TableInfo = TableInfo.read(connection, "ServiceDriver")
        if (!_infoServiceDriver.equals(_existingServiceDriver)) {
          return ValidationResult(false, buildString {
            append("ServiceDriver(zallevio.client.logic.model.room.entity.service.RoomServiceDriver).\n")
            append(" Expected:\n")
            append(_infoServiceDriver)
            append("\n")
            append(" Found:\n")
            append(_existingServiceDriver)
          })
        }
        // ServiceFlight expects three nullable flight text columns beside service and its
        // auto-assigned id.
        val _columnsServiceFlight: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceFlight.put("service", TableInfo.Column("service", "TEXT", false, 0, null, 1))
        _columnsServiceFlight.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsServiceFlight.put("flightAirline", TableInfo.Column("flightAirline", "TEXT", false, 0,
            null, 1))
        _columnsServiceFlight.put("flightNumber", TableInfo.Column("flightNumber", "TEXT", false, 0,
            null, 1))
        _columnsServiceFlight.put("flightOrigin", TableInfo.Column("flightOrigin", "TEXT", false, 0,
            null, 1))
        val _foreignKeysServiceFlight: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServiceFlight.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServiceFlight: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceFlight.add(TableInfo.Index("index_ServiceFlight_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServiceFlight: TableInfo = TableInfo("ServiceFlight", _columnsServiceFlight,
            _foreignKeysServiceFlight, _indicesServiceFlight)
        val _existingServiceFlight: TableInfo = TableInfo.read(connection, "ServiceFlight")
        if (!_infoServiceFlight.equals(_existingServiceFlight)) {
          return ValidationResult(false, buildString {
            append("ServiceFlight(zallevio.client.logic.model.room.entity.service.RoomServiceFlight).\n")
            append(" Expected:\n")
            append(_infoServiceFlight)
            append("\n")
            append(" Found:\n")
            append(_existingServiceFlight)
          })
        }
        // ServiceLocation checks bearing, latitude, longitude and speed as REAL columns.
        val _columnsServiceLocation: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceLocation.put("service", TableInfo.Column("service", "TEXT", false, 0, null, 1))
        _columnsServiceLocation.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsServiceLocation.put("bearing", TableInfo.Column("bearing", "REAL", false, 0, null, 1))
        _columnsServiceLocation.put("latitude", TableInfo.Column("latitude", "REAL", false, 0, null,
            1))
        _columnsServiceLocation.put("longitude", TableInfo.Column("longitude", "REAL", false, 0, null,
            1))
        _columnsServiceLocation.put("speed", TableInfo.Column("speed", "REAL", false, 0, null, 1))
        val _foreignKeysServiceLocation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServiceLocation.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServiceLocation: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceLocation.add(TableInfo.Index("index_ServiceLocation_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServiceLocation: TableInfo = TableInfo("ServiceLocation", _columnsServiceLocation,
            _foreignKeysServiceLocation, _indicesServiceLocation)
        val _existingServiceLocation: TableInfo = TableInfo.read(connection, "ServiceLocation")
        if (!_infoServiceLocation.equals(_existingServiceLocation)) {
          return ValidationResult(false, buildString {
            append("ServiceLocation(zallevio.client.logic.model.room.entity.service.RoomServiceLocation).\n")
            append(" Expected:\n")
            append(_infoServiceLocation)
            append("\n")
            append(" Found:\n")
            append(_existingServiceLocation)
          })
        }
        val _columnsServicePassenger: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServicePassenger.put("service", TableInfo.Column("service", "TEXT", false, 0, null,
            1))
        _columnsServicePassenger.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsServicePassenger.put("cellPhone", TableInfo.Column("cellPhone", "TEXT", false, 0,
            null, 1))
        _columnsServicePassenger.put("clientId", TableInfo.Column("clientId", "INTEGER", false, 0,
            null, 1))
        _columnsServicePassenger.put("countryCode", TableInfo.Column("countryCode", "TEXT", false, 0,
            null, 1))
        _columnsServicePassenger.put("firstLastName", TableInfo.Column("firstLastName", "TEXT", false,
            0, null, 1))
        _columnsServicePassenger.put("firstName", TableInfo.Column("firstName", "TEXT", false, 0,
            null, 1))
        _columnsServicePassenger.put("secondLastName", TableInfo.Column("secondLastName", "TEXT",
            false, 0, null, 1))
        val _foreignKeysServicePassenger: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServicePassenger.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServicePassenger: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServicePassenger.add(TableInfo.Index("index_ServicePassenger_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServicePassenger: TableInfo = TableInfo("ServicePassenger", _columnsServicePassenger,
            _foreignKeysServicePassenger, _indicesServicePassenger)
        val _existingServicePassenger: TableInfo = TableInfo.read(connection, "ServicePassenger")
        if (!_infoServicePassenger.equals(_existingServicePassenger)) {
          return ValidationResult(false, buildString {
            append("ServicePassenger(zallevio.client.logic.model.room.entity.service.RoomServicePassenger).\n")
            append(" Expected:\n")
            append(_infoServicePassenger)
            append("\n")
            append(" Found:\n")
            append(_existingServicePassenger)
          })
        }
        // ServicePayment is both a child of Service and a parent, so its INTEGER id is what the
        // card and card-error checks below expect their payment columns to reference.
        val _columnsServicePayment: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServicePayment.put("service", TableInfo.Column("service", "TEXT", false, 0, null, 1))
        _columnsServicePayment.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsServicePayment.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, 1))
        _columnsServicePayment.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        val _foreignKeysServicePayment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServicePayment.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServicePayment: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServicePayment.add(TableInfo.Index("index_ServicePayment_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServicePayment: TableInfo = TableInfo("ServicePayment", _columnsServicePayment,
            _foreignKeysServicePayment, _indicesServicePayment)
        val _existingServicePayment: TableInfo = TableInfo.read(connection, "ServicePayment")
        if (!_infoServicePayment.equals(_existingServicePayment)) {
          return ValidationResult(false, buildString {
            append("ServicePayment(zallevio.client.logic.model.room.entity.service.RoomServicePayment).\n")
            append(" Expected:\n")
            append(_infoServicePayment)
            append("\n")
            append(" Found:\n")
            append(_existingServicePayment)
          })
        }
        val _columnsServicePaymentCard: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServicePaymentCard.put("payment", TableInfo.Column("payment", "INTEGER", false, 0,
            null, 1))
        _columnsServicePaymentCard.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsServicePaymentCard.put("brand", TableInfo.Column("brand", "TEXT", false, 0, null, 1))
        _columnsServicePaymentCard.put("lastCardNumber", TableInfo.Column("lastCardNumber", "TEXT",
            false, 0, null, 1))
        _columnsServicePaymentCard.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        val _foreignKeysServicePaymentCard: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The payment column is matched against ServicePayment.id, with CASCADE on delete and NO
        // ACTION on update. The card-error check at 974 repeats the same link.
        _foreignKeysServicePaymentCard.add(TableInfo.ForeignKey("ServicePayment", "CASCADE",
            "NO ACTION", listOf("payment"), listOf("id")))
        val _indicesServicePaymentCard: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServicePaymentCard.add(TableInfo.Index("index_ServicePaymentCard_payment", false,
            listOf("payment"), listOf("ASC")))
        val _infoServicePaymentCard: TableInfo = TableInfo("ServicePaymentCard",
            _columnsServicePaymentCard, _foreignKeysServicePaymentCard,
            _indicesServicePaymentCard)
        val _existingServicePaymentCard: TableInfo = TableInfo.read(connection,
            "ServicePaymentCard")
        if (!_infoServicePaymentCard.equals(_existingServicePaymentCard)) {
          return ValidationResult(false, buildString {
            append("ServicePaymentCard(zallevio.client.logic.model.room.entity.service.RoomServicePaymentCard).\n")
            append(" Expected:\n")
            append(_infoServicePaymentCard)
            append("\n")
            append(" Found:\n")
            append(_existingServicePaymentCard)
          })
        }
        // ServicePaymentCardError expects an INTEGER payment column to match the INTEGER parent
        // key.
        val _columnsServicePaymentCardError: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServicePaymentCardError.put("payment", TableInfo.Column("payment", "INTEGER", false,
            0, null, 1))
        _columnsServicePaymentCardError.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            1))
        _columnsServicePaymentCardError.put("code", TableInfo.Column("code", "TEXT", false, 0, null,
            1))
        _columnsServicePaymentCardError.put("details", TableInfo.Column("details", "TEXT", false, 0,
            null, 1))
        val _foreignKeysServicePaymentCardError: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServicePaymentCardError.add(TableInfo.ForeignKey("ServicePayment", "CASCADE",
            "NO ACTION", listOf("payment"), listOf("id")))
        val _indicesServicePaymentCardError: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServicePaymentCardError.add(TableInfo.Index("index_ServicePaymentCardError_payment",
            false, listOf("payment"), listOf("ASC")))
        val _infoServicePaymentCardError: TableInfo = TableInfo("ServicePaymentCardError",
            _columnsServicePaymentCardError, _foreignKeysServicePaymentCardError,
            _indicesServicePaymentCardError)
        val _existingServicePaymentCardError: TableInfo = TableInfo.read(connection,
            "ServicePaymentCardError")
        if (!_infoServicePaymentCardError.equals(_existingServicePaymentCardError)) {
          return ValidationResult(false, buildString {
            append("ServicePaymentCardError(zallevio.client.logic.model.room.entity.service.RoomServicePaymentCardError).\n")
            append(" Expected:\n")
            append(_infoServicePaymentCardError)
            append("\n")
            append(" Found:\n")
            append(_existingServicePaymentCardError)
          })
        }
        // ServicePickup's expected columns match ServiceDestination's; only the table, index and
        // entity names differ.
        val _columnsServicePickup: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServicePickup.put("service", TableInfo.Column("service", "TEXT", false, 0, null, 1))
        _columnsServicePickup.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsServicePickup.put("latitude", TableInfo.Column("latitude", "REAL", false, 0, null, 1))
        _columnsServicePickup.put("longitude", TableInfo.Column("longitude", "REAL", false, 0, null,
            1))
        _columnsServicePickup.put("mainText", TableInfo.Column("mainText", "TEXT", false, 0, null, 1))
        _columnsServicePickup.put("onRoute", TableInfo.Column("onRoute", "INTEGER", false, 0, null,
            1))
        _columnsServicePickup.put("price", TableInfo.Column("price", "REAL", false, 0, null, 1))
        _columnsServicePickup.put("secondaryText", TableInfo.Column("secondaryText", "TEXT", false, 0,
            null, 1))
        val _foreignKeysServicePickup: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServicePickup.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServicePickup: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServicePickup.add(TableInfo.Index("index_ServicePickup_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServicePickup: TableInfo = TableInfo("ServicePickup", _columnsServicePickup,
            _foreignKeysServicePickup, _indicesServicePickup)
        val _existingServicePickup: TableInfo = TableInfo.read(connection, "ServicePickup")
        if (!_infoServicePickup.equals(_existingServicePickup)) {
          return ValidationResult(false, buildString {
            append("ServicePickup(zallevio.client.logic.model.room.entity.service.RoomServicePickup).\n")
            append(" Expected:\n")
            append(_infoServicePickup)
            append("\n")
            append(" Found:\n")
            append(_existingServicePickup)
          })
        }
        // ServicePickupContact mirrors the destination contact check, with pickup in place of
        // destination and primaryKey as the key column.
        val _columnsServicePickupContact: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServicePickupContact.put("pickup", TableInfo.Column("pickup", "TEXT", false, 0, null,
            1))
        _columnsServicePickupContact.put("primaryKey", TableInfo.Column("primaryKey", "INTEGER",
            true, 1, null, 1))
        _columnsServicePickupContact.put("id", TableInfo.Column("id", "TEXT", false, 0, null, 1))
        _columnsServicePickupContact.put("cellphone", TableInfo.Column("cellphone", "TEXT", false, 0,
            null, 1))
        _columnsServicePickupContact.put("countryCode", TableInfo.Column("countryCode", "TEXT", false,
            0, null, 1))
        _columnsServicePickupContact.put("firstLastName", TableInfo.Column("firstLastName", "TEXT",
            false, 0, null, 1))
        _columnsServicePickupContact.put("firstName", TableInfo.Column("firstName", "TEXT", false, 0,
            null, 1))
        _columnsServicePickupContact.put("fullNameFormat", TableInfo.Column("fullNameFormat", "TEXT",
            false, 0, null, 1))
        _columnsServicePickupContact.put("secondLastName", TableInfo.Column("secondLastName", "TEXT",
            false, 0, null, 1))
        val _foreignKeysServicePickupContact: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServicePickupContact.add(TableInfo.ForeignKey("ServicePickup", "CASCADE",
            "NO ACTION", listOf("pickup"), listOf("id")))
        val _indicesServicePickupContact: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServicePickupContact.add(TableInfo.Index("index_ServicePickupContact_pickup", false,
            listOf("pickup"), listOf("ASC")))
        val _infoServicePickupContact: TableInfo = TableInfo("ServicePickupContact",
            _columnsServicePickupContact, _foreignKeysServicePickupContact,
            _indicesServicePickupContact)
        val _existingServicePickupContact: TableInfo = TableInfo.read(connection,
            "ServicePickupContact")
        if (!_infoServicePickupContact.equals(_existingServicePickupContact)) {
          return ValidationResult(false, buildString {
            append("ServicePickupContact(zallevio.client.logic.model.room.entity.service.RoomServicePickupContact).\n")
            append(" Expected:\n")
            append(_infoServicePickupContact)
            append("\n")
            append(" Found:\n")
            append(_existingServicePickupContact)
          })
        }
        // ServicePickupPlaceZone expects pickup, an INTEGER key and description, and nothing more.
        val _columnsServicePickupPlaceZone: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServicePickupPlaceZone.put("pickup", TableInfo.Column("pickup", "TEXT", false, 0,
            null, 1))
        _columnsServicePickupPlaceZone.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsServicePickupPlaceZone.put("description", TableInfo.Column("description", "TEXT",
            false, 0, null, 1))
        val _foreignKeysServicePickupPlaceZone: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServicePickupPlaceZone.add(TableInfo.ForeignKey("ServicePickup", "CASCADE",
            "NO ACTION", listOf("pickup"), listOf("id")))
        val _indicesServicePickupPlaceZone: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServicePickupPlaceZone.add(TableInfo.Index("index_ServicePickupPlaceZone_pickup",
            false, listOf("pickup"), listOf("ASC")))
        val _infoServicePickupPlaceZone: TableInfo = TableInfo("ServicePickupPlaceZone",
            _columnsServicePickupPlaceZone, _foreignKeysServicePickupPlaceZone,
            _indicesServicePickupPlaceZone)
        val _existingServicePickupPlaceZone: TableInfo = TableInfo.read(connection,
            "ServicePickupPlaceZone")
        if (!_infoServicePickupPlaceZone.equals(_existingServicePickupPlaceZone)) {
          return ValidationResult(false, buildString {
            append("ServicePickupPlaceZone(zallevio.client.logic.model.room.entity.service.RoomServicePickupPlaceZone).\n")
            append(" Expected:\n")
            append(_infoServicePickupPlaceZone)
            append("\n")
            append(" Found:\n")
            append(_existingServicePickupPlaceZone)
          })
        }
        // ServicePickupPlaceZoneEntrance adds REAL coordinates to the zone columns. Its foreign
        // key also points at ServicePickup, as set at 1105.
        val _columnsServicePickupPlaceZoneEntrance: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        _columnsServicePickupPlaceZoneEntrance.put("pickup", TableInfo.Column("pickup", "TEXT", false,
            0, null, 1))
        _columnsServicePickupPlaceZoneEntrance.put("id", TableInfo.Column("id", "INTEGER", true, 1,
            null, 1))
        _columnsServicePickupPlaceZoneEntrance.put("description", TableInfo.Column("description",
            "TEXT", false, 0, null, 1))
        _columnsServicePickupPlaceZoneEntrance.put("latitude", TableInfo.Column("latitude", "REAL",
            false, 0, null, 1))
        _columnsServicePickupPlaceZoneEntrance.put("longitude", TableInfo.Column("longitude", "REAL",
            false, 0, null, 1))
        val _foreignKeysServicePickupPlaceZoneEntrance: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        _foreignKeysServicePickupPlaceZoneEntrance.add(TableInfo.ForeignKey("ServicePickup",
            "CASCADE", "NO ACTION", listOf("pickup"), listOf("id")))
        val _indicesServicePickupPlaceZoneEntrance: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServicePickupPlaceZoneEntrance.add(TableInfo.Index("index_ServicePickupPlaceZoneEntrance_pickup",
            false, listOf("pickup"), listOf("ASC")))
        val _infoServicePickupPlaceZoneEntrance: TableInfo = TableInfo("ServicePickupPlaceZoneEntrance",
            _columnsServicePickupPlaceZoneEntrance, _foreignKeysServicePickupPlaceZoneEntrance,
            _indicesServicePickupPlaceZoneEntrance)
        val _existingServicePickupPlaceZoneEntrance: TableInfo = TableInfo.read(connection,
            "ServicePickupPlaceZoneEntrance")
        if (!_infoServicePickupPlaceZoneEntrance.equals(_existingServicePickupPlaceZoneEntrance)) {
          return ValidationResult(false, buildString {
            append("ServicePickupPlaceZoneEntrance(zallevio.client.logic.model.room.entity.service.RoomServicePickupPlaceZoneEntrance).\n")
            append(" Expected:\n")
            append(_infoServicePickupPlaceZoneEntrance)
            append("\n")
            append(" Found:\n")
            append(_existingServicePickupPlaceZoneEntrance)
          })
        }
        // ServicePickupFavoriteAddress has the same three-column shape as the destination favorite
        // table, keyed to pickup.
        val _columnsServicePickupFavoriteAddress: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        _columnsServicePickupFavoriteAddress.put("pickup", TableInfo.Column("pickup", "TEXT", false,
            0, null, 1))
        _columnsServicePickupFavoriteAddress.put("id", TableInfo.Column("id", "INTEGER", true, 1,
            null, 1))
        _columnsServicePickupFavoriteAddress.put("alias", TableInfo.Column("alias", "TEXT", false, 0,
            null, 1))
        val _foreignKeysServicePickupFavoriteAddress: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        _foreignKeysServicePickupFavoriteAddress.add(TableInfo.ForeignKey("ServicePickup", "CASCADE",
            "NO ACTION", listOf("pickup"), listOf("id")))
        val _indicesServicePickupFavoriteAddress: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServicePickupFavoriteAddress.add(TableInfo.Index("index_ServicePickupFavoriteAddress_pickup",
            false, listOf("pickup"), listOf("ASC")))
        val _infoServicePickupFavoriteAddress: TableInfo = TableInfo("ServicePickupFavoriteAddress",
            _columnsServicePickupFavoriteAddress, _foreignKeysServicePickupFavoriteAddress,
            _indicesServicePickupFavoriteAddress)
        val _existingServicePickupFavoriteAddress: TableInfo = TableInfo.read(connection,
            "ServicePickupFavoriteAddress")
        if (!_infoServicePickupFavoriteAddress.equals(_existingServicePickupFavoriteAddress)) {
          return ValidationResult(false, buildString {
            append("ServicePickupFavoriteAddress(zallevio.client.logic.model.room.entity.service.RoomServicePickupFavoriteAddress).\n")
            append(" Expected:\n")
            append(_infoServicePickupFavoriteAddress)
            append("\n")
            append(" Found:\n")
            append(_existingServicePickupFavoriteAddress)
          })
        }
        // ServiceRequestBy expects a text id key and three nullable name columns.
        val _columnsServiceRequestBy: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceRequestBy.put("service", TableInfo.Column("service", "TEXT", false, 0, null,
            1))
        _columnsServiceRequestBy.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsServiceRequestBy.put("firstLastName", TableInfo.Column("firstLastName", "TEXT", false,
            0, null, 1))
        _columnsServiceRequestBy.put("firstName", TableInfo.Column("firstName", "TEXT", false, 0,
            null, 1))
        _columnsServiceRequestBy.put("secondLastName", TableInfo.Column("secondLastName", "TEXT",
            false, 0, null, 1))
        val _foreignKeysServiceRequestBy: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServiceRequestBy.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServiceRequestBy: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceRequestBy.add(TableInfo.Index("index_ServiceRequestBy_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServiceRequestBy: TableInfo = TableInfo("ServiceRequestBy", _columnsServiceRequestBy,
            _foreignKeysServiceRequestBy, _indicesServiceRequestBy)
        val _existingServiceRequestBy: TableInfo = TableInfo.read(connection, "ServiceRequestBy")
        if (!_infoServiceRequestBy.equals(_existingServiceRequestBy)) {
          return ValidationResult(false, buildString {
            append("ServiceRequestBy(zallevio.client.logic.model.room.entity.service.RoomServiceRequestBy).\n")
            append(" Expected:\n")
            append(_infoServiceRequestBy)
            append("\n")
            append(" Found:\n")
            append(_existingServiceRequestBy)
          })
        }
        // ServiceRoute's distance and duration columns must be INTEGER, and the polyline column
        // must be TEXT.
        val _columnsServiceRoute: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceRoute.put("service", TableInfo.Column("service", "TEXT", false, 0, null, 1))
        _columnsServiceRoute.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsServiceRoute.put("distanceInMeters", TableInfo.Column("distanceInMeters", "INTEGER",
            false, 0, null, 1))
        _columnsServiceRoute.put("durationInSeconds", TableInfo.Column("durationInSeconds", "INTEGER",
            false, 0, null, 1))
        _columnsServiceRoute.put("overviewPolyline", TableInfo.Column("overviewPolyline", "TEXT",
            false, 0, null, 1))
        val _foreignKeysServiceRoute: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServiceRoute.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServiceRoute: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceRoute.add(TableInfo.Index("index_ServiceRoute_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServiceRoute: TableInfo = TableInfo("ServiceRoute", _columnsServiceRoute,
            _foreignKeysServiceRoute, _indicesServiceRoute)
        val _existingServiceRoute: TableInfo = TableInfo.read(connection, "ServiceRoute")
        if (!_infoServiceRoute.equals(_existingServiceRoute)) {
          return ValidationResult(false, buildString {
            append("ServiceRoute(zallevio.client.logic.model.room.entity.service.RoomServiceRoute).\n")
            append(" Expected:\n")
            append(_infoServiceRoute)
            append("\n")
            append(" Found:\n")
            append(_existingServiceRoute)
          })
        }
        // ServiceStatus expects an INTEGER key plus nullable description and name columns.
        val _columnsServiceStatus: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceStatus.put("service", TableInfo.Column("service", "TEXT", false, 0, null, 1))
        _columnsServiceStatus.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsServiceStatus.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, 1))
        _columnsServiceStatus.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        val _foreignKeysServiceStatus: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServiceStatus.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServiceStatus: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceStatus.add(TableInfo.Index("index_ServiceStatus_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServiceStatus: TableInfo = TableInfo("ServiceStatus", _columnsServiceStatus,
            _foreignKeysServiceStatus, _indicesServiceStatus)
        val _existingServiceStatus: TableInfo = TableInfo.read(connection, "ServiceStatus")
        if (!_infoServiceStatus.equals(_existingServiceStatus)) {
          return ValidationResult(false, buildString {
            append("ServiceStatus(zallevio.client.logic.model.room.entity.service.RoomServiceStatus).\n")
            append(" Expected:\n")
            append(_infoServiceStatus)
            append("\n")
            append(" Found:\n")
            append(_existingServiceStatus)
          })
        }
        // ServiceType has the widest child schema, with eleven columns. Every one except id is
        // nullable, so its min and max limits may be absent.
        val _columnsServiceType: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceType.put("service", TableInfo.Column("service", "TEXT", false, 0, null, 1))
        _columnsServiceType.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsServiceType.put("cargoPhotoMax", TableInfo.Column("cargoPhotoMax", "INTEGER", false,
            0, null, 1))
        _columnsServiceType.put("cargoPhotoMin", TableInfo.Column("cargoPhotoMin", "INTEGER", false,
            0, null, 1))
        _columnsServiceType.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, 1))
        _columnsServiceType.put("destinationsMax", TableInfo.Column("destinationsMax", "INTEGER",
            false, 0, null, 1))
        _columnsServiceType.put("destinationsMin", TableInfo.Column("destinationsMin", "INTEGER",
            false, 0, null, 1))
        _columnsServiceType.put("isCargo", TableInfo.Column("isCargo", "INTEGER", false, 0, null, 1))
        _columnsServiceType.put("isCourier", TableInfo.Column("isCourier", "INTEGER", false, 0, null,
            1))
        _columnsServiceType.put("isRestrictedAddNewDestination",
            TableInfo.Column("isRestrictedAddNewDestination", "INTEGER", false, 0, null, 1))
        _columnsServiceType.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        val _foreignKeysServiceType: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServiceType.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServiceType: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceType.add(TableInfo.Index("index_ServiceType_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServiceType: TableInfo = TableInfo("ServiceType", _columnsServiceType,
            _foreignKeysServiceType, _indicesServiceType)
        val _existingServiceType: TableInfo = TableInfo.read(connection, "ServiceType")
        if (!_infoServiceType.equals(_existingServiceType)) {
          return ValidationResult(false, buildString {
            append("ServiceType(zallevio.client.logic.model.room.entity.service.RoomServiceType).\n")
            append(" Expected:\n")
            append(_infoServiceType)
            append("\n")
            append(" Found:\n")
            append(_existingServiceType)
          })
        }
        // ServiceVehicle expects ten columns, with vehicleType as TEXT and vehicleTypeId as
        // INTEGER.
        val _columnsServiceVehicle: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceVehicle.put("service", TableInfo.Column("service", "TEXT", false, 0, null, 1))
        _columnsServiceVehicle.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsServiceVehicle.put("colorHex", TableInfo.Column("colorHex", "TEXT", false, 0, null,
            1))
        _columnsServiceVehicle.put("layerOneUrl", TableInfo.Column("layerOneUrl", "TEXT", false, 0,
            null, 1))
        _columnsServiceVehicle.put("layerTwoUrl", TableInfo.Column("layerTwoUrl", "TEXT", false, 0,
            null, 1))
        _columnsServiceVehicle.put("licensePlate", TableInfo.Column("licensePlate", "TEXT", false, 0,
            null, 1))
        _columnsServiceVehicle.put("make", TableInfo.Column("make", "TEXT", false, 0, null, 1))
        _columnsServiceVehicle.put("model", TableInfo.Column("model", "TEXT", false, 0, null, 1))
        _columnsServiceVehicle.put("vehicleType", TableInfo.Column("vehicleType", "TEXT", false, 0,
            null, 1))
        _columnsServiceVehicle.put("vehicleTypeId", TableInfo.Column("vehicleTypeId", "INTEGER",
            false, 0, null, 1))
        val _foreignKeysServiceVehicle: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServiceVehicle.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServiceVehicle: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceVehicle.add(TableInfo.Index("index_ServiceVehicle_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServiceVehicle: TableInfo = TableInfo("ServiceVehicle", _columnsServiceVehicle,
            _foreignKeysServiceVehicle, _indicesServiceVehicle)
        val _existingServiceVehicle: TableInfo = TableInfo.read(connection, "ServiceVehicle")
        if (!_infoServiceVehicle.equals(_existingServiceVehicle)) {
          return ValidationResult(false, buildString {
            append("ServiceVehicle(zallevio.client.logic.model.room.entity.service.RoomServiceVehicle).\n")
            append(" Expected:\n")
            append(_infoServiceVehicle)
            append("\n")
            append(" Found:\n")
            append(_existingServiceVehicle)
          })
        }
        // ServicePromo expects a text id key, with REAL valueDiscount and TEXT expireAt.
        val _columnsServicePromo: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServicePromo.put("service", TableInfo.Column("service", "TEXT", false, 0, null, 1))
        _columnsServicePromo.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsServicePromo.put("typeDiscount", TableInfo.Column("typeDiscount", "TEXT", false, 0,
            null, 1))
        _columnsServicePromo.put("valueDiscount", TableInfo.Column("valueDiscount", "REAL", false, 0,
            null, 1))
        _columnsServicePromo.put("code", TableInfo.Column("code", "TEXT", false, 0, null, 1))
        _columnsServicePromo.put("expireAt", TableInfo.Column("expireAt", "TEXT", false, 0, null, 1))
        _columnsServicePromo.put("currencySymbol", TableInfo.Column("currencySymbol", "TEXT", false,
            0, null, 1))
        val _foreignKeysServicePromo: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServicePromo.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServicePromo: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServicePromo.add(TableInfo.Index("index_ServicePromo_service", false,
            listOf("service"), listOf("ASC")))
        val _infoServicePromo: TableInfo = TableInfo("ServicePromo", _columnsServicePromo,
            _foreignKeysServicePromo, _indicesServicePromo)
        val _existingServicePromo: TableInfo = TableInfo.read(connection, "ServicePromo")
        if (!_infoServicePromo.equals(_existingServicePromo)) {
          return ValidationResult(false, buildString {
            append("ServicePromo(zallevio.client.logic.model.room.entity.service.RoomServicePromo).\n")
            append(" Expected:\n")
            append(_infoServicePromo)
            append("\n")
            append(" Found:\n")
            append(_existingServicePromo)
          })
        }
        val _columnsFavorite: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFavorite.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsFavorite.put("latitude", TableInfo.Column("latitude", "REAL", false, 0, null, 1))
        _columnsFavorite.put("longitude", TableInfo.Column("longitude", "REAL", false, 0, null, 1))
        _columnsFavorite.put("mainText", TableInfo.Column("mainText", "TEXT", false, 0, null, 1))
        _columnsFavorite.put("secondaryText", TableInfo.Column("secondaryText", "TEXT", false, 0,
            null, 1))
        _columnsFavorite.put("alias", TableInfo.Column("alias", "TEXT", false, 0, null, 1))
        val _foreignKeysFavorite: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFavorite: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFavorite.add(TableInfo.Index("index_Favorite_id", false, listOf("id"), listOf("ASC")))
        val _infoFavorite: TableInfo = TableInfo("Favorite", _columnsFavorite, _foreignKeysFavorite,
            _indicesFavorite)
        val _existingFavorite: TableInfo = TableInfo.read(connection, "Favorite")
        if (!_infoFavorite.equals(_existingFavorite)) {
          return ValidationResult(false, buildString {
            append("Favorite(zallevio.client.logic.model.room.entity.favorite.RoomFavorite).\n")
            append(" Expected:\n")
            append(_infoFavorite)
            append("\n")
            append(" Found:\n")
            append(_existingFavorite)
          })
        }
        // ServiceSpliceService expects shortId as INTEGER, which is a different type from
        // Service.shortId (TEXT).
        val _columnsServiceSpliceService: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsServiceSpliceService.put("service", TableInfo.Column("service", "TEXT", false, 0,
            null, 1))
        _columnsServiceSpliceService.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsServiceSpliceService.put("shortId", TableInfo.Column("shortId", "INTEGER", false, 0,
            null, 1))
        val _foreignKeysServiceSpliceService: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysServiceSpliceService.add(TableInfo.ForeignKey("Service", "CASCADE", "NO ACTION",
            listOf("service"), listOf("id")))
        val _indicesServiceSpliceService: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceSpliceService.add(TableInfo.Index("index_ServiceSpliceService_service", true,
            listOf("service"), listOf("ASC")))
        val _infoServiceSpliceService: TableInfo = TableInfo("ServiceSpliceService",
            _columnsServiceSpliceService, _foreignKeysServiceSpliceService, _indicesServiceSpliceService)
        val _existingServiceSpliceService: TableInfo = TableInfo.read(connection,
            "ServiceSpliceService")
        if (!_infoServiceSpliceService.equals(_existingServiceSpliceService)) {
          return ValidationResult(false, buildString {
            append("ServiceSpliceService(zallevio.client.logic.model.room.entity.service.RoomServiceSpliceService).\n")
            append(" Expected:\n")
            append(_infoServiceSpliceService)
            append("\n")
            append(" Found:\n")
            append(_existingServiceSpliceService)
          })
        }
        // ServiceSpliceServiceFinishLocation expects the same eight columns as the destination and
        // pickup tables.
        val _columnsServiceSpliceServiceFinishLocation: MutableMap<String, TableInfo.Column> =
            mutableMapOf()
        _columnsServiceSpliceServiceFinishLocation.put("service", TableInfo.Column("service", "TEXT",
            false, 0, null, 1))
        _columnsServiceSpliceServiceFinishLocation.put("id", TableInfo.Column("id", "TEXT", true, 1,
            null, 1))
        _columnsServiceSpliceServiceFinishLocation.put("latitude", TableInfo.Column("latitude",
            "REAL", false, 0, null, 1))
        _columnsServiceSpliceServiceFinishLocation.put("longitude", TableInfo.Column("longitude",
            "REAL", false, 0, null, 1))
        _columnsServiceSpliceServiceFinishLocation.put("mainText", TableInfo.Column("mainText",
            "TEXT", false, 0, null, 1))
        _columnsServiceSpliceServiceFinishLocation.put("onRoute", TableInfo.Column("onRoute",
            "INTEGER", false, 0, null, 1))
        _columnsServiceSpliceServiceFinishLocation.put("price", TableInfo.Column("price", "REAL",
            false, 0, null, 1))
        _columnsServiceSpliceServiceFinishLocation.put("secondaryText",
            TableInfo.Column("secondaryText", "TEXT", false, 0, null, 1))
        val _foreignKeysServiceSpliceServiceFinishLocation: MutableSet<TableInfo.ForeignKey> =
            mutableSetOf()
        // Both column lists name service, because this foreign key points at
        // ServiceSpliceService.service rather than at its id.
        _foreignKeysServiceSpliceServiceFinishLocation.add(TableInfo.ForeignKey("ServiceSpliceService",
            "CASCADE", "NO ACTION", listOf("service"), listOf("service")))
        val _indicesServiceSpliceServiceFinishLocation: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesServiceSpliceServiceFinishLocation.add(TableInfo.Index("index_ServiceSpliceServiceFinishLocation_service",
            false, listOf("service"), listOf("ASC")))
        val _infoServiceSpliceServiceFinishLocation: TableInfo =
            TableInfo("ServiceSpliceServiceFinishLocation", _columnsServiceSpliceServiceFinishLocation,
            _foreignKeysServiceSpliceServiceFinishLocation,
            _indicesServiceSpliceServiceFinishLocation)
        val _existingServiceSpliceServiceFinishLocation: TableInfo = TableInfo.read(connection,
            "ServiceSpliceServiceFinishLocation")
        if (!_infoServiceSpliceServiceFinishLocation.equals(_existingServiceSpliceServiceFinishLocation)) {
          return ValidationResult(false, buildString {
            append("ServiceSpliceServiceFinishLocation(zallevio.client.logic.model.room.entity.service.RoomServiceSpliceServiceFinishLocation).\n")
            append(" Expected:\n")
            append(_infoServiceSpliceServiceFinishLocation)
            append("\n")
            append(" Found:\n")
            append(_existingServiceSpliceServiceFinishLocation)
          })
        }
        // Reached only when every table matched. A true result with no message lets the library
        // finish opening the file.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Builds the tracker that watches every app table for writes. The table names listed here should
   * cover every table created above, or observers of an unlisted table would not be notified of
   * its changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty because the schema declares no FTS tables that would need a content table mapped to
    // them.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Empty because the schema declares no views whose underlying tables would need tracking.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // This list holds the same tables, in the same order, as the CREATE statements, and it repeats
    // in clearAllTables below.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Client", "Company", "Menu",
        "Parameter", "Configuration", "Device", "Location", "Service", "ServiceCargoInfo",
        "ServiceClient", "ServiceCompany", "ServiceCurrency", "ServiceDestination",
        "ServiceDestinationContact", "ServiceDestinationFavoriteAddress", "ServiceDriver",
        "ServiceFlight", "ServiceLocation", "ServicePassenger", "ServicePayment",
        "ServicePaymentCard", "ServicePaymentCardError", "ServicePickup",
        "ServicePickupContact", "ServicePickupPlaceZone", "ServicePickupPlaceZoneEntrance",
        "ServicePickupFavoriteAddress", "ServiceRequestBy", "ServiceRoute", "ServiceStatus",
        "ServiceType", "ServiceVehicle", "ServicePromo", "Favorite", "ServiceSpliceService",
        "ServiceSpliceServiceFinishLocation")
  }

  /**
   * Deletes all rows from every listed table. The tables themselves stay in place, and so does
   * room_master_table, so the schema and identity hash are unchanged.
   */
  public override fun clearAllTables() {
    // The true argument tells the library that these tables use foreign keys, so foreign keys are
    // handled while it deletes from each table in turn. Without that, deleting a parent before its
    // children could break the constraints.
    super.performClear(true, "Client", "Company", "Menu", "Parameter", "Configuration", "Device",
        "Location", "Service", "ServiceCargoInfo", "ServiceClient", "ServiceCompany",
        "ServiceCurrency", "ServiceDestination", "ServiceDestinationContact",
        "ServiceDestinationFavoriteAddress", "ServiceDriver", "ServiceFlight", "ServiceLocation",
        "ServicePassenger", "ServicePayment", "ServicePaymentCard", "ServicePaymentCardError",
        "ServicePickup", "ServicePickupContact", "ServicePickupPlaceZone",
        "ServicePickupPlaceZoneEntrance", "ServicePickupFavoriteAddress", "ServiceRequestBy",
        "ServiceRoute", "ServiceStatus", "ServiceType", "ServiceVehicle", "ServicePromo", "Favorite",
        "ServiceSpliceService", "ServiceSpliceServiceFinishLocation")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares. The library uses
   * this map to check that every converter a DAO needs has been supplied.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // A new map is built on each call, so callers cannot alter what a later call returns.
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(DaoClient::class, DaoClient_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoCompany::class, DaoCompany_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoMenu::class, DaoMenu_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoParameter::class, DaoParameter_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoConfiguration::class, DaoConfiguration_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoDevice::class, DaoDevice_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoLocation::class, DaoLocation_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoService::class, DaoService_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceCargoInfo::class,
        DaoServiceCargoInfo_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceClient::class,
        DaoServiceClient_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceCompany::class,
        DaoServiceCompany_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceCurrency::class,
        DaoServiceCurrency_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceDestination::class,
        DaoServiceDestination_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceDestinationContact::class,
        DaoServiceDestinationContact_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceDriver::class,
        DaoServiceDriver_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceFlight::class,
        DaoServiceFlight_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceLocation::class,
        DaoServiceLocation_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServicePassenger::class,
        DaoServicePassenger_Impl.getRequiredConverters())
    // DaoServicePayment_Impl and DaoServicePaymentCard_Impl, at 1497, expose their converter list
    // as a property rather than through a getRequiredConverters() call. Any rename on those
    // classes has to match that form.
    _typeConvertersMap.put(DaoServicePayment::class,
        DaoServicePayment_Impl.requiredConverters)
    _typeConvertersMap.put(DaoServicePaymentCard::class,
        DaoServicePaymentCard_Impl.requiredConverters)
    _typeConvertersMap.put(DaoServicePaymentCardError::class,
        DaoServicePaymentCardError_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServicePickup::class,
        DaoServicePickup_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServicePickupContact::class,
        DaoServicePickupContact_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServicePickupPlaceZone::class,
        DaoServicePickupPlaceZone_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServicePickupPlaceZoneEntrance::class,
        DaoServicePickupPlaceZoneEntrance_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceRequestBy::class,
        DaoServiceRequestBy_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceRoute::class,
        DaoServiceRoute_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceStatus::class,
        DaoServiceStatus_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceType::class,
        DaoServiceType_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceVehicle::class,
        DaoServiceVehicle_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoFavorite::class, DaoFavorite_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServicePickupFavoriteAddress::class,
        DaoServicePickupFavoriteAddress_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceDestinationFavoriteAddress::class,
        DaoServiceDestinationFavoriteAddress_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServicePromo::class, DaoServicePromo_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceSpliceService::class,
        DaoServiceSpliceService_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaoServiceSpliceServiceFinishLocation::class,
        DaoServiceSpliceServiceFinishLocation_Impl.getRequiredConverters())
    // Every DAO type appears once as a key. A DAO added to AppDatabase needs a line here too, or
    // its converters are not checked.
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, because this database declares no auto-migration spec classes.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no migrations, so nothing from this class upgrades a file from an earlier version to
   * version 6.
   */
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter returns its holder's value, so the first call builds the DAO and later calls
   * return the same object.
   */
  public override fun DaoClient(): DaoClient = _daoClient.value

  public override fun DaoCompany(): DaoCompany = _daoCompany.value

  public override fun DaoMenu(): DaoMenu = _daoMenu.value

  public override fun DaoParameter(): DaoParameter = _daoParameter.value

  public override fun DaoConfiguration(): DaoConfiguration = _daoConfiguration.value

  public override fun DaoDevice(): DaoDevice = _daoDevice.value

  public override fun DaoLocation(): DaoLocation = _daoLocation.value

  /**
   * Inside this class, a call such as DaoService() resolves to this member function rather than to
   * a constructor, because DaoService is only the interface type.
   */
  public override fun DaoService(): DaoService = _daoService.value

  public override fun DaoServiceCargoInfo(): DaoServiceCargoInfo = _daoServiceCargoInfo.value

  public override fun DaoServiceClient(): DaoServiceClient = _daoServiceClient.value

  public override fun DaoServiceCompany(): DaoServiceCompany = _daoServiceCompany.value

  public override fun DaoServiceCurrency(): DaoServiceCurrency = _daoServiceCurrency.value

  public override fun DaoServiceDestination(): DaoServiceDestination = _daoServiceDestination.value

  public override fun DaoServiceDestinationContact(): DaoServiceDestinationContact =
      _daoServiceDestinationContact.value

  public override fun DaoServiceDestinationFavoriteAddress(): DaoServiceDestinationFavoriteAddress =
      _daoServiceDestinationFavoriteAddress.value

  public override fun DaoServiceDriver(): DaoServiceDriver = _daoServiceDriver.value

  public override fun DaoServiceFlight(): DaoServiceFlight = _daoServiceFlight.value

  public override fun DaoServiceLocation(): DaoServiceLocation = _daoServiceLocation.value

  public override fun DaoServicePassenger(): DaoServicePassenger = _daoServicePassenger.value

  public override fun DaoServicePayment(): DaoServicePayment = _daoServicePayment.value

  public override fun DaoServicePaymentCard(): DaoServicePaymentCard = _daoServicePaymentCard.value

  public override fun DaoServicePaymentCardError(): DaoServicePaymentCardError =
      _daoServicePaymentCardError.value

  public override fun DaoServicePickup(): DaoServicePickup = _daoServicePickup.value

  public override fun DaoServicePickupContact(): DaoServicePickupContact = _daoServicePickupContact.value

  public override fun DaoServicePickupPlaceZone(): DaoServicePickupPlaceZone =
      _daoServicePickupPlaceZone.value

  public override fun DaoServicePickupPlaceZoneEntrance(): DaoServicePickupPlaceZoneEntrance =
      _daoServicePickupPlaceZoneEntrance.value

  public override fun DaoServicePickupFavoriteAddress(): DaoServicePickupFavoriteAddress =
      _daoServicePickupFavoriteAddress.value

  public override fun DaoServiceRequestBy(): DaoServiceRequestBy = _daoServiceRequestBy.value

  public override fun DaoServiceRoute(): DaoServiceRoute = _daoServiceRoute.value

  public override fun DaoServiceStatus(): DaoServiceStatus = _daoServiceStatus.value

  public override fun DaoServiceType(): DaoServiceType = _daoServiceType.value

  public override fun DaoServiceVehicle(): DaoServiceVehicle = _daoServiceVehicle.value

  public override fun DaoFavorite(): DaoFavorite = _daoFavorite.value

  public override fun DaoServicePromo(): DaoServicePromo = _daoServicePromo.value

  public override fun DaoServiceSpliceService(): DaoServiceSpliceService =
      _daoServiceSpliceService.value

  /**
   * This last getter follows the same lazy rule. The splice finish-location DAO is built
   * independently of the DaoServiceSpliceService DAO, even though its table depends on that parent
   * table.
   */
  public override fun DaoServiceSpliceServiceFinishLocation():
      DaoServiceSpliceServiceFinishLocation = _daoServiceSpliceServiceFinishLocation.value
}
