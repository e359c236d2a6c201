/*
 * Turns a DaoServiceCurrency_Impl and one RoomServiceCurrency into a Kotlin Function1 that takes a
 * SQLiteConnection. Invoke casts the argument and hands all three values to one static helper on
 * the DAO, chosen by kind, and returns that helper's result unchanged.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceCurrency;

import kotlin.jvm.functions.Function1;

public final class CurrencyOperation implements Function1 {

    // Selects which DAO call invoke() runs.
    public final int kind;
    public final DaoServiceCurrency_Impl dao;
    public final RoomServiceCurrency entity;


    @Override
    public final Object invoke(Object conn) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceCurrency_Impl.updateWith(this.dao, this.entity, _connection);
            }
            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceCurrency_Impl.insertWith(this.dao, this.entity, _connection);
            }
            default: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceCurrency_Impl.deleteWith(this.dao, this.entity, _connection);
            }
        }
    }

    public CurrencyOperation(DaoServiceCurrency_Impl daoServiceCurrency_Impl, RoomServiceCurrency roomServiceCurrency, int i) {
        this.kind = i;
        this.dao = daoServiceCurrency_Impl;
        this.entity = roomServiceCurrency;
    }
}
