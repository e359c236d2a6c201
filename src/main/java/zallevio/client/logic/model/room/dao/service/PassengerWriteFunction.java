/*
 * Wraps one DaoServicePassenger_Impl and one RoomServicePassenger as a Kotlin one-argument
 * function, so a write can be handed around and run later against the SQLiteConnection passed to
 * invoke. The constructor fixes the operation code, and invoke maps that code to one static helper
 * on DaoServicePassenger_Impl and returns the helper's result unchanged.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServicePassenger;

import kotlin.jvm.functions.Function1;

public final class PassengerWriteFunction implements Function1 {
    public final DaoServicePassenger_Impl dao;
    public final RoomServicePassenger entity;
    // Selects which write operation invoke() runs.
    public final int operation;

    public PassengerWriteFunction(DaoServicePassenger_Impl daoServicePassenger_Impl, RoomServicePassenger roomServicePassenger, int i) {
        this.operation = i;
        this.dao = daoServicePassenger_Impl;
        this.entity = roomServicePassenger;
    }

    @Override
    public final Object invoke(Object obj) {
        // Code 0 runs updateInConnection and 1 runs insertInConnection. Any other value, such as 2
        // or -5, falls to deleteInConnection, because the code is never range-checked.
        switch (this.operation) {
            case 0:
                return DaoServicePassenger_Impl.updateInConnection(this.dao, this.entity, (SQLiteConnection) obj);
            case 1:
                return DaoServicePassenger_Impl.insertInConnection(this.dao, this.entity, (SQLiteConnection) obj);
            default:
                return DaoServicePassenger_Impl.deleteInConnection(this.dao, this.entity, (SQLiteConnection) obj);
        }
    }
}
