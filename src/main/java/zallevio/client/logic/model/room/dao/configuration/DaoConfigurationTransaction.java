/*
 * Binds a DaoConfiguration_Impl and one RoomConfiguration into a Kotlin Function1 whose single
 * argument is an SQLiteConnection. The chosen update, delete or insert static method then runs
 * against whatever connection the caller supplies when invoking it.
 */
package zallevio.client.logic.model.room.dao.configuration;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.configuration.RoomConfiguration;

import kotlin.jvm.functions.Function1;

public final class DaoConfigurationTransaction implements Function1 {
    public final int dispatchIndex;
    public final DaoConfiguration_Impl database;
    public final RoomConfiguration configuration;

    public DaoConfigurationTransaction(DaoConfiguration_Impl database, RoomConfiguration configuration, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.database = database;
        this.configuration = configuration;
    }

    @Override
    public final Object invoke(Object obj) {
        // Index 0 updates, 1 deletes, and every other value inserts. A non-null argument that is
        // not an SQLiteConnection fails the cast with ClassCastException before any DAO method
        // runs.
        switch (this.dispatchIndex) {
            case 0: return DaoConfiguration_Impl.updateConfiguration(this.database, this.configuration, (SQLiteConnection) obj);
            case 1: return DaoConfiguration_Impl.deleteConfiguration(this.database, this.configuration, (SQLiteConnection) obj);
            default: return DaoConfiguration_Impl.insertConfiguration(this.database, this.configuration, (SQLiteConnection) obj);
        }
    }
}
