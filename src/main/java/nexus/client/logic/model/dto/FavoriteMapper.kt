/*
 * Maps a profile address response to the RoomFavorite entity, copying coordinates, texts and alias
 * unchanged.
 */
package nexus.client.logic.model.dto

import nexus.client.logic.model.bean.profile.BeanProfileAddressResponse
import nexus.client.logic.model.room.entity.favorite.RoomFavorite

/**
 * A null id becomes 0. The texts carry over unchanged.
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
