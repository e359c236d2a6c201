/*
 * Holds a DaoServiceDriver_Impl together with one RoomServiceDriver and acts as a Kotlin
 * Function1. When invoked with a SQLiteConnection, it passes dao, entity and connection to one of
 * the DAO's three static helpers, chosen by the kind stored at construction.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceDriver;

import kotlin.jvm.functions.Function1;

public final class DriverOperation implements Function1 {

    // Selects which DAO call invoke() runs.
    public final int kind;
    public final DaoServiceDriver_Impl dao;
    public final RoomServiceDriver entity;


    @Override
    public final Object invoke(Object conn) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceDriver_Impl.insertInConnection(this.dao, this.entity, _connection);
            }
            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceDriver_Impl.deleteInConnection(this.dao, this.entity, _connection);
            }
            default: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceDriver_Impl.updateInConnection(this.dao, this.entity, _connection);
            }
        }
    }

    public DriverOperation(DaoServiceDriver_Impl daoServiceDriver_Impl, RoomServiceDriver roomServiceDriver, int i) {
        this.kind = i;
        this.dao = daoServiceDriver_Impl;
        this.entity = roomServiceDriver;
    }
}
