/*
 * Holds a DaoDevice_Impl, one RoomDevice and an index, and runs the matching static update, delete
 * or insert method once invoke supplies the SQLiteConnection.
 */
package zallevio.client.logic.model.room.dao.device;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.device.RoomDevice;

import kotlin.jvm.functions.Function1;

public final class DaoDeviceTransaction implements Function1 {
    public final int dispatchIndex;
    public final DaoDevice_Impl database;
    public final RoomDevice device;

    public DaoDeviceTransaction(DaoDevice_Impl database, RoomDevice device, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.database = database;
        this.device = device;
    }

    @Override
    public final Object invoke(Object obj) {
        // Example: index 1 returns deleteDevice(database, device, connection). Index 2 and any
        // value other than 0 or 1 fall through to insertDevice.
        switch (this.dispatchIndex) {
            case 0: return DaoDevice_Impl.updateDevice(this.database, this.device, (SQLiteConnection) obj);
            case 1: return DaoDevice_Impl.deleteDevice(this.database, this.device, (SQLiteConnection) obj);
            default: return DaoDevice_Impl.insertDevice(this.database, this.device, (SQLiteConnection) obj);
        }
    }
}
