/*
 * Defers a write of one RoomServicePromo through DaoServicePromo_Impl. The constructor only stores
 * its three arguments, and invoke does the work on the SQLiteConnection it is given.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServicePromo;

import kotlin.jvm.functions.Function1;

public final class PromoWriteFunction implements Function1 {
    public final DaoServicePromo_Impl dao;
    public final RoomServicePromo entity;
    // Selects which write operation invoke() runs.
    public final int operation;

    public PromoWriteFunction(DaoServicePromo_Impl daoServicePromo_Impl, RoomServicePromo roomServicePromo, int i) {
        this.operation = i;
        this.dao = daoServicePromo_Impl;
        this.entity = roomServicePromo;
    }

    @Override
    public final Object invoke(Object obj) {
        // Code 0 calls deletePromo, 1 calls insertPromo, and any other code, including negatives,
        // calls updatePromo. The helper's result is returned as Object.
        switch (this.operation) {
            case 0:
                return DaoServicePromo_Impl.deletePromo(this.dao, this.entity, (SQLiteConnection) obj);
            case 1:
                return DaoServicePromo_Impl.insertPromo(this.dao, this.entity, (SQLiteConnection) obj);
            default:
                return DaoServicePromo_Impl.updatePromo(this.dao, this.entity, (SQLiteConnection) obj);
        }
    }
}
