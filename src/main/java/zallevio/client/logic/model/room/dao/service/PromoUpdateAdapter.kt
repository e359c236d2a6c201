/*
 * Gives the promo DAO's update call the statement and binding that the adapter's handle runs.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServicePromo

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
internal class PromoUpdateAdapter : EntityDeleteOrUpdateAdapter<RoomServicePromo>() {
    /**
     * Sets all seven columns, id included, on the row whose id equals the eighth parameter. OR
     * ABORT makes a constraint violation undo this statement and report an error.
     */
    protected override fun createQuery(): String =
            "UPDATE OR ABORT `ServicePromo` SET `service` = ?,`id` = ?,`typeDiscount` = ?,`valueDiscount` = ?,`code` = ?,`expireAt` = ?,`currencySymbol` = ? WHERE `id` = ?"

    /**
     * Indices 1 to 7 follow the SET list, and null fields are bound as SQL NULL just as the insert
     * adapter does.
     */
    protected override fun bind(statement: SQLiteStatement, entity: RoomServicePromo) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
            statement.bindNull(1)
        } else {
            statement.bindText(1, _tmpService)
        }
        statement.bindText(2, entity.id)
        val _tmpTypeDiscount: String? = entity.typeDiscount
        if (_tmpTypeDiscount == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpTypeDiscount)
        }
        val _tmpValueDiscount: Double? = entity.valueDiscount
        if (_tmpValueDiscount == null) {
            statement.bindNull(4)
        } else {
            statement.bindDouble(4, _tmpValueDiscount)
        }
        val _tmpCode: String? = entity.code
        if (_tmpCode == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpCode)
        }
        val _tmpExpireAt: String? = entity.expireAt
        if (_tmpExpireAt == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmpExpireAt)
        }
        val _tmpCurrencySymbol: String? = entity.currencySymbol
        if (_tmpCurrencySymbol == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpCurrencySymbol)
        }
        // The WHERE clause takes entity.id again, so the row is found by the same id it is set to.
        // An entity given a new id therefore matches no old row and updates 0 rows, unless another
        // row already has that id.
        statement.bindText(8, entity.id)
    }
}
