/*
 * Wraps one RoomServiceDestination and its DaoServiceDestination_Impl as a Kotlin Function1 whose
 * only argument is the SQLiteConnection to run on. The DAO and entity are fixed at construction,
 * and invoke routes them to one of three static helpers by kind.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceDestination;

import kotlin.jvm.functions.Function1;

public final class DestinationOperation implements Function1 {

    // Selects which DAO call invoke() runs.
    public final int kind;
    public final DaoServiceDestination_Impl dao;
    public final RoomServiceDestination entity;


    @Override
    public final Object invoke(Object conn) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceDestination_Impl.deleteAndReturnUnit(this.dao, this.entity, _connection);
            }
            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceDestination_Impl.insertAndReturnId(this.dao, this.entity, _connection);
            }
            default: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceDestination_Impl.updateAndReturnCount(this.dao, this.entity, _connection);
            }
        }
    }

    public DestinationOperation(DaoServiceDestination_Impl daoServiceDestination_Impl, RoomServiceDestination roomServiceDestination, int i) {
        this.kind = i;
        this.dao = daoServiceDestination_Impl;
        this.entity = roomServiceDestination;
    }
}
