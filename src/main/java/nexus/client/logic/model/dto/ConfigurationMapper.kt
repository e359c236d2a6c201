package nexus.client.logic.model.dto

import nexus.client.logic.model.bean.access.BeanConfiguration
import nexus.client.logic.model.room.entity.configuration.RoomConfiguration

/**
 * A null code becomes an empty key, and value is copied unchanged.
 */
fun BeanConfiguration.toEntity() : RoomConfiguration{
    return RoomConfiguration(
        key = this.code ?: "",
        value = this.value
    )
}
