/*
 * Maps the Service table. Scalar columns are stored in the row, while every nested object and list
 * is marked @Ignore and kept out of it. Child tables such as ServiceType and ServiceVehicle point
 * back to id through their service column with cascade delete. The parent row must therefore exist
 * before its children are inserted, and deleting it removes them.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The three flags keep their "is" column names through ColumnInfo, so renaming those properties
 * leaves the table unchanged; renaming a column needs a database migration.
 */
@Entity(
    tableName = "Service",
    indices = [
        Index("id")
    ]
)
data class RoomService(
    @PrimaryKey
    var id:String = "",
    var courierPackageInfo:String? = null,
    @ColumnInfo(name = "isAlreadyCalificated")
    var alreadyCalificated:Boolean? = null,
    @ColumnInfo(name = "isRequiredServiceCloseCode")
    var requiredServiceCloseCode:Boolean? = null,
    var price:Double? = null,
    var priceUndiscounted:Double? = null,
    var serviceDateTime:String? = null,
    var shortId:String? = null,
    @ColumnInfo(name = "isImmediate")
    var immediate:Boolean? = null,
    @Ignore
    var cargoInfo: RoomServiceCargoInfo? = null,
    @Ignore
    var client: RoomServiceClient? = null,
    @Ignore
    var company: RoomServiceCompany? = null,
    @Ignore
    var currencyType: RoomServiceCurrency? = null,
    @Ignore
    var destinations: List<RoomServiceDestination>? = null,
    @Ignore
    var driver: RoomServiceDriver? = null,
    @Ignore
    var flight: RoomServiceFlight? = null,
    @Ignore
    var location: RoomServiceLocation? = null,
    @Ignore
    var passenger: List<RoomServicePassenger>? = null,
    @Ignore
    var paymentType: RoomServicePayment? = null,
    @Ignore
    var pickup: RoomServicePickup? = null,
    @Ignore
    var requestBy: RoomServiceRequestBy? = null,
    @Ignore
    var promotionalCode: RoomServicePromo? = null,
    @Ignore
    var route: RoomServiceRoute? = null,
    @Ignore
    var serviceType: RoomServiceType? = null,
    @Ignore
    var statusType: RoomServiceStatus? = null,
    @Ignore
    var vehicle: RoomServiceVehicle? = null,
    @Ignore
    var spliceService: RoomServiceSpliceService? = null
)
