/*
 * Holds an Integer key and an operation code, and on invoke runs one static lookup against the
 * given SQLiteConnection. Code 0 calls DaoServicePaymentCardError_Impl.findByPayment, and any
 * other code calls DaoServicePaymentCard_Impl.getCardByPayment.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class PaymentCardKeyFunction implements Function1 {
    /**
     * Boxed, so it can hold null; it reaches the lookup as stored.
     */
    public final Integer key;
    // Selects which DAO lookup invoke() runs.
    public final int operation;

    public PaymentCardKeyFunction(int i, Integer num) {
        this.operation = i;
        this.key = num;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.operation) {
            case 0:
                return DaoServicePaymentCardError_Impl.findByPayment(this.key, (SQLiteConnection) obj);
            default:
                return DaoServicePaymentCard_Impl.getCardByPayment(this.key, (SQLiteConnection) obj);
        }
    }
}
