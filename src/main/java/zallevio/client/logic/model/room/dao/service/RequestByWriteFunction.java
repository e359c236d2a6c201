/*
 * Wraps a DaoServiceRequestBy_Impl and a RoomServiceRequestBy in a Kotlin Function1 whose invoke
 * applies one of three static write helpers to them, using the SQLiteConnection passed in.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceRequestBy;

import kotlin.jvm.functions.Function1;

public final class RequestByWriteFunction implements Function1 {
    public final DaoServiceRequestBy_Impl dao;
    public final RoomServiceRequestBy entity;
    // Selects which write operation invoke() runs.
    public final int operation;

    public RequestByWriteFunction(DaoServiceRequestBy_Impl daoServiceRequestBy_Impl, RoomServiceRequestBy roomServiceRequestBy, int i) {
        this.operation = i;
        this.dao = daoServiceRequestBy_Impl;
        this.entity = roomServiceRequestBy;
    }

    @Override
    public final Object invoke(Object obj) {
        // Code 0 calls deleteOnConnection, 1 calls insertOnConnection, and every other value calls
        // updateOnConnection. An argument that is not a connection throws ClassCastException at
        // the cast, before the DAO is touched.
        switch (this.operation) {
            case 0:
                return DaoServiceRequestBy_Impl.deleteOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
            case 1:
                return DaoServiceRequestBy_Impl.insertOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
            default:
                return DaoServiceRequestBy_Impl.updateOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
        }
    }
}
