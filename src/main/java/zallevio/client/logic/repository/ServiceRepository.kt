/*
 * Keeps the ongoing service in Room and exposes it as hot flows. services and serviceStatuses are
 * collected eagerly on a private IO scope, starting from null until the DAO queries first emit,
 * and getCurrentService reads the latest snapshot without suspending. setService maps an API
 * response to an entity and writes the root row plus every non-null nested part inside one Room
 * transaction, returning the finish location id of a splice service when there is one. delete
 * hands clearing to the database, after which the flows emit whatever the queries then return.
 */
package zallevio.client.logic.repository

import zallevio.client.logic.model.bean.ongoing.BeanOngoingResponse
import zallevio.client.logic.model.dto.toEntity
import zallevio.client.logic.model.room.AppDatabase
import zallevio.client.logic.model.room.entity.service.complete.RoomServiceComplete
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import androidx.room.withTransaction

/**
 * @param database database for room
 */
class ServiceRepository(private val database: AppDatabase) {

    /**
     * permanent scope to collect flow and have hot data all the time
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * its for get services data from db, its a permanent flow, with the help of stateIn always have hot data
     */
    val services =
        database
            .DaoService()
            .get()
            .stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * its for get services statuses data from db, its a permanent flow, with the help of stateIn always have hot data
     */
    val serviceStatuses =
        database
            .DaoServiceStatus()
            .get()
            .stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * Same StateFlow instance as serviceStatuses, so no second collection is started and both
     * names always see identical values.
     */
    val getServiceStatuses = serviceStatuses

    /**
     * variable for check current service in db
     */
    val getCurrentService: RoomServiceComplete?
        get() {
            // Reads the current StateFlow value directly; it is null before the first emission of
            // the DAO query.
            return services.value
        }

    /**
     * its for set all options of service in db
     * @param response its response from api
     * @return id of the inserted splice service finish location, or null when there is none
     */
    suspend fun setService(response: BeanOngoingResponse) =
        withContext(Dispatchers.IO) {
            // Mapping happens before the transaction opens, so a conversion failure writes
            // nothing.
            val service = response.toEntity()
            // withTransaction commits all inserts together; if any DAO insert throws, the whole
            // batch rolls back and observers never see a partly written service.
            database.withTransaction {
                // Stays null unless a splice service with a finish location is present.
                var result: Long? = null
                // The root service row is written first, then each child part that is present.
                database.DaoService().insert(service)
                service.cargoInfo?.let { database.DaoServiceCargoInfo().insert(it) }
                service.client?.let { database.DaoServiceClient().insert(it) }
                service.company?.let { database.DaoServiceCompany().insert(it) }
                service.currencyType?.let { database.DaoServiceCurrency().insert(it) }
                service.flight?.let { database.DaoServiceFlight().insert(it) }
                // A null destination list skips the loop and an empty list inserts nothing; each
                // destination row goes in before its contacts and favorite address.
                service.destinations?.forEach {
                    database.DaoServiceDestination().insert(it)
                    if (it.contacts != null)
                        database.DaoServiceDestinationContact().insert(it.contacts!!)
                    if (it.favoriteAddress != null)
                        database.DaoServiceDestinationFavoriteAddress().insert(it.favoriteAddress!!)
                }
                if (service.driver != null)
                    database.DaoServiceDriver().insert(service.driver!!)
                service.location?.let { database.DaoServiceLocation().insert(it) }
                service.passenger?.let { database.DaoServicePassenger().insert(it) }
                // Card and card error rows are written only inside this block, so they are never
                // inserted without their payment row.
                service.paymentType?.let {
                    database.DaoServicePayment().insert(it)
                    it.card?.let { card ->
                        database.DaoServicePaymentCard()
                            .insert(card)
                    }
                    it.cardError?.let { cardError ->
                        database.DaoServicePaymentCardError()
                            .insert(cardError)
                    }
                }
                // Pickup contacts, place zone, entrance and favorite address follow the pickup
                // row, each skipped when null.
                service.pickup?.let {
                    database.DaoServicePickup().insert(it)
                    it.contacts?.let { contacts ->
                        database.DaoServicePickupContact()
                            .insert(contacts)
                    }
                    it.placeZone?.let { placeZone ->
                        database.DaoServicePickupPlaceZone()
                            .insert(placeZone)
                    }
                    it.entrance?.let { entrance ->
                        database.DaoServicePickupPlaceZoneEntrance()
                            .insert(entrance)
                    }
                    it.favoriteAddress?.let { favoriteAddress ->
                        database.DaoServicePickupFavoriteAddress()
                            .insert(favoriteAddress)
                    }
                }

                service.requestBy?.let { database.DaoServiceRequestBy().insert(it) }
                service.promotionalCode?.let { database.DaoServicePromo().insert(it) }
                service.route?.let { database.DaoServiceRoute().insert(it) }
                service.statusType?.let { database.DaoServiceStatus().insert(it) }
                service.serviceType?.let { database.DaoServiceType().insert(it) }
                service.vehicle?.let { database.DaoServiceVehicle().insert(it) }
                // If the finish location insert returns 7, setService returns 7; without a splice
                // service or finish location it returns null.
                service.spliceService?.let {
                    database.DaoServiceSpliceService().insert(it)
                    it.finishLocation?.let { finishLocation ->
                        result = database.DaoServiceSpliceServiceFinishLocation()
                                    .insert(finishLocation)
                    }
                }
                // The labeled return makes result the transaction's value, which withContext then
                // hands back to the caller.
                return@withTransaction result
            }
        }

    /**
     * Same StateFlow as services.
     */
    val getServices = services

    /**
     * its for delete service data in db
     */
    suspend fun delete() =
        withContext(Dispatchers.IO) {
            // After this completes, services and serviceStatuses emit whatever their queries
            // return for the cleared tables.
            database.deleteService()
        }
}
