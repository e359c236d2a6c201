/*
 * Couples one RoomServiceLocation with the DaoServiceLocation_Impl that handles it and exposes the
 * pair as a Kotlin Function1 over a SQLiteConnection. Calling invoke runs exactly one static DAO
 * helper and returns its result.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceLocation;

import kotlin.jvm.functions.Function1;

public final class LocationOperation implements Function1 {

    // Selects which DAO call invoke() runs.
    public final int kind;
    public final DaoServiceLocation_Impl dao;
    public final RoomServiceLocation entity;


    @Override
    public final Object invoke(Object conn) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceLocation_Impl.deleteLocation(this.dao, this.entity, _connection);
            }
            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceLocation_Impl.insertLocation(this.dao, this.entity, _connection);
            }
            default: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceLocation_Impl.updateLocation(this.dao, this.entity, _connection);
            }
        }
    }

    /**
     * Parameters come as dao, entity, kind; swapping dao and entity would not compile because
     * their types differ, but the int can carry any value.
     */
    public LocationOperation(DaoServiceLocation_Impl daoServiceLocation_Impl, RoomServiceLocation roomServiceLocation, int i) {
        this.kind = i;
        this.dao = daoServiceLocation_Impl;
        this.entity = roomServiceLocation;
    }
}
