/*
 * Maps a configuration bean to its Room entity, turning a null code into an empty string.
 */
package zallevio.client.logic.model.dto

import zallevio.client.logic.model.bean.access.BeanConfiguration
import zallevio.client.logic.model.room.entity.configuration.RoomConfiguration

fun BeanConfiguration.toEntity(): RoomConfiguration {
    return RoomConfiguration(
        code = this.code ?: "",
        value = this.value
    )
}
