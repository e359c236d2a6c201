/*
 * Packages a DaoServicePaymentCardError_Impl and a RoomServicePaymentCardError into a Kotlin
 * Function1 whose invoke takes an SQLiteConnection and runs one fixed write helper on it. All
 * three fields are final and set once in the constructor, so each instance always runs the same
 * helper on the same entity.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServicePaymentCardError;

import kotlin.jvm.functions.Function1;

public final class PaymentCardErrorWriteFunction implements Function1 {
    public final DaoServicePaymentCardError_Impl dao;
    public final RoomServicePaymentCardError entity;
    // Selects which write operation invoke() runs.
    public final int operation;

    public PaymentCardErrorWriteFunction(DaoServicePaymentCardError_Impl daoServicePaymentCardError_Impl, RoomServicePaymentCardError roomServicePaymentCardError, int i) {
        this.operation = i;
        this.dao = daoServicePaymentCardError_Impl;
        this.entity = roomServicePaymentCardError;
    }

    @Override
    public final Object invoke(Object obj) {
        // Code 0 calls updateEntity, 1 calls insertEntity, and every other value, including
        // negatives, calls deleteEntity. The helper's return value is passed back as the Object
        // result.
        switch (this.operation) {
            case 0:
                return DaoServicePaymentCardError_Impl.updateEntity(this.dao, this.entity, (SQLiteConnection) obj);
            case 1:
                return DaoServicePaymentCardError_Impl.insertEntity(this.dao, this.entity, (SQLiteConnection) obj);
            default:
                return DaoServicePaymentCardError_Impl.deleteEntity(this.dao, this.entity, (SQLiteConnection) obj);
        }
    }
}
