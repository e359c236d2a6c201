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
    fun deleteAndInsert(t: RoomService) {
        val db = NexusDatabase.getDatabase()
        db.deleteService()
        insert(t)
        t.cargoInfo?.let { db.DaoServiceCargoInfo().insert(it) }
        t.client?.let { db.DaoServiceClient().insert(it) }
        t.company?.let { db.DaoServiceCompany().insert(it) }
        t.currencyType?.let { db.DaoServiceCurrency().insert(it) }
        t.flight?.let { db.DaoServiceFlight().insert(it) }
        t.destinations?.forEach {
            db.DaoServiceDestination().insert(it)
            it.contacts?.let { contacts -> db.DaoServiceDestinationContact().insert(contacts) }
            it.favoriteAddress?.let { favorite -> db.DaoServiceDestinationFavoriteAddress().insert(favorite) }
        }
        t.driver?.let { db.DaoServiceDriver().insert(it) }
        t.location?.let { db.DaoServiceLocation().insert(it) }
        t.passenger?.let { db.DaoServicePassenger().insert(it) }
        t.paymentType?.let {
            db.DaoServicePayment().insert(it)
            it.card?.let { card -> db.DaoServicePaymentCard().insert(card) }
            it.cardError?.let { cardError -> db.DaoServicePaymentCardError().insert(cardError) }
        }
        t.pickup?.let {
            db.DaoServicePickup().insert(it)
            it.contacts?.let { contacts -> db.DaoServicePickupContact().insert(contacts) }
            it.placeZone?.let { placeZone -> db.DaoServicePickupPlaceZone().insert(placeZone) }
            it.entrance?.let { entrance -> db.DaoServicePickupPlaceZoneEntrance().insert(entrance) }
            it.favoriteAddress?.let { favorite -> db.DaoServicePickupFavoriteAddress().insert(favorite) }
        }
        t.requestBy?.let { db.DaoServiceRequestBy().insert(it) }
        t.promotionalCode?.let { db.DaoServicePromo().insert(it) }
        t.route?.let { db.DaoServiceRoute().insert(it) }
        t.statusType?.let { db.DaoServiceStatus().insert(it) }
        t.serviceType?.let { db.DaoServiceType().insert(it) }
        t.vehicle?.let { db.DaoServiceVehicle().insert(it) }
        t.spliceService?.let {
            db.DaoServiceSpliceService().insert(it)
            it.finishLocation?.let { finish -> db.DaoServiceSpliceServiceFinishLocation().insert(finish) }
        }
    }

    @Query("SELECT * FROM Service LIMIT 1")
    fun get(): RoomService?

    @Query("SELECT * FROM Service LIMIT 1")
    fun getLiveData(): LiveData<RoomService>

    /**
     * The given service row with all its stored parts read back into it; null for a null row.
     */
    @Transaction
    fun getService(t: RoomService?): RoomService? {
        if (t == null) return null
        val db = NexusDatabase.getDatabase()
        val id = t.id
        t.cargoInfo = db.DaoServiceCargoInfo().get(id)
        t.client = db.DaoServiceClient().get(id)
        t.company = db.DaoServiceCompany().get(id)
        t.currencyType = db.DaoServiceCurrency().get(id)
        t.flight = db.DaoServiceFlight().get(id)
        t.destinations = db.DaoServiceDestination().get(id)?.onEach {
            it.contacts = db.DaoServiceDestinationContact().get(it.id)?.toMutableList()
            it.favoriteAddress = db.DaoServiceDestinationFavoriteAddress().get(it.id)
        }
        t.driver = db.DaoServiceDriver().get(id)
        t.location = db.DaoServiceLocation().get(id)
        t.passenger = db.DaoServicePassenger().get(id)
        t.paymentType = db.DaoServicePayment().get(id)?.also {
            it.card = db.DaoServicePaymentCard().get(it.id)
            it.cardError = db.DaoServicePaymentCardError().get(it.id)
        }
        t.pickup = db.DaoServicePickup().get(id)?.also {
            it.contacts = db.DaoServicePickupContact().get(it.id)
            it.placeZone = db.DaoServicePickupPlaceZone().get(it.id)
            it.entrance = db.DaoServicePickupPlaceZoneEntrance().get(it.id)
            it.favoriteAddress = db.DaoServicePickupFavoriteAddress().get(it.id)
        }
        t.requestBy = db.DaoServiceRequestBy().get(id)
        t.promotionalCode = db.DaoServicePromo().get(id)
        t.route = db.DaoServiceRoute().get(id)
        t.statusType = db.DaoServiceStatus().get(id)
        t.serviceType = db.DaoServiceType().get(id)
        t.vehicle = db.DaoServiceVehicle().get(id)
        t.spliceService = db.DaoServiceSpliceService().get(id)?.also {
            it.finishLocation = db.DaoServiceSpliceServiceFinishLocation().get(id)
        }
        return t
    }
}
