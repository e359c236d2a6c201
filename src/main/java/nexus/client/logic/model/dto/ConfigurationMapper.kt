package nexus.client.logic.model.dto

import nexus.client.logic.model.bean.access.BeanConfiguration
import nexus.client.logic.model.room.entity.configuration.RoomConfiguration

/**
 * A null code becomes an empty code, and value is copied unchanged.
 */
fun BeanConfiguration.toEntity() : RoomConfiguration{
    return RoomConfiguration(
        code = this.code ?: "",
        value = this.value
    )
}
