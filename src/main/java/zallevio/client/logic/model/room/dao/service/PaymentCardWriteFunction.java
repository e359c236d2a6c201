/*
 * Binds a DaoServicePaymentCard_Impl and a RoomServicePaymentCard into a Kotlin Function1,
 * deferring one write until invoke receives an SQLiteConnection. Its code-to-helper mapping
 * differs from the other write functions here, so callers must use this class's own mapping.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServicePaymentCard;

import kotlin.jvm.functions.Function1;

public final class PaymentCardWriteFunction implements Function1 {
    public final DaoServicePaymentCard_Impl dao;
    public final RoomServicePaymentCard entity;
    // Selects which write operation invoke() runs.
    public final int operation;

    public PaymentCardWriteFunction(DaoServicePaymentCard_Impl daoServicePaymentCard_Impl, RoomServicePaymentCard roomServicePaymentCard, int i) {
        this.operation = i;
        this.dao = daoServicePaymentCard_Impl;
        this.entity = roomServicePaymentCard;
    }

    @Override
    public final Object invoke(Object obj) {
        // Code 0 runs insertCardOnConnection, 1 runs deleteCardOnConnection, and any other value
        // runs updateCardOnConnection. An argument that is not an SQLiteConnection fails the cast
        // with ClassCastException before any helper runs.
        switch (this.operation) {
            case 0:
                return DaoServicePaymentCard_Impl.insertCardOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
            case 1:
                return DaoServicePaymentCard_Impl.deleteCardOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
            default:
                return DaoServicePaymentCard_Impl.updateCardOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
        }
    }
}
