/*
 * Lets a single DaoServiceFlight_Impl call on one RoomServiceFlight travel as a Kotlin Function1
 * until a SQLiteConnection is available. Invoke receives that connection and routes everything to
 * a static helper on the DAO.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceFlight;

import kotlin.jvm.functions.Function1;

public final class FlightOperation implements Function1 {

    // Selects which DAO call invoke() runs.
    public final int kind;
    public final DaoServiceFlight_Impl dao;
    public final RoomServiceFlight entity;


    @Override
    public final Object invoke(Object conn) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceFlight_Impl.deleteRow(this.dao, this.entity, _connection);
            }
            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceFlight_Impl.updateRow(this.dao, this.entity, _connection);
            }
            default: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceFlight_Impl.insertRow(this.dao, this.entity, _connection);
            }
        }
    }

    public FlightOperation(DaoServiceFlight_Impl daoServiceFlight_Impl, RoomServiceFlight roomServiceFlight, int i) {
        this.kind = i;
        this.dao = daoServiceFlight_Impl;
        this.entity = roomServiceFlight;
    }
}
