/*
 * Binds one RoomServiceSpliceService to its DaoServiceSpliceService_Impl as a Kotlin Function1
 * over a SQLiteConnection. The connection is supplied only when invoke runs, and a kind fixed at
 * construction decides which of three static helpers on the DAO receives dao, entity and
 * connection.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceSpliceService;

import kotlin.jvm.functions.Function1;

public final class SpliceServiceOperation implements Function1 {

    // Selects which DAO call invoke() runs.
    public final int kind;
    public final DaoServiceSpliceService_Impl dao;
    public final RoomServiceSpliceService entity;


    @Override
    public final Object invoke(Object conn) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceSpliceService_Impl.insertEntityStatic(this.dao, this.entity, _connection);
            }
            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceSpliceService_Impl.updateEntityStatic(this.dao, this.entity, _connection);
            }
            default: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceSpliceService_Impl.deleteEntityStatic(this.dao, this.entity, _connection);
            }
        }
    }

    /**
     * The int selector comes last among the parameters, after the DAO and the entity.
     */
    public SpliceServiceOperation(DaoServiceSpliceService_Impl daoServiceSpliceService_Impl, RoomServiceSpliceService roomServiceSpliceService, int i) {
        this.kind = i;
        this.dao = daoServiceSpliceService_Impl;
        this.entity = roomServiceSpliceService;
    }
}
