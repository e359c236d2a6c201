/*
 * Room entity for a currency's code, name and symbol, tagged with a service string and keyed by an
 * integer id.
 */
package nexus.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomServiceCurrency(
    var service: String? = null,
    @PrimaryKey var id: Int = 0,
    var code: String? = null,
    var name: String? = null,
    var symbol: String? = null
)
