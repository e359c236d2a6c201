/*
 * Wraps a DaoServicePickupContact_Impl and a RoomServicePickupContact as a Kotlin Function1, so
 * one write on that entity can run later against the SQLiteConnection passed to invoke. The result
 * of the chosen static helper is returned unchanged.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServicePickupContact;

import kotlin.jvm.functions.Function1;

public final class PickupContactWriteFunction implements Function1 {
    public final DaoServicePickupContact_Impl dao;
    public final RoomServicePickupContact entity;
    // Selects which write operation invoke() runs.
    public final int operation;

    public PickupContactWriteFunction(DaoServicePickupContact_Impl daoServicePickupContact_Impl, RoomServicePickupContact roomServicePickupContact, int i) {
        this.operation = i;
        this.dao = daoServicePickupContact_Impl;
        this.entity = roomServicePickupContact;
    }

    @Override
    public final Object invoke(Object obj) {
        // Here 0 means deleteEntity and 1 means updateEntity, whereas in
        // PaymentCardErrorWriteFunction 0 means updateEntity. Any other code calls insertEntity.
        switch (this.operation) {
            case 0:
                return DaoServicePickupContact_Impl.deleteEntity(this.dao, this.entity, (SQLiteConnection) obj);
            case 1:
                return DaoServicePickupContact_Impl.updateEntity(this.dao, this.entity, (SQLiteConnection) obj);
            default:
                return DaoServicePickupContact_Impl.insertEntity(this.dao, this.entity, (SQLiteConnection) obj);
        }
    }
}
