/*
 * Gives the promo DAO the insert statement and the binding it runs once per entity, for both
 * single and list inserts.
 */
package zallevio.client.logic.model.room.dao.service

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import zallevio.client.logic.model.room.entity.service.RoomServicePromo

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
internal class PromoInsertAdapter : EntityInsertAdapter<RoomServicePromo>() {
    /**
     * OR REPLACE makes a conflicting insert replace the existing row, and the column list order
     * fixes the parameter indices that bind must use.
     */
    protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ServicePromo` (`service`,`id`,`typeDiscount`,`valueDiscount`,`code`,`expireAt`,`currencySymbol`) VALUES (?,?,?,?,?,?,?)"

    /**
     * Each nullable field is bound as SQL NULL when it is null, and otherwise as text, or as a
     * double for valueDiscount. Index n matches the nth column listed in the query.
     */
    protected override fun bind(statement: SQLiteStatement, entity: RoomServicePromo) {
        val _tmpService: String? = entity.service
        if (_tmpService == null) {
            statement.bindNull(1)
        } else {
            statement.bindText(1, _tmpService)
        }
        // id is non-null in the entity, so it is bound directly.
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
    }
}
