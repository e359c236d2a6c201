/*
 * Wraps one RoomService entity and its DaoService_Impl as a Kotlin Function1 that needs only a
 * SQLiteConnection to run. Invoke sends dao, entity and connection to one of three static DAO
 * helpers picked by kind and returns what that helper gives.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomService;

import kotlin.jvm.functions.Function1;

public final class ServiceOperation implements Function1 {

    // Selects which DAO call invoke() runs.
    public final int kind;
    public final DaoService_Impl dao;
    public final RoomService entity;


    @Override
    public final Object invoke(Object conn) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoService_Impl.deleteEntity(this.dao, this.entity, _connection);
            }
            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoService_Impl.insertEntityReturningId(this.dao, this.entity, _connection);
            }
            default: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoService_Impl.updateEntity(this.dao, this.entity, _connection);
            }
        }
    }

    /**
     * All three fields are final, so kind cannot change after this constructor and each invoke on
     * the instance takes the same branch.
     */
    public ServiceOperation(DaoService_Impl daoService_Impl, RoomService roomService, int i) {
        this.kind = i;
        this.dao = daoService_Impl;
        this.entity = roomService;
    }
}
