/*
 * Defers a write of one RoomServicePayment through DaoServicePayment_Impl. The constructor stores
 * the DAO, the entity and the operation code, and invoke, given an SQLiteConnection, calls the
 * matching static helper and returns its result as Object.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServicePayment;

import kotlin.jvm.functions.Function1;

public final class PaymentWriteFunction implements Function1 {
    public final DaoServicePayment_Impl dao;
    public final RoomServicePayment entity;
    // Selects which write operation invoke() runs.
    public final int operation;

    public PaymentWriteFunction(DaoServicePayment_Impl daoServicePayment_Impl, RoomServicePayment roomServicePayment, int i) {
        this.operation = i;
        this.dao = daoServicePayment_Impl;
        this.entity = roomServicePayment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Code 0 calls updatePaymentOnConnection and 1 calls deletePaymentOnConnection. All other
        // values fall to insertPaymentOnConnection, so an unexpected code inserts instead of
        // throwing.
        switch (this.operation) {
            case 0:
                return DaoServicePayment_Impl.updatePaymentOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
            case 1:
                return DaoServicePayment_Impl.deletePaymentOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
            default:
                return DaoServicePayment_Impl.insertPaymentOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
        }
    }
}
