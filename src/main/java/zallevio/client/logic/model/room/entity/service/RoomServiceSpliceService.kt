/*
 * Keeps a splice entry with a short numeric id for a service as a Room row, and deleting the
 * parent RoomService removes it.
 */
package zallevio.client.logic.model.room.entity.service

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The service column must be unique because ServiceSpliceServiceFinishLocation uses it as its
 * foreign-key parent column.
 */
@Entity(
    tableName = "ServiceSpliceService",
    indices = [Index(value = ["service"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = RoomService::class,
            parentColumns = ["id"],
            childColumns = ["service"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
)
data class RoomServiceSpliceService(
    var service: String? = null,

    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,

    var shortId: Int? = null,

    @Ignore
    var finishLocation: RoomServiceSpliceServiceFinishLocation? = null,
)
