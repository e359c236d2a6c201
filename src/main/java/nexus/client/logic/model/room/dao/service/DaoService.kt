/*
 * Stores and rebuilds one service together with its nested parts. Each part lives in its own table
 * and is reached through its own DAO on the shared database instance. deleteAndInsert calls the
 * database's deleteService, then writes the service row and each part that is present. getService
 * takes a row read by get and fills every part back in by the service id; the sub-parts of
 * destinations, payment and pickup are read by their parent's own id. Both methods run as one
 * transaction, so a failure in any part's insert also rolls back the work done before it.
 */
package nexus.client.logic.model.room.dao.service

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import nexus.client.logic.model.room.NexusDatabase
import nexus.client.logic.model.room.dao.DaoBase
import nexus.client.logic.model.room.entity.service.RoomService

@Dao
interface DaoService : DaoBase<RoomService> {
    @Query("DELETE FROM Service")
    fun deleteAll()

    /**
     * Replaces the stored service with this one and every part it carries. Each part is skipped
     * when absent, so a partial response stores only the parts it has.
     */
    @Transaction
    fun deleteAndInsert(service: RoomService) {
        // The part DAOs come from the database singleton, because this interface holds no
        // references to them.
        val db = NexusDatabase.getDatabase()
        // Runs before any insert, so whatever it removes cannot take away the rows written below.
        db.deleteService()
        insert(service)
        service.cargoInfo?.let { db.DaoServiceCargoInfo().insert(it) }
        service.client?.let { db.DaoServiceClient().insert(it) }
        service.company?.let { db.DaoServiceCompany().insert(it) }
        service.currencyType?.let { db.DaoServiceCurrency().insert(it) }
        service.flight?.let { db.DaoServiceFlight().insert(it) }
        // Each destination row is written before its own contacts and favorite address; the
        // contacts go in as a single list insert.
        service.destinations?.forEach {
            db.DaoServiceDestination().insert(it)
            it.contacts?.let { contacts -> db.DaoServiceDestinationContact().insert(contacts) }
            it.favoriteAddress?.let { favorite -> db.DaoServiceDestinationFavoriteAddress().insert(favorite) }
        }
        service.driver?.let { db.DaoServiceDriver().insert(it) }
        service.location?.let { db.DaoServiceLocation().insert(it) }
        service.passenger?.let { db.DaoServicePassenger().insert(it) }
        // The payment row goes in before its card and card error, each of which is stored only
        // when present.
        service.paymentType?.let {
            db.DaoServicePayment().insert(it)
            it.card?.let { card -> db.DaoServicePaymentCard().insert(card) }
            it.cardError?.let { cardError -> db.DaoServicePaymentCardError().insert(cardError) }
        }
        // The pickup row goes in first, then each of its four optional sub-parts that is not null.
        service.pickup?.let {
            db.DaoServicePickup().insert(it)
            it.contacts?.let { contacts -> db.DaoServicePickupContact().insert(contacts) }
            it.placeZone?.let { placeZone -> db.DaoServicePickupPlaceZone().insert(placeZone) }
            it.entrance?.let { entrance -> db.DaoServicePickupPlaceZoneEntrance().insert(entrance) }
            it.favoriteAddress?.let { favorite -> db.DaoServicePickupFavoriteAddress().insert(favorite) }
        }
        service.requestBy?.let { db.DaoServiceRequestBy().insert(it) }
        service.promotionalCode?.let { db.DaoServicePromo().insert(it) }
        service.route?.let { db.DaoServiceRoute().insert(it) }
        service.statusType?.let { db.DaoServiceStatus().insert(it) }
        service.serviceType?.let { db.DaoServiceType().insert(it) }
        service.vehicle?.let { db.DaoServiceVehicle().insert(it) }
        service.spliceService?.let {
            db.DaoServiceSpliceService().insert(it)
            it.finishLocation?.let { finish -> db.DaoServiceSpliceServiceFinishLocation().insert(finish) }
        }
    }

    /**
     * Returns only the bare service row, with its parts unset; pass it to getService to fill them
     * in. The LiveData variant below returns the same bare row and re-emits when the Service table
     * changes.
     */
    @Query("SELECT * FROM Service LIMIT 1")
    fun get(): RoomService?

    @Query("SELECT * FROM Service LIMIT 1")
    fun getLiveData(): LiveData<RoomService>

    /**
     * The given service row with all its stored parts read back into it; null for a null row.
     */
    @Transaction
    fun getService(service: RoomService?): RoomService? {
        if (service == null) return null
        val db = NexusDatabase.getDatabase()
        // Each direct part is looked up by this service id.
        val id = service.id
        service.cargoInfo = db.DaoServiceCargoInfo().get(id)
        service.client = db.DaoServiceClient().get(id)
        service.company = db.DaoServiceCompany().get(id)
        service.currencyType = db.DaoServiceCurrency().get(id)
        service.flight = db.DaoServiceFlight().get(id)
        // onEach fills each destination in place and keeps the list, and a null list from the DAO
        // leaves destinations null. Contacts are converted to a mutable list before they are
        // assigned.
        service.destinations = db.DaoServiceDestination().get(id)?.onEach {
            it.contacts = db.DaoServiceDestinationContact().get(it.id)?.toMutableList()
            it.favoriteAddress = db.DaoServiceDestinationFavoriteAddress().get(it.id)
        }
        service.driver = db.DaoServiceDriver().get(id)
        service.location = db.DaoServiceLocation().get(id)
        service.passenger = db.DaoServicePassenger().get(id)
        // also fills the payment and then hands it back; when no payment row exists, its card and
        // card error are not read.
        service.paymentType = db.DaoServicePayment().get(id)?.also {
            it.card = db.DaoServicePaymentCard().get(it.id)
            it.cardError = db.DaoServicePaymentCardError().get(it.id)
        }
        service.pickup = db.DaoServicePickup().get(id)?.also {
            it.contacts = db.DaoServicePickupContact().get(it.id)
            it.placeZone = db.DaoServicePickupPlaceZone().get(it.id)
            it.entrance = db.DaoServicePickupPlaceZoneEntrance().get(it.id)
            it.favoriteAddress = db.DaoServicePickupFavoriteAddress().get(it.id)
        }
        service.requestBy = db.DaoServiceRequestBy().get(id)
        service.promotionalCode = db.DaoServicePromo().get(id)
        service.route = db.DaoServiceRoute().get(id)
        service.statusType = db.DaoServiceStatus().get(id)
        service.serviceType = db.DaoServiceType().get(id)
        service.vehicle = db.DaoServiceVehicle().get(id)
        service.spliceService = db.DaoServiceSpliceService().get(id)?.also {
            it.finishLocation = db.DaoServiceSpliceServiceFinishLocation().get(id)
        }
        // Returns the object that was passed in, now mutated to carry its parts.
        return service
    }
}
