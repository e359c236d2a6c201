/*
 * Packages a DaoService_Impl and an open SQLiteConnection as a Kotlin Function1 that runs one of
 * twenty-six static fetch helpers on the DAO, chosen by kind. Unlike the entity operation classes,
 * the connection is captured at construction, and the argument to invoke is the collection the
 * helper works on: an androidx ArrayMap for every kind except 20, which takes a LongSparseArray.
 * Invoke forwards dao, connection and that collection to the helper and returns its result
 * unchanged.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class ServiceMapOperation implements Function1 {

    // Selects which relation loader invoke() runs.
    public final int kind;
    /**
     * DAO passed to every fetch helper as its first argument.
     */
    public final DaoService_Impl dao;
    /**
     * Connection fixed at construction and passed to each fetch helper; invoke never receives a
     * connection of its own, so every call on one instance runs against this same connection.
     */
    public final SQLiteConnection connection;


    @Override
    public final Object invoke(Object sparseArray) {
        switch (this.kind) {
            // Kinds 0 to 19 each cast to ArrayMap and call a different fetch helper; for example,
            // kind 0 goes to fetchFlightRelation and kind 19 to
            // fetchPickupPlaceZoneEntranceRelation.
            case 0: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                // The helper's return value is handed back as Object without inspection; callers
                // cast it to whatever the chosen fetch helper returns.
                return DaoService_Impl.fetchFlightRelation(this.dao, _connection, _tmpMap);
            }
            case 1: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchDestinationCompleteRelation(this.dao, _connection, _tmpMap);
            }
            case 2: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchStatusRelation(this.dao, _connection, _tmpMap);
            }
            case 3: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchDestinationFavoriteAddressRelation(this.dao, _connection, _tmpMap);
            }
            case 4: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchRouteRelation(this.dao, _connection, _tmpMap);
            }
            case 5: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchCurrencyRelation(this.dao, _connection, _tmpMap);
            }
            case 6: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchPassengerRelation(this.dao, _connection, _tmpMap);
            }
            case 7: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchDestinationContactRelation(this.dao, _connection, _tmpMap);
            }
            case 8: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchSpliceServiceFinishLocationRelation(this.dao, _connection, _tmpMap);
            }
            case 9: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchVehicleRelation(this.dao, _connection, _tmpMap);
            }
            // Numbering follows no alphabetical or grouping order: 10 is
            // fetchPickupCompleteRelation, while 18 and 23 are other pickup loaders, so look up a
            // number in this switch before reusing it.
            case 10: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchPickupCompleteRelation(this.dao, _connection, _tmpMap);
            }
            case 11: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchTypeRelation(this.dao, _connection, _tmpMap);
            }
            case 12: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchCompanyRelation(this.dao, _connection, _tmpMap);
            }
            case 13: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchPickupPlaceZoneRelation(this.dao, _connection, _tmpMap);
            }
            case 14: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchDriverRelation(this.dao, _connection, _tmpMap);
            }
            case 15: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchCargoInfoRelation(this.dao, _connection, _tmpMap);
            }
            case 16: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchLocationRelation(this.dao, _connection, _tmpMap);
            }
            case 17: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchClientRelation(this.dao, _connection, _tmpMap);
            }
            case 18: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchPickupFavoriteAddressRelation(this.dao, _connection, _tmpMap);
            }
            case 19: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchPickupPlaceZoneEntranceRelation(this.dao, _connection, _tmpMap);
            }
            // Kind 20 is the only branch that casts to LongSparseArray, and it goes to
            // fetchPaymentCardErrorRelation; a caller building this operation with 20 must supply
            // that type.
            case 20: {
                SQLiteConnection _connection = this.connection;
                LongSparseArray _tmpSparseArray = (LongSparseArray) sparseArray;
                return DaoService_Impl.fetchPaymentCardErrorRelation(this.dao, _connection, _tmpSparseArray);
            }
            // Kinds 21 to 24 return to the ArrayMap form, ending with fetchPaymentCompleteRelation
            // at 24.
            case 21: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchRequestByRelation(this.dao, _connection, _tmpMap);
            }
            case 22: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchSpliceServiceCompleteRelation(this.dao, _connection, _tmpMap);
            }
            case 23: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchPickupContactRelation(this.dao, _connection, _tmpMap);
            }
            case 24: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchPaymentCompleteRelation(this.dao, _connection, _tmpMap);
            }
            // Any kind not listed, such as 25, 26 or a negative value, reaches fetchPromoRelation,
            // so a kind outside 0 to 24 never throws from the switch itself.
            default: {
                SQLiteConnection _connection = this.connection;
                ArrayMap _tmpMap = (ArrayMap) sparseArray;
                return DaoService_Impl.fetchPromoRelation(this.dao, _connection, _tmpMap);
            }
        }
    }

    /**
     * Parameters come as dao, connection, kind; the int selector is last, although it is the first
     * field assigned.
     */
    public ServiceMapOperation(DaoService_Impl daoService_Impl, SQLiteConnection sQLiteConnection, int i) {
        this.kind = i;
        this.dao = daoService_Impl;
        this.connection = sQLiteConnection;
    }
}
