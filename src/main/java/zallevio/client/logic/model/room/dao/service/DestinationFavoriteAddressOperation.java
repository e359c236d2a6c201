/*
 * Stores one RoomServiceDestinationFavoriteAddress and the
 * DaoServiceDestinationFavoriteAddress_Impl that serves it, and exposes them as a Kotlin Function1
 * taking a SQLiteConnection. When invoked, the argument is cast to SQLiteConnection and the three
 * values go to a single static helper on the DAO, picked by kind; the helper's result is returned
 * unchanged.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceDestinationFavoriteAddress;

import kotlin.jvm.functions.Function1;

public final class DestinationFavoriteAddressOperation implements Function1 {

    // Selects which DAO call invoke() runs.
    public final int kind;
    public final DaoServiceDestinationFavoriteAddress_Impl dao;
    public final RoomServiceDestinationFavoriteAddress entity;


    @Override
    public final Object invoke(Object conn) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceDestinationFavoriteAddress_Impl.insertAndGetIdInTransaction(this.dao, this.entity, _connection);
            }
            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceDestinationFavoriteAddress_Impl.deleteInTransaction(this.dao, this.entity, _connection);
            }
            default: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceDestinationFavoriteAddress_Impl.updateInTransaction(this.dao, this.entity, _connection);
            }
        }
    }

    /**
     * Swapping dao and entity would not compile because their types differ, but the int accepts
     * any value, and anything other than 0 or 1 means the update helper.
     */
    public DestinationFavoriteAddressOperation(DaoServiceDestinationFavoriteAddress_Impl daoServiceDestinationFavoriteAddress_Impl, RoomServiceDestinationFavoriteAddress roomServiceDestinationFavoriteAddress, int i) {
        this.kind = i;
        this.dao = daoServiceDestinationFavoriteAddress_Impl;
        this.entity = roomServiceDestinationFavoriteAddress;
    }
}
