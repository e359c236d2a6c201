/*
 * Writes a RoomService into the Service table. createQuery supplies a nine-placeholder insert, and
 * bind fills those placeholders in column order from the entity's fields. Nullable fields become
 * SQL NULL instead of a default value. A row whose id already exists is replaced rather than
 * rejected, so inserting the same id twice keeps only the second set of values.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomService

internal class DaoServiceInsertAdapter : EntityInsertAdapter<RoomService>() {
    /**
     * Placeholders 1 to 9 follow this column list, so adding or reordering a column means shifting
     * every bind index below to match.
     */
    override fun createQuery() = "INSERT OR REPLACE INTO `Service` (`id`,`courierPackageInfo`,`isAlreadyCalificated`,`isRequiredServiceCloseCode`,`price`,`priceUndiscounted`,`serviceDateTime`,`shortId`,`isImmediate`) VALUES (?,?,?,?,?,?,?,?,?)"
    override fun bind(statement: SQLiteStatement, entity: RoomService) {
        // id goes straight to bindText with no null branch, so it must be a non-null string.
        statement.bindText(1, entity.id)
        val _tmpCourierPackageInfo: String? = entity.courierPackageInfo
        if (_tmpCourierPackageInfo == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpCourierPackageInfo)
        }
        // Nullable Booleans are stored as integers: true becomes 1, false becomes 0 and null stays
        // NULL, so all three states can be read back apart.
        val _tmpIsAlreadyCalificated: Int? = when (val __tmpValue = entity.alreadyCalificated) {
            null -> null
            true -> 1
            false -> 0
        }
        if (_tmpIsAlreadyCalificated == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpIsAlreadyCalificated.toLong())
        }
        val _tmpIsRequiredServiceCloseCode: Int? =
            when (val __tmpValue = entity.requiredServiceCloseCode) {
                null -> null
                true -> 1
                false -> 0
            }
        if (_tmpIsRequiredServiceCloseCode == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, _tmpIsRequiredServiceCloseCode.toLong())
        }
        // A null price is written as NULL, not 0.0, so a missing price stays distinguishable from
        // a free one.
        val _tmpPrice: Double? = entity.price
        if (_tmpPrice == null) {
            statement.bindNull(5)
        } else {
            statement.bindDouble(5, _tmpPrice)
        }
        val _tmpPriceUndiscounted: Double? = entity.priceUndiscounted
        if (_tmpPriceUndiscounted == null) {
            statement.bindNull(6)
        } else {
            statement.bindDouble(6, _tmpPriceUndiscounted)
        }
        val _tmpServiceDateTime: String? = entity.serviceDateTime
        if (_tmpServiceDateTime == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpServiceDateTime)
        }
        val _tmpShortId: String? = entity.shortId
        if (_tmpShortId == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpShortId)
        }
        // Same three-state mapping as above; for example, immediate = true stores 1 in
        // isImmediate.
        val _tmpImmediate: Int? = when (val __tmpValue = entity.immediate) {
            null -> null
            true -> 1
            false -> 0
        }
        if (_tmpImmediate == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmpImmediate.toLong())
        }
    }
}
