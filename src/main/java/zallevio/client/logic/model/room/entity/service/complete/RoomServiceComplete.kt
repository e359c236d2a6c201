/*
 * Gathers one service and its related records, each kept in its own table, into a single query
 * result that Room builds; the class is not an entity with a table of its own. Room reads the
 * service's own columns straight into the embedded parent. It then fills each other field with a
 * further query that matches child rows whose "service" column equals the parent's "id".
 * Destinations, payment, pickup and the splice service come back as composite types, so the table
 * Room reads for each is named by the entity argument rather than taken from the field type.
 */
package zallevio.client.logic.model.room.entity.service.complete

import androidx.room.Embedded
import androidx.room.Relation

import zallevio.client.logic.model.room.entity.service.RoomService
import zallevio.client.logic.model.room.entity.service.RoomServiceCargoInfo
import zallevio.client.logic.model.room.entity.service.RoomServiceClient
import zallevio.client.logic.model.room.entity.service.RoomServiceCompany
import zallevio.client.logic.model.room.entity.service.RoomServiceCurrency
import zallevio.client.logic.model.room.entity.service.RoomServiceDestination
import zallevio.client.logic.model.room.entity.service.RoomServiceDriver
import zallevio.client.logic.model.room.entity.service.RoomServiceFlight
import zallevio.client.logic.model.room.entity.service.RoomServiceLocation
import zallevio.client.logic.model.room.entity.service.RoomServicePassenger
import zallevio.client.logic.model.room.entity.service.RoomServicePayment
import zallevio.client.logic.model.room.entity.service.RoomServicePickup
import zallevio.client.logic.model.room.entity.service.RoomServicePromo
import zallevio.client.logic.model.room.entity.service.RoomServiceRequestBy
import zallevio.client.logic.model.room.entity.service.RoomServiceRoute
import zallevio.client.logic.model.room.entity.service.RoomServiceSpliceService
import zallevio.client.logic.model.room.entity.service.RoomServiceStatus
import zallevio.client.logic.model.room.entity.service.RoomServiceType
import zallevio.client.logic.model.room.entity.service.RoomServiceVehicle

/**
 * Room maps the query's columns onto the embedded service, so any query returning this type needs
 * that service's columns, including "id", which each relation joins on. A single-object relation
 * holds one matching row, or null when there is none; the two list relations hold every matching
 * row, empty when there are none. Where the field type is a composite, the entity argument names
 * the child table to query, so destinations reads RoomServiceDestination rows and wraps each one.
 * Since the relations run as separate queries, DAO methods returning this should be transactional
 * so all parts reflect one state.
 */
data class RoomServiceComplete(
    @Embedded
    val service : RoomService,
    @Relation(parentColumn = "id", entityColumn = "service")
    var cargoInfo: RoomServiceCargoInfo? = null,
    @Relation(parentColumn = "id", entityColumn = "service")
    var client: RoomServiceClient? = null,
    @Relation(parentColumn = "id", entityColumn = "service")
    var company: RoomServiceCompany? = null,
    @Relation(parentColumn = "id", entityColumn = "service")
    var currencyType: RoomServiceCurrency? = null,
    @Relation(entity = RoomServiceDestination::class, parentColumn = "id", entityColumn = "service")
    var destinations : List<RoomServiceDestinationComplete>? = null,
    @Relation(parentColumn = "id", entityColumn = "service")
    var driver: RoomServiceDriver? = null,
    @Relation(parentColumn = "id", entityColumn = "service")
    var flight: RoomServiceFlight? = null,
    @Relation(parentColumn = "id", entityColumn = "service")
    var location: RoomServiceLocation? = null,
    @Relation(parentColumn = "id", entityColumn = "service")
    var passenger: List<RoomServicePassenger>? = null,
    @Relation(entity = RoomServicePayment::class, parentColumn = "id", entityColumn = "service")
    var paymentType: RoomServicePaymentComplete? = null,
    @Relation(parentColumn = "id", entityColumn = "service")
    var promotionalCode: RoomServicePromo? = null,
    @Relation(entity = RoomServicePickup::class, parentColumn = "id", entityColumn = "service")
    var pickup: RoomServicePickupComplete? = null,
    @Relation(parentColumn = "id", entityColumn = "service")
    var requestBy: RoomServiceRequestBy? = null,
    @Relation(parentColumn = "id", entityColumn = "service")
    var route: RoomServiceRoute? = null,
    @Relation(parentColumn = "id", entityColumn = "service")
    var serviceType: RoomServiceType? = null,
    @Relation(parentColumn = "id", entityColumn = "service")
    var statusType: RoomServiceStatus? = null,
    @Relation(parentColumn = "id", entityColumn = "service")
    var vehicle: RoomServiceVehicle? = null,
    @Relation(entity = RoomServiceSpliceService::class, parentColumn = "id", entityColumn = "service")
    var spliceService: RoomServiceSpliceServiceComplete? = null
)
