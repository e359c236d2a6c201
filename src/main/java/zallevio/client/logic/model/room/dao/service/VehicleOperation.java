/*
 * Keeps one RoomServiceVehicle and its DaoServiceVehicle_Impl together as a Kotlin Function1 that
 * runs when handed a SQLiteConnection. Invoke forwards dao, entity and connection to one static
 * helper on the DAO, chosen by the final kind field, and returns the helper's result.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceVehicle;

import kotlin.jvm.functions.Function1;

public final class VehicleOperation implements Function1 {

    // Selects which DAO call invoke() runs.
    public final int kind;
    public final DaoServiceVehicle_Impl dao;
    public final RoomServiceVehicle entity;


    @Override
    public final Object invoke(Object conn) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceVehicle_Impl.updateVehicleInTransaction(this.dao, this.entity, _connection);
            }
            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceVehicle_Impl.insertVehicleAndGetId(this.dao, this.entity, _connection);
            }
            default: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceVehicle_Impl.deleteVehicleInTransaction(this.dao, this.entity, _connection);
            }
        }
    }

    public VehicleOperation(DaoServiceVehicle_Impl daoServiceVehicle_Impl, RoomServiceVehicle roomServiceVehicle, int i) {
        this.kind = i;
        this.dao = daoServiceVehicle_Impl;
        this.entity = roomServiceVehicle;
    }
}
