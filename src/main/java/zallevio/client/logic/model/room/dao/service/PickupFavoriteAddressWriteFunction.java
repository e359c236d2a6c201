/*
 * Carries a DaoServicePickupFavoriteAddress_Impl, a RoomServicePickupFavoriteAddress and an
 * operation code, and on invoke applies the selected static perform helper to them with the given
 * SQLiteConnection. Nothing runs at construction; the work happens only when invoke is called, and
 * it can be called again with the same captured entity.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServicePickupFavoriteAddress;

import kotlin.jvm.functions.Function1;

public final class PickupFavoriteAddressWriteFunction implements Function1 {
    public final DaoServicePickupFavoriteAddress_Impl dao;
    public final RoomServicePickupFavoriteAddress entity;
    // Selects which write operation invoke() runs.
    public final int operation;

    public PickupFavoriteAddressWriteFunction(DaoServicePickupFavoriteAddress_Impl daoServicePickupFavoriteAddress_Impl, RoomServicePickupFavoriteAddress roomServicePickupFavoriteAddress, int i) {
        this.operation = i;
        this.dao = daoServicePickupFavoriteAddress_Impl;
        this.entity = roomServicePickupFavoriteAddress;
    }

    @Override
    public final Object invoke(Object obj) {
        // Code 0 calls performInsert, 1 calls performDelete, and every other code, such as 2 or
        // -1, calls performUpdate.
        switch (this.operation) {
            case 0:
                return DaoServicePickupFavoriteAddress_Impl.performInsert(this.dao, this.entity, (SQLiteConnection) obj);
            case 1:
                return DaoServicePickupFavoriteAddress_Impl.performDelete(this.dao, this.entity, (SQLiteConnection) obj);
            default:
                return DaoServicePickupFavoriteAddress_Impl.performUpdate(this.dao, this.entity, (SQLiteConnection) obj);
        }
    }
}
