/*
 * Lets one Function1 class carry thirty different database operations. The constructor stores an
 * index and two untyped values, and invoke casts them to the DAO and List types that the chosen
 * static method expects, then adds the SQLiteConnection it received. Every index except 2 pairs a
 * DAO with a List handed to that DAO's insert method. Because both fields are declared as Object,
 * a mismatch between the index and the stored values is not caught when the object is built. It
 * surfaces only as a ClassCastException when invoke runs.
 */
package zallevio.client.logic.model.room.dao.location;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.dao.service.DaoServiceCargoInfo_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceClient_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceCompany_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceCurrency_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceDestinationContact_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceDestinationFavoriteAddress_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceDestination_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceDriver_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceFlight_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceLocation_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServicePassenger_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServicePaymentCardError_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServicePaymentCard_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServicePayment_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServicePickupContact_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServicePickupFavoriteAddress_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServicePickupPlaceZoneEntrance_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServicePickupPlaceZone_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServicePickup_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServicePromo_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceRequestBy_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceRoute_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceSpliceServiceFinishLocation_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceSpliceService_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceStatus_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceType_Impl;
import zallevio.client.logic.model.room.dao.service.DaoServiceVehicle_Impl;
import zallevio.client.logic.model.room.dao.service.DaoService_Impl;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Shared transaction body for several DAOs; in case 2 dao holds a String and entities holds the DAO.
public final class DaoLocationListTransaction implements Function1 {
    /**
     * Chooses the branch in invoke. Values 0 to 28 are matched explicitly, and every other value,
     * negatives included, runs DaoService_Impl.insertServices.
     */
    public final int dispatchIndex;
    /**
     * Its runtime type must match the index. For example, index 4 needs a DaoServiceCompany_Impl
     * here, or the cast in invoke throws.
     */
    public final Object dao;
    /**
     * Cast to a raw List for all but index 2, so this class never checks the element types of the
     * list.
     */
    public final Object entities;

    /**
     * The index comes first here, whereas the sibling transaction classes take it last. Nothing is
     * validated at construction.
     */
    public DaoLocationListTransaction(int dispatchIndex, Object dao, Object entities) {
        this.dispatchIndex = dispatchIndex;
        this.dao = dao;
        this.entities = entities;
    }

    /**
     * The chosen method's return value passes straight through as Object, so any typing of the
     * result is left to the caller.
     */
    @Override
    public final Object invoke(Object obj) {
        // Worked example: built with (9, driverDao, drivers), invoke(connection) casts dao to
        // DaoServiceDriver_Impl and entities to List. It then returns
        // DaoServiceDriver_Impl.insertDrivers(driverDao, drivers, connection).
        switch (this.dispatchIndex) {
            // This is the only branch that calls into this package's own DaoLocation_Impl. Every
            // later branch calls one of the service DAOs imported above.
            case 0: return DaoLocation_Impl.insertLocations((DaoLocation_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 1: return DaoServiceCargoInfo_Impl.insertCargoInfos((DaoServiceCargoInfo_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            // Case 1 also targets DaoServiceCargoInfo_Impl, but this branch takes no list. It
            // returns whatever runCargoInfoStatement yields for the stored String and the
            // connection.
            case 2: return DaoServiceCargoInfo_Impl.runCargoInfoStatement((String) this.dao, (DaoServiceCargoInfo_Impl) this.entities, (SQLiteConnection) obj);
            case 3: return DaoServiceClient_Impl.insertClients((DaoServiceClient_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 4: return DaoServiceCompany_Impl.insertCompanies((DaoServiceCompany_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 5: return DaoServiceCurrency_Impl.insertCurrencies((DaoServiceCurrency_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 6: return DaoServiceDestinationContact_Impl.insertDestinationContacts((DaoServiceDestinationContact_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 7: return DaoServiceDestinationFavoriteAddress_Impl.insertDestinationFavoriteAddresses((DaoServiceDestinationFavoriteAddress_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 8: return DaoServiceDestination_Impl.insertDestinations((DaoServiceDestination_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 9: return DaoServiceDriver_Impl.insertDrivers((DaoServiceDriver_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 10: return DaoServiceFlight_Impl.insertFlights((DaoServiceFlight_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 11: return DaoServiceLocation_Impl.insertServiceLocations((DaoServiceLocation_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 12: return DaoServicePassenger_Impl.insertPassengers((DaoServicePassenger_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 13: return DaoServicePaymentCardError_Impl.insertPaymentCardErrors((DaoServicePaymentCardError_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 14: return DaoServicePaymentCard_Impl.insertPaymentCards((DaoServicePaymentCard_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 15: return DaoServicePayment_Impl.insertPayments((DaoServicePayment_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 16: return DaoServicePickupContact_Impl.insertPickupContacts((DaoServicePickupContact_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 17: return DaoServicePickupFavoriteAddress_Impl.insertPickupFavoriteAddresses((DaoServicePickupFavoriteAddress_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 18: return DaoServicePickupPlaceZoneEntrance_Impl.insertPickupPlaceZoneEntrances((DaoServicePickupPlaceZoneEntrance_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 19: return DaoServicePickupPlaceZone_Impl.insertPickupPlaceZones((DaoServicePickupPlaceZone_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 20: return DaoServicePickup_Impl.insertPickups((DaoServicePickup_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 21: return DaoServicePromo_Impl.insertPromos((DaoServicePromo_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 22: return DaoServiceRequestBy_Impl.insertRequestBys((DaoServiceRequestBy_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 23: return DaoServiceRoute_Impl.insertRoutes((DaoServiceRoute_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 24: return DaoServiceSpliceServiceFinishLocation_Impl.insertSpliceServiceFinishLocations((DaoServiceSpliceServiceFinishLocation_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 25: return DaoServiceSpliceService_Impl.insertSpliceServices((DaoServiceSpliceService_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 26: return DaoServiceStatus_Impl.insertServiceStatuses((DaoServiceStatus_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 27: return DaoServiceType_Impl.insertServiceTypes((DaoServiceType_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            case 28: return DaoServiceVehicle_Impl.insertVehicles((DaoServiceVehicle_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
            // Reached by index 29 and by any value outside 0 to 28. The casts then require dao to
            // be a DaoService_Impl and entities to be a List.
            default: return DaoService_Impl.insertServices((DaoService_Impl) this.dao, (List) this.entities, (SQLiteConnection) obj);
        }
    }
}
