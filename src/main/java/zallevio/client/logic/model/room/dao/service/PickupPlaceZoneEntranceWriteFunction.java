/*
 * Defers one write of a RoomServicePickupPlaceZoneEntrance through
 * DaoServicePickupPlaceZoneEntrance_Impl until invoke gets an SQLiteConnection. The operation code
 * chosen at construction decides the static helper. Invoke returns that helper's result as a plain
 * Object, so callers cast it to whatever the helper produces.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServicePickupPlaceZoneEntrance;

import kotlin.jvm.functions.Function1;

public final class PickupPlaceZoneEntranceWriteFunction implements Function1 {
    public final DaoServicePickupPlaceZoneEntrance_Impl dao;
    public final RoomServicePickupPlaceZoneEntrance entity;
    // Selects which write operation invoke() runs.
    public final int operation;

    public PickupPlaceZoneEntranceWriteFunction(DaoServicePickupPlaceZoneEntrance_Impl daoServicePickupPlaceZoneEntrance_Impl, RoomServicePickupPlaceZoneEntrance roomServicePickupPlaceZoneEntrance, int i) {
        this.operation = i;
        this.dao = daoServicePickupPlaceZoneEntrance_Impl;
        this.entity = roomServicePickupPlaceZoneEntrance;
    }

    @Override
    public final Object invoke(Object obj) {
        // Code 0 calls updateEntity, 1 calls insertEntityReturningId, and any other code calls
        // deleteEntity. The connection cast happens before the call, so an argument of the wrong
        // type throws ClassCastException.
        switch (this.operation) {
            case 0:
                return DaoServicePickupPlaceZoneEntrance_Impl.updateEntity(this.dao, this.entity, (SQLiteConnection) obj);
            case 1:
                return DaoServicePickupPlaceZoneEntrance_Impl.insertEntityReturningId(this.dao, this.entity, (SQLiteConnection) obj);
            default:
                return DaoServicePickupPlaceZoneEntrance_Impl.deleteEntity(this.dao, this.entity, (SQLiteConnection) obj);
        }
    }
}
