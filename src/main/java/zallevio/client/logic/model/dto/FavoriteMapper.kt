/*
 * Maps a saved profile address to a Room favorite entity.
 */
package zallevio.client.logic.model.dto

import zallevio.client.logic.model.bean.profile.BeanProfileAddressResponse
import zallevio.client.logic.model.room.entity.favorite.RoomFavorite

/**
 * A null id falls back to 0. Coordinates, texts and alias are copied unchanged.
 */
fun BeanProfileAddressResponse.toEntity(): RoomFavorite {
    return RoomFavorite(
        id = this.id ?: 0,
        latitude = this.latitude,
        longitude = this.longitude,
        mainText = this.mainText,
        secondaryText = this.secondaryText,
        alias = this.alias
    )
}
