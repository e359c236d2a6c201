/*
 * Carries one RoomServiceStatus and its DaoServiceStatus_Impl as a Kotlin Function1 that expects a
 * SQLiteConnection. Invoke casts the argument, passes all three values to a static helper on the
 * DAO chosen by kind, and returns that helper's result unchanged.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceStatus;

import kotlin.jvm.functions.Function1;

public final class StatusOperation implements Function1 {

    // Selects which DAO call invoke() runs.
    public final int kind;
    public final DaoServiceStatus_Impl dao;
    public final RoomServiceStatus entity;


    @Override
    public final Object invoke(Object conn) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceStatus_Impl.deleteEntityStatic(this.dao, this.entity, _connection);
            }
            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceStatus_Impl.insertEntityStatic(this.dao, this.entity, _connection);
            }
            default: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceStatus_Impl.updateEntityStatic(this.dao, this.entity, _connection);
            }
        }
    }

    public StatusOperation(DaoServiceStatus_Impl daoServiceStatus_Impl, RoomServiceStatus roomServiceStatus, int i) {
        this.kind = i;
        this.dao = daoServiceStatus_Impl;
        this.entity = roomServiceStatus;
    }
}
