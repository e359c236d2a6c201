/*
 * Keeps one live client session from the Room database by combining four DAO flows (client,
 * company, device, favorite) into a StateFlow that starts eagerly on a background scope. Readers
 * get the latest joined values, and setClient rewrites the stored client data inside one
 * transaction.
 */
package zallevio.client.logic.repository

import androidx.room.withTransaction
import zallevio.client.logic.model.bean.access.common.BeanClient
import zallevio.client.logic.model.dto.toEntity
import zallevio.client.logic.model.repository.ClientSession
import zallevio.client.logic.model.room.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

class UserRepository(val db: AppDatabase) {

    /**
     * This scope runs the eager stateIn collection for the repository's whole lifetime, and the
     * SupervisorJob stops one failing child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun delete() = withContext(Dispatchers.IO) { db.deleteDatabase() }

    // Client, company, device and favorites merged into a single session state
    private val _session = db.DaoClient().get().combine(db.DaoCompany().get()) { client, company ->
        client to company
    }.combine(db.DaoDevice().get().combine(db.DaoFavorite().get()) { device, favorite ->
        device to favorite
    }) { (client, company), (device, favorites) -> ClientSession(client, company, device, favorites) }.stateIn(scope, SharingStarted.Eagerly, null)

    val session: StateFlow<ClientSession?> = _session

    /**
     * Casts the current value, so it throws while the session is still null; callers that cannot
     * be sure the data has loaded should use currentSession.
     */
    fun getSession(): ClientSession = _session.value as ClientSession

    /** The session, or null while the four tables have not all emitted. */
    fun currentSession(): ClientSession? = _session.value

    suspend fun updateClient(clientId: String, password: String) = withContext(Dispatchers.IO) { db.DaoClient().updateClient(clientId, password) }

    /**
     * Maps the bean to entities first; companies, menu and parameters may each be null.
     */
    suspend fun setClient(client: BeanClient) {
        Pair(
            client.toEntity(),
            client.companies?.map { it.toEntity() }
        ).let {
            Triple(
                it.first,
                it.second,
                client.configuration?.menu?.map { menu -> menu.toEntity() }
            )
        }.let {
            Triple(
                it.first,
                it.second,
                it.third
            ) to client.configuration?.parameters?.map { param -> param.toEntity() }
        }.let { (data, parameters) ->
            db.withTransaction {
                // These deletes run before the inserts in the same transaction, so observers never
                // see a mix of old and new rows, and a null list leaves its table empty.
                db.DaoParameter().deleteAll()
                db.DaoMenu().deleteAll()
                db.DaoCompany().deleteAll()
                db.DaoClient().insert(data.first)
                data.second?.apply { db.DaoCompany().insert(this) }
                data.third?.apply { db.DaoMenu().insert(this) }
                parameters?.let { db.DaoParameter().insert(it) }
            }
        }
    }
}
