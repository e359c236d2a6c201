package zallevio.client.logic.repository

import zallevio.client.logic.model.bean.access.BeanDeviceResponse
import zallevio.client.logic.model.dto.toEntity
import zallevio.client.logic.model.room.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

/**
 * @param database database for room
 */
class DeviceRepository(private val database: AppDatabase) {
    /**
     * permanent scope to collect flow and have hot data all the time
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * its for get device data from db, its a permanent flow, with the help of stateIn always have hot data
     */
    val devices =
        database.DaoDevice()
            .get()
            .stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * its for set all options of device in db
     * @param response its response from api for empleado
     */
    suspend fun setDevice(response: BeanDeviceResponse) =
        withContext(Dispatchers.IO) {
            // Runs on Dispatchers.IO, so callers may invoke it from the main thread. The response
            // is mapped to an entity first and then passed to deleteAndInsert on a new DaoDevice.
            database.DaoDevice()
                .deleteAndInsert(response.toEntity())
        }

    /**
     * its for update token of device in db
     * @param value new token to replace
     */
    suspend fun updateToken(value: String) =
        withContext(Dispatchers.IO) {
            // Only the token string is passed, so this call supplies no other device field.
            database.DaoDevice()
                .updateToken(value)
        }

    /**
     * does nothing, the device data is kept
     */
    suspend fun delete() =
        withContext(Dispatchers.IO) {
        }
}
