/*
 * Lets one DaoServiceType_Impl call on a stored RoomServiceType be passed around as a Kotlin
 * Function1 until a SQLiteConnection is ready. Invoke then runs one of three static DAO helpers,
 * selected by kind, and returns its result.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceType;

import kotlin.jvm.functions.Function1;

public final class TypeOperation implements Function1 {

    // Selects which DAO call invoke() runs.
    public final int kind;
    public final DaoServiceType_Impl dao;
    public final RoomServiceType entity;


    @Override
    public final Object invoke(Object conn) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceType_Impl.insertAndReturnIdWithConnection(this.dao, this.entity, _connection);
            }
            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceType_Impl.updateWithConnection(this.dao, this.entity, _connection);
            }
            default: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceType_Impl.deleteWithConnection(this.dao, this.entity, _connection);
            }
        }
    }

    public TypeOperation(DaoServiceType_Impl daoServiceType_Impl, RoomServiceType roomServiceType, int i) {
        this.kind = i;
        this.dao = daoServiceType_Impl;
        this.entity = roomServiceType;
    }
}
