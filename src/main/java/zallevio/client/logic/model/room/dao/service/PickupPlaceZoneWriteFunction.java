/*
 * Pairs a DaoServicePickupPlaceZone_Impl with a RoomServicePickupPlaceZone in a Kotlin Function1.
 * Invoke takes an SQLiteConnection, picks a static helper from the stored operation code and
 * returns whatever that helper returns.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServicePickupPlaceZone;

import kotlin.jvm.functions.Function1;

public final class PickupPlaceZoneWriteFunction implements Function1 {
    public final DaoServicePickupPlaceZone_Impl dao;
    public final RoomServicePickupPlaceZone entity;
    // Selects which write operation invoke() runs.
    public final int operation;

    public PickupPlaceZoneWriteFunction(DaoServicePickupPlaceZone_Impl daoServicePickupPlaceZone_Impl, RoomServicePickupPlaceZone roomServicePickupPlaceZone, int i) {
        this.operation = i;
        this.dao = daoServicePickupPlaceZone_Impl;
        this.entity = roomServicePickupPlaceZone;
    }

    @Override
    public final Object invoke(Object obj) {
        // Code 0 calls deleteEntity, 1 calls updateEntity, and anything else calls insertAndGetId.
        // For example, code 2 or 7 both insert.
        switch (this.operation) {
            case 0:
                return DaoServicePickupPlaceZone_Impl.deleteEntity(this.dao, this.entity, (SQLiteConnection) obj);
            case 1:
                return DaoServicePickupPlaceZone_Impl.updateEntity(this.dao, this.entity, (SQLiteConnection) obj);
            default:
                return DaoServicePickupPlaceZone_Impl.insertAndGetId(this.dao, this.entity, (SQLiteConnection) obj);
        }
    }
}
