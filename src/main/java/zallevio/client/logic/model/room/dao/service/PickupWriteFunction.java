/*
 * Holds a DaoServicePickup_Impl, a RoomServicePickup and an operation code. When invoke receives
 * an SQLiteConnection, it runs one write on them and returns the helper's result unchanged.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServicePickup;

import kotlin.jvm.functions.Function1;

public final class PickupWriteFunction implements Function1 {
    public final DaoServicePickup_Impl dao;
    public final RoomServicePickup entity;
    // Selects which write operation invoke() runs.
    public final int operation;

    public PickupWriteFunction(DaoServicePickup_Impl daoServicePickup_Impl, RoomServicePickup roomServicePickup, int i) {
        this.operation = i;
        this.dao = daoServicePickup_Impl;
        this.entity = roomServicePickup;
    }

    @Override
    public final Object invoke(Object obj) {
        // Code 0 calls deleteInConnection and 1 calls insertInConnection, and every other value
        // reaches updateInConnection. PassengerWriteFunction uses the same helper names but sends
        // 0 to updateInConnection.
        switch (this.operation) {
            case 0:
                return DaoServicePickup_Impl.deleteInConnection(this.dao, this.entity, (SQLiteConnection) obj);
            case 1:
                return DaoServicePickup_Impl.insertInConnection(this.dao, this.entity, (SQLiteConnection) obj);
            default:
                return DaoServicePickup_Impl.updateInConnection(this.dao, this.entity, (SQLiteConnection) obj);
        }
    }
}
