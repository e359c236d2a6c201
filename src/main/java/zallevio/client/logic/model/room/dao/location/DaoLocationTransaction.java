/*
 * Captures a DaoLocation_Impl and one RoomLocation in a Function1, so that updating, deleting or
 * inserting that location can run later on the SQLiteConnection given to invoke.
 */
package zallevio.client.logic.model.room.dao.location;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.location.RoomLocation;

import kotlin.jvm.functions.Function1;

public final class DaoLocationTransaction implements Function1 {
    public final int dispatchIndex;
    public final DaoLocation_Impl database;
    public final RoomLocation location;

    public DaoLocationTransaction(DaoLocation_Impl database, RoomLocation location, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.database = database;
        this.location = location;
    }

    @Override
    public final Object invoke(Object obj) {
        // Index 0 updates and 1 deletes. Any other value, such as 2 or -1, calls insertLocation. A
        // null connection passes the cast unchanged to the DAO method.
        switch (this.dispatchIndex) {
            case 0: return DaoLocation_Impl.updateLocation(this.database, this.location, (SQLiteConnection) obj);
            case 1: return DaoLocation_Impl.deleteLocation(this.database, this.location, (SQLiteConnection) obj);
            default: return DaoLocation_Impl.insertLocation(this.database, this.location, (SQLiteConnection) obj);
        }
    }
}
