/*
 * Defers one write of a RoomServiceSpliceServiceFinishLocation through
 * DaoServiceSpliceServiceFinishLocation_Impl. The constructor fixes the DAO, the entity and the
 * operation code, and invoke runs the matching static helper on the SQLiteConnection it receives
 * and returns that helper's result. Because the fields are final, repeated calls to invoke repeat
 * the same write with the same entity object.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceSpliceServiceFinishLocation;

import kotlin.jvm.functions.Function1;

public final class SpliceServiceFinishLocationWriteFunction implements Function1 {
    public final DaoServiceSpliceServiceFinishLocation_Impl dao;
    public final RoomServiceSpliceServiceFinishLocation entity;
    // Selects which write operation invoke() runs.
    public final int operation;

    public SpliceServiceFinishLocationWriteFunction(DaoServiceSpliceServiceFinishLocation_Impl daoServiceSpliceServiceFinishLocation_Impl, RoomServiceSpliceServiceFinishLocation roomServiceSpliceServiceFinishLocation, int i) {
        this.operation = i;
        this.dao = daoServiceSpliceServiceFinishLocation_Impl;
        this.entity = roomServiceSpliceServiceFinishLocation;
    }

    @Override
    public final Object invoke(Object obj) {
        // Code 0 calls insertOnConnection, 1 calls deleteOnConnection, and any other value calls
        // updateOnConnection. RequestByWriteFunction uses the same helper names but sends 0 to
        // deleteOnConnection.
        switch (this.operation) {
            case 0:
                return DaoServiceSpliceServiceFinishLocation_Impl.insertOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
            case 1:
                return DaoServiceSpliceServiceFinishLocation_Impl.deleteOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
            default:
                return DaoServiceSpliceServiceFinishLocation_Impl.updateOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
        }
    }
}
