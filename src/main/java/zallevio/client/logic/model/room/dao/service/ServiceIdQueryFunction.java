/*
 * Turns a String id and a lookup code into a Kotlin Function1 that, given an SQLiteConnection,
 * runs one static query on one of fifteen DAO implementations and returns the result as Object.
 * Unlike the write functions, it holds no DAO instance or entity. Every target is a static method
 * that takes the connection first and the id second, and the integer code alone picks which one
 * runs.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ServiceIdQueryFunction implements Function1 {
    // Selects which DAO lookup invoke() runs.
    public final int operation;
    /**
     * Every lookup receives this id as stored; it is not checked for null or empty here.
     */
    public final String id;

    /**
     * The id comes first and the code second, the reverse of the field declaration order, so
     * swapping the arguments at a call site does not compile.
     */
    public ServiceIdQueryFunction(String str, int i) {
        this.operation = i;
        this.id = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // Codes 0 to 13 each pick a different DAO. Any code outside that range, such as 14 or -1,
        // falls to DaoServiceVehicle_Impl.queryVehicleByService instead of throwing. For example,
        // code 7 runs DaoServicePickup_Impl.findByService, while code 0 runs the method of the
        // same name on DaoServiceLocation_Impl.
        switch (this.operation) {
            case 0:
                return DaoServiceLocation_Impl.findByService((SQLiteConnection) obj, this.id);
            case 1:
                return DaoServicePassenger_Impl.getInConnection((SQLiteConnection) obj, this.id);
            case 2:
                return DaoServicePayment_Impl.getPaymentByService((SQLiteConnection) obj, this.id);
            case 3:
                // Codes 3, 5 and 6 call methods named for a pickup (queryByPickup, getByPickup,
                // findByPickup), while most others name a service. Either way, the same String id
                // is passed.
                return DaoServicePickupContact_Impl.queryByPickup((SQLiteConnection) obj, this.id);
            case 4:
                return DaoServicePickupFavoriteAddress_Impl.performGet((SQLiteConnection) obj, this.id);
            case 5:
                return DaoServicePickupPlaceZoneEntrance_Impl.getByPickup((SQLiteConnection) obj, this.id);
            case 6:
                return DaoServicePickupPlaceZone_Impl.findByPickup((SQLiteConnection) obj, this.id);
            case 7:
                return DaoServicePickup_Impl.findByService((SQLiteConnection) obj, this.id);
            case 8:
                return DaoServicePromo_Impl.getPromoByService((SQLiteConnection) obj, this.id);
            case 9:
                return DaoServiceRequestBy_Impl.getOnConnection((SQLiteConnection) obj, this.id);
            case 10:
                return DaoServiceRoute_Impl.getRoute((SQLiteConnection) obj, this.id);
            case 11:
                return DaoServiceSpliceServiceFinishLocation_Impl.getByServiceOnConnection((SQLiteConnection) obj, this.id);
            case 12:
                return DaoServiceSpliceService_Impl.getByServiceStatic((SQLiteConnection) obj, this.id);
            case 13:
                return DaoServiceType_Impl.queryServiceType((SQLiteConnection) obj, this.id);
            default:
                return DaoServiceVehicle_Impl.queryVehicleByService((SQLiteConnection) obj, this.id);
        }
    }
}
