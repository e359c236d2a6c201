/*
 * Reads the single current service and all of its related records as one RoomServiceComplete, and
 * writes Service rows through the entity adapters. get() reads the Service row and its
 * ServiceStatus on one connection inside one flow query. That query watches every related table,
 * so it runs again on any write to them. Each result is then mapped through loadRelations, which
 * asks the other DAOs of AppDatabase for each relation, keyed by the service id or by the id of a
 * parent relation.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import zallevio.client.logic.model.room.AppDatabase
import zallevio.client.logic.model.room.entity.service.RoomService
import zallevio.client.logic.model.room.entity.service.RoomServiceStatus
import zallevio.client.logic.model.room.entity.service.complete.RoomServiceComplete
import zallevio.client.logic.model.room.entity.service.complete.RoomServiceDestinationComplete
import zallevio.client.logic.model.room.entity.service.complete.RoomServicePaymentComplete
import zallevio.client.logic.model.room.entity.service.complete.RoomServicePickupComplete
import zallevio.client.logic.model.room.entity.service.complete.RoomServiceSpliceServiceComplete
import kotlin.reflect.KClass

/**
 * This list is empty because no type converter class is needed by this DAO; getRequiredConverters
 * returns it.
 */
private val _requiredKClassList_0: List<KClass<out Annotation>> = emptyList()
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DaoService_Impl(
  __db: RoomDatabase,
) : DaoService {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfRoomService: EntityInsertAdapter<RoomService> = DaoServiceInsertAdapter()

  private val __deleteAdapterOfRoomService: EntityDeleteOrUpdateAdapter<RoomService> = DaoServiceDeleteAdapter()

  private val __updateAdapterOfRoomService: EntityDeleteOrUpdateAdapter<RoomService> = DaoServiceUpdateAdapter()

  public override suspend fun deleteAll() {
    performSuspending(__db, false, true) { _connection ->
      _connection.prepare("DELETE FROM Service").use { _stmt -> _stmt.step() }
    }
  }

  /**
   * The Service row is read first; each @Relation of RoomServiceComplete is then filled through
   * the DAO of its table, by the same parent column that the relation names. Any write to one of
   * these tables makes the flow read again.
   */
  public override fun get(): Flow<RoomServiceComplete?> {
    // There is no ORDER BY, so when the table holds several rows, which one is taken is left to
    // SQLite.
    val _sql: String = "SELECT * FROM Service LIMIT 1"
    // Passing true runs the service and status reads in one transaction, so the pair comes from
    // the same state of the database. The table list is what makes a write to any relation table
    // re-emit.
    return createFlow(__db, true, arrayOf("ServiceCargoInfo", "ServiceClient", "ServiceCompany",
        "ServiceCurrency", "ServiceDestinationContact", "ServiceDestinationFavoriteAddress",
        "ServiceDestination", "ServiceDriver", "ServiceFlight", "ServiceLocation", "ServicePassenger",
        "ServicePaymentCardError", "ServicePayment", "ServicePromo", "ServicePickupContact",
        "ServicePickupFavoriteAddress", "ServicePickupPlaceZone", "ServicePickupPlaceZoneEntrance",
        "ServicePickup", "ServiceRequestBy", "ServiceRoute", "ServiceType", "ServiceStatus",
        "ServiceVehicle", "ServiceSpliceServiceFinishLocation", "ServiceSpliceService", "Service")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        if (_stmt.step()) {
          val _service: RoomService = readService(_stmt)
          // A Pair carries both rows out of the connection block, so the relations can be loaded
          // later in map.
          Pair(_service, readStatus(_connection, _service.id))
        } else {
          // With an empty Service table the flow emits null, and the map passes the null on
          // without loading any relations.
          null
        }
      }
    }.map { _row -> _row?.let { loadRelations(it.first, it.second) } }
  }

  // Columns are looked up by name and throw if absent. The id is read as non-null text, and every
  // other column maps SQL NULL to null.
  private fun readService(_stmt: SQLiteStatement): RoomService {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfCourierPackageInfo: Int = getColumnIndexOrThrow(_stmt, "courierPackageInfo")
    // Column names keep their "is" prefix while the matching properties drop it, as with
    // isAlreadyCalificated becoming alreadyCalificated.
    val _columnIndexOfAlreadyCalificated: Int = getColumnIndexOrThrow(_stmt, "isAlreadyCalificated")
    val _columnIndexOfRequiredServiceCloseCode: Int = getColumnIndexOrThrow(_stmt, "isRequiredServiceCloseCode")
    val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
    val _columnIndexOfPriceUndiscounted: Int = getColumnIndexOrThrow(_stmt, "priceUndiscounted")
    val _columnIndexOfServiceDateTime: Int = getColumnIndexOrThrow(_stmt, "serviceDateTime")
    val _columnIndexOfShortId: Int = getColumnIndexOrThrow(_stmt, "shortId")
    val _columnIndexOfImmediate: Int = getColumnIndexOrThrow(_stmt, "isImmediate")
    return RoomService(
      id = _stmt.getText(_columnIndexOfId),
      courierPackageInfo = textOrNull(_stmt, _columnIndexOfCourierPackageInfo),
      alreadyCalificated = booleanOrNull(_stmt, _columnIndexOfAlreadyCalificated),
      requiredServiceCloseCode = booleanOrNull(_stmt, _columnIndexOfRequiredServiceCloseCode),
      price = if (_stmt.isNull(_columnIndexOfPrice)) null else _stmt.getDouble(_columnIndexOfPrice),
      priceUndiscounted = if (_stmt.isNull(_columnIndexOfPriceUndiscounted)) null else _stmt.getDouble(_columnIndexOfPriceUndiscounted),
      serviceDateTime = textOrNull(_stmt, _columnIndexOfServiceDateTime),
      shortId = textOrNull(_stmt, _columnIndexOfShortId),
      immediate = booleanOrNull(_stmt, _columnIndexOfImmediate),
    )
  }

  // DaoServiceStatus has no query by service, so this relation is read here.
  private fun readStatus(_connection: SQLiteConnection, serviceId: String): RoomServiceStatus? =
      _connection.prepare("SELECT * FROM ServiceStatus WHERE service = ? LIMIT 1").use { _stmt ->
    _stmt.bindText(1, serviceId)
    // Only the first matching status is used, and when the service has no status row the result is
    // null.
    if (_stmt.step()) {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      // The service field comes from the argument rather than the row, and the stored 64-bit id is
      // narrowed to Int.
      RoomServiceStatus(serviceId, _stmt.getLong(_columnIndexOfId).toInt(),
          textOrNull(_stmt, _columnIndexOfDescription), textOrNull(_stmt, _columnIndexOfName))
    } else {
      null
    }
  }

  // These reads run after the flow's transaction has ended, each through its own DAO call, so they
  // are separate from the service and status read. The cast throws if the database given to this
  // DAO is not an AppDatabase.
  private suspend fun loadRelations(service: RoomService, status: RoomServiceStatus?): RoomServiceComplete {
    val db = __db as AppDatabase
    val id: String = service.id
    // Payment, pickup and the splice service are fetched first because their own ids, or their
    // service field, key the nested lookups below.
    val payment = db.DaoServicePayment().get(id)
    val pickup = db.DaoServicePickup().get(id)
    val spliceService = db.DaoServiceSpliceService().get(id)
    return RoomServiceComplete(
      service = service,
      cargoInfo = db.DaoServiceCargoInfo().get(id),
      client = db.DaoServiceClient().get(id),
      company = db.DaoServiceCompany().get(id),
      currencyType = db.DaoServiceCurrency().get(id),
      destinations = db.DaoServiceDestination().get(id)?.map {
        // Each destination gets its contact and favorite address by the destination's id. If the
        // destination list is null, destinations stays null.
        RoomServiceDestinationComplete(it, db.DaoServiceDestinationContact().get(it.id),
            db.DaoServiceDestinationFavoriteAddress().get(it.id))
      },
      driver = db.DaoServiceDriver().get(id),
      flight = db.DaoServiceFlight().get(id),
      location = db.DaoServiceLocation().get(id),
      passenger = db.DaoServicePassenger().get(id),
      paymentType = payment?.let { RoomServicePaymentComplete(it, db.DaoServicePaymentCardError().get(it.id)) },
      promotionalCode = db.DaoServicePromo().get(id),
      pickup = pickup?.let {
        // The four nested pickup records are looked up by the pickup's id, not the service's.
        RoomServicePickupComplete(it, db.DaoServicePickupContact().get(it.id),
            db.DaoServicePickupFavoriteAddress().get(it.id), db.DaoServicePickupPlaceZone().get(it.id),
            db.DaoServicePickupPlaceZoneEntrance().get(it.id))
      },
      requestBy = db.DaoServiceRequestBy().get(id),
      route = db.DaoServiceRoute().get(id),
      serviceType = db.DaoServiceType().get(id),
      statusType = status,
      vehicle = db.DaoServiceVehicle().get(id),
      spliceService = spliceService?.let {
        // The finish location is keyed by the splice service's service field, and it stays null
        // when that field is null.
        RoomServiceSpliceServiceComplete(it, it.service?.let { s -> db.DaoServiceSpliceServiceFinishLocation().get(s) })
      },
    )
  }

  // Maps SQL NULL to null and reads any other value as text.
  private fun textOrNull(_stmt: SQLiteStatement, index: Int): String? =
      if (_stmt.isNull(index)) null else _stmt.getText(index)

  // SQLite keeps booleans as integers: NULL becomes null, 0 becomes false and any other value,
  // such as 2, becomes true.
  private fun booleanOrNull(_stmt: SQLiteStatement, index: Int): Boolean? =
      if (_stmt.isNull(index)) null else _stmt.getLong(index).toInt() != 0

  // Returns the new row's rowid from the insert adapter, run on the calling thread.
  public override fun insert(entity: RoomService): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomService.insertAndReturnId(_connection, entity)
  }

  public override fun insert(entities: List<RoomService>): List<Long> = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfRoomService.insertAndReturnIdsList(_connection, entities)
  }

  // Returns the number of Service rows the update changed.
  public override fun update(entity: RoomService): Int = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfRoomService.handle(_connection, entity)
  }

  public override fun delete(entity: RoomService): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfRoomService.handle(_connection, entity)
  }

  public companion object {
    /**
     * The list is empty, so there are no converters to supply for this DAO.
     */
    public fun getRequiredConverters(): List<KClass<*>> = _requiredKClassList_0
  }
}
