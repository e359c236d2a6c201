/*
 * Holds one RoomServiceDestinationContact and the DaoServiceDestinationContact_Impl that serves
 * it, and exposes the pair as a Kotlin Function1 over a SQLiteConnection. Calling invoke runs
 * exactly one static helper on the DAO, chosen by kind, and returns its result.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceDestinationContact;

import kotlin.jvm.functions.Function1;

public final class DestinationContactOperation implements Function1 {

    // Selects which DAO call invoke() runs.
    public final int kind;
    public final DaoServiceDestinationContact_Impl dao;
    public final RoomServiceDestinationContact entity;


    @Override
    public final Object invoke(Object conn) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceDestinationContact_Impl.insertContact(this.dao, this.entity, _connection);
            }
            case 1: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceDestinationContact_Impl.updateContact(this.dao, this.entity, _connection);
            }
            default: {
                SQLiteConnection _connection = (SQLiteConnection) conn;
                return DaoServiceDestinationContact_Impl.deleteContact(this.dao, this.entity, _connection);
            }
        }
    }

    /**
     * Arguments arrive as dao, entity, kind, with the int selector last, while the fields are
     * assigned kind first.
     */
    public DestinationContactOperation(DaoServiceDestinationContact_Impl daoServiceDestinationContact_Impl, RoomServiceDestinationContact roomServiceDestinationContact, int i) {
        this.kind = i;
        this.dao = daoServiceDestinationContact_Impl;
        this.entity = roomServiceDestinationContact;
    }
}
