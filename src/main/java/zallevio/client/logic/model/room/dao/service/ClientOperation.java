/*
 * Binds a DaoServiceClient_Impl and one RoomServiceClient into a Kotlin Function1, so the DAO call
 * is deferred until a SQLiteConnection is supplied to invoke; which of the DAO's three static
 * helpers runs is fixed by kind at construction.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceClient;

import kotlin.jvm.functions.Function1;

public final class ClientOperation implements Function1 {

    // Selects which DAO call invoke() runs.
    public final int kind;
    public final DaoServiceClient_Impl dao;
    public final RoomServiceClient entity;


    @Override
    public final Object invoke(Object conn) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceClient_Impl.insertEntity(this.dao, this.entity, _connection);
            }
            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceClient_Impl.updateEntity(this.dao, this.entity, _connection);
            }
            default: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceClient_Impl.deleteEntity(this.dao, this.entity, _connection);
            }
        }
    }

    public ClientOperation(DaoServiceClient_Impl daoServiceClient_Impl, RoomServiceClient roomServiceClient, int i) {
        this.kind = i;
        this.dao = daoServiceClient_Impl;
        this.entity = roomServiceClient;
    }
}
