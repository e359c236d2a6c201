/*
 * Wraps the shared Room database in one object that the rest of the client calls directly. Setters
 * turn network beans into Room entities with toEntity and hand them to each table DAO's
 * deleteAndInsert. Getters read back the stored row or list, and the delete calls route to
 * NexusDatabase's bulk clear helpers. Every call runs synchronously on the calling thread, since
 * the database is built with main-thread queries allowed.
 */
package nexus.client.logic.model.room

import com.squareup.picasso.Picasso
import nexus.client.logic.model.bean.access.BeanDeviceResponse
import nexus.client.logic.model.bean.access.BeanMasterResponse
import nexus.client.logic.model.bean.access.common.BeanClient
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse
import nexus.client.logic.model.bean.profile.BeanProfileAddressResponse
import nexus.client.logic.model.dto.toEntity
import nexus.client.logic.model.room.entity.client.RoomClient
import nexus.client.logic.model.room.entity.client.RoomCompany
import nexus.client.logic.model.room.entity.client.RoomMenu
import nexus.client.logic.model.room.entity.client.RoomParameter
import nexus.client.logic.model.room.entity.configuration.RoomConfiguration
import nexus.client.logic.model.room.entity.device.RoomDevice
import nexus.client.logic.model.room.entity.favorite.RoomFavorite
import nexus.client.logic.model.room.entity.location.RoomLocation
import nexus.client.logic.model.room.entity.service.RoomService
import pe.com.dorravio.utils.date.NXDateTime

object NexusDao {

    /**
     * Resolved once, when NexusDao is first touched, so NexApplication.getAppContext() must
     * already be usable at that point because getDatabase builds the database with it.
     */
    private val db = NexusDatabase.getDatabase()

    fun setDevice(bean: BeanDeviceResponse) {
        db.DaoDevice().deleteAndInsert(bean.toEntity())
    }

    /**
     * Writes the token onto the caller's own entity before storing it, so the object passed in is
     * changed as well.
     */
    fun setDevice(bean: RoomDevice, token: String) {
        bean.notificationToken = token
        db.DaoDevice().deleteAndInsert(bean)
    }

    /**
     * Clears the client, favorite, configuration, location and service tables through
     * deleteDatabase; the device table is not touched.
     */
    fun deleteDataMaster(){
        db.deleteDatabase()
    }

    fun deleteService(){
        db.deleteService()
    }

    fun getClient(): RoomClient? {
        return db.DaoClient().get()
    }


    fun getCompany(): RoomCompany? {
        return db.DaoCompany().get()
    }


    fun getDevice(): RoomDevice? {
        return db.DaoDevice().get()
    }

    fun getFavorites(): List<RoomFavorite>? {
        return db.DaoFavorite().get()
    }

    fun getLocation(): RoomLocation? {
        return db.DaoLocation().get()
    }

    /**
     * Takes two DAO calls: the value returned by get() is passed to getService, which builds the
     * returned service.
     */
    fun getService(): RoomService? {
        val daoService = db.DaoService()
        return daoService.getService(daoService.get())
    }

    fun setClient(bean: BeanClient) {

        // Null companies, menu or parameters leave their lists empty, and the empty lists are
        // still passed along with the client row.
        val client = bean.toEntity()

        val companies = arrayListOf<RoomCompany>()
        bean.companies?.forEach {
            companies.add(it.toEntity())
        }

        val menus = arrayListOf<RoomMenu>()
        bean.configuration?.menu?.forEach {
            menus.add(it.toEntity())
        }

        val parameters = arrayListOf<RoomParameter>()
        bean.configuration?.parameters?.forEach {
            parameters.add(it.toEntity())
        }

        db.DaoClient().deleteAndInsert(client, companies, menus, parameters)
    }

    fun setConfiguration(bean: BeanMasterResponse) {
        // A null configuration skips the write entirely and keeps whatever rows are stored; an
        // empty list is still passed on to deleteAndInsert.
        bean.configuration?.let {list->
            val forInsert = mutableListOf<RoomConfiguration>()
            list.forEach {
                forInsert += it.toEntity()
            }
            db.DaoConfiguration().deleteAndInsert(forInsert)
        }
    }

    fun setFavorites(bean: List<BeanProfileAddressResponse>) {
        val forInsert = mutableListOf<RoomFavorite>()
        bean.forEach {
            forInsert += it.toEntity()
        }
        db.DaoFavorite().deleteAndInsert(forInsert)
    }

    fun setLocation(latitude: Double, longitude: Double, origen: String?) {
        db.DaoLocation().deleteAndInsert(RoomLocation(
            date = NXDateTime.dateUTC(),
            latitude = latitude,
            longitude = longitude,
            origen = origen
        ))
    }

    fun setService(bean: BeanOngoingResponse) {
        // Pre-cache the driver's picture
        Picasso.get().load(bean.driver?.pictureUrl).fetch()
        db.DaoService().deleteAndInsert(bean.toEntity())
    }

    /**
     * A null client is a no-op, so nothing is written.
     */
    fun updateClient(client: RoomClient?) {
        client?.let {
            db.DaoClient().update(it)
        }
    }
}
