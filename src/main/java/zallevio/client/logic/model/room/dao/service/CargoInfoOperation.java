/*
 * Packages one RoomServiceCargoInfo entity and its DaoServiceCargoInfo_Impl as a Kotlin Function1,
 * so the work can be handed on as a callback that later receives a SQLiteConnection. Invoke then
 * forwards dao, entity and that connection to one of three static helpers on the DAO, picked by
 * kind.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceCargoInfo;

import kotlin.jvm.functions.Function1;

public final class CargoInfoOperation implements Function1 {

    // Selects which DAO call invoke() runs.
    public final int kind;
    public final DaoServiceCargoInfo_Impl dao;
    public final RoomServiceCargoInfo entity;


    /**
     * Kind 0 runs insertEntity, 1 runs deleteEntity, and any other value, such as 2 or -1, falls
     * to updateEntity; the helper's result is returned as is.
     */
    @Override
    public final Object invoke(Object conn) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceCargoInfo_Impl.insertEntity(this.dao, this.entity, _connection);
            }
            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceCargoInfo_Impl.deleteEntity(this.dao, this.entity, _connection);
            }
            default: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceCargoInfo_Impl.updateEntity(this.dao, this.entity, _connection);
            }
        }
    }

    public CargoInfoOperation(DaoServiceCargoInfo_Impl daoServiceCargoInfo_Impl, RoomServiceCargoInfo roomServiceCargoInfo, int i) {
        this.kind = i;
        this.dao = daoServiceCargoInfo_Impl;
        this.entity = roomServiceCargoInfo;
    }
}
