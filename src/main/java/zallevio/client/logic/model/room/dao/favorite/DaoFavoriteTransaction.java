/*
 * Pairs a DaoFavorite_Impl with one RoomFavorite so that a single Function1 can later apply an
 * update, delete or insert to it on the SQLiteConnection passed to invoke.
 */
package zallevio.client.logic.model.room.dao.favorite;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.favorite.RoomFavorite;

import kotlin.jvm.functions.Function1;

public final class DaoFavoriteTransaction implements Function1 {
    public final int dispatchIndex;
    public final DaoFavorite_Impl database;
    public final RoomFavorite favorite;

    public DaoFavoriteTransaction(DaoFavorite_Impl database, RoomFavorite favorite, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.database = database;
        this.favorite = favorite;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only 0 and 1 select update and delete. Every remaining value, negatives included,
        // performs the insert, and the result comes back untyped.
        switch (this.dispatchIndex) {
            case 0: return DaoFavorite_Impl.updateFavorite(this.database, this.favorite, (SQLiteConnection) obj);
            case 1: return DaoFavorite_Impl.deleteFavorite(this.database, this.favorite, (SQLiteConnection) obj);
            default: return DaoFavorite_Impl.insertFavorite(this.database, this.favorite, (SQLiteConnection) obj);
        }
    }
}
