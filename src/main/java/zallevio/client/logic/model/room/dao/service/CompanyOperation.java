/*
 * Defers one of three static DaoServiceCompany_Impl calls on a stored RoomServiceCompany until a
 * SQLiteConnection is passed to invoke, exposing the work as a Kotlin Function1; dao, entity and
 * kind are all final, so one instance always runs the same call.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceCompany;

import kotlin.jvm.functions.Function1;

public final class CompanyOperation implements Function1 {

    // Selects which DAO call invoke() runs.
    public final int kind;
    public final DaoServiceCompany_Impl dao;
    public final RoomServiceCompany entity;


    @Override
    public final Object invoke(Object conn) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceCompany_Impl.runDelete(this.dao, this.entity, _connection);
            }
            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceCompany_Impl.runInsert(this.dao, this.entity, _connection);
            }
            default: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceCompany_Impl.runUpdate(this.dao, this.entity, _connection);
            }
        }
    }

    public CompanyOperation(DaoServiceCompany_Impl daoServiceCompany_Impl, RoomServiceCompany roomServiceCompany, int i) {
        this.kind = i;
        this.dao = daoServiceCompany_Impl;
        this.entity = roomServiceCompany;
    }
}
