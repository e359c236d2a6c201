/*
 * Loads a client's ride lists from the backend and hands the results to a HistoryPresenter. The
 * two Retrofit paths fetch ongoing services and completed history from a base URL read from
 * multi-process preferences. They map each legacy bean through the mapper functions and give the
 * presenter an empty list when the body is null or the call fails. The assigned, booking and
 * completed loaders instead build HTTP objects bound to the IConnection passed in and return
 * nothing here. Every path reads the client from NexusDao at call time.
 */
package com.belrofen.taxi.apocalypse.activity.history.history.interactor

import com.belrofen.taxi.ApplicationClass
import com.belrofen.taxi.apocalypse.activity.history.history.interfaces.HistoryPresenter
import com.belrofen.taxi.apocalypse.activity.history.history.mapper.toHistoryResult
import com.belrofen.taxi.apocalypse.activity.history.history.mapper.toOngoingResponse
import com.belrofen.taxi.common.RetrofitCustom
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse
import nexus.client.logic.model.room.NexusDao
import nexus.client.logic.net.http.history.HttpHistoryAssigned
import nexus.client.logic.net.http.history.HttpHistoryBooking
import nexus.client.logic.net.http.history.HttpHistoryCompleted
import nexus.client.logic.net.util.ProcessHTTP
import nexus.client.logic.util.ClientPreferences
import nexus.client.logic.util.Parameters
import pe.com.dorravio.connection.IConnection
import pe.com.selnelia.util.SDPreference
import pe.com.renlerel.bean.BeanHistorialCarrera
import pe.com.renlerel.bean.BeanServicioEnCurso
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("unused")
class HistoryInteractor(
    val presenter: HistoryPresenter,
    private val connection: IConnection
) {

    @Suppress("UNCHECKED_CAST")
    fun loadServicesInProgress() {
        try {
            // Uses the legacy numeric client id, so with no stored client the request is sent for
            // id 0.
            val idClient = NexusDao.getClient()?.idClientOld ?: 0
            RetrofitCustom(
                SDPreference.getMultiProcessString(
                    ApplicationClass.getInstance2(), "key_UrlName"
                ) + "/"
            ).createService()
                .servicesDispatch(idClient.toString())
                .enqueue(object : Callback<List<BeanServicioEnCurso>> {
                    override fun onResponse(
                        call: Call<List<BeanServicioEnCurso>>,
                        response: Response<List<BeanServicioEnCurso>>
                    ) {
                        // A non-null body is mapped item by item with toOngoingResponse, which
                        // throws if a service has an empty destinos list.
                        val servicesOld = response.body()
                        if (servicesOld != null) {
                            val order = servicesOld.map { it.toOngoingResponse() }
                            presenter.onServicesLoaded(order)
                        } else {
                            presenter.onServicesLoaded(listOf<Any>())
                        }
                    }

                    override fun onFailure(call: Call<List<BeanServicioEnCurso>>, t: Throwable) {
                        presenter.onServicesLoaded(listOf<Any>())
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun loadHistory() {
        try {
            // Passed as an Int here, unlike the string form used for services in progress.
            val idClient = NexusDao.getClient()?.idClientOld ?: 0
            RetrofitCustom(
                SDPreference.getMultiProcessString(
                    ApplicationClass.getInstance2(), "key_UrlName"
                ) + "/"
            ).createService()
                .historyDispatch(idClient)
                .enqueue(object : Callback<BeanHistorialCarrera> {
                    override fun onResponse(
                        call: Call<BeanHistorialCarrera>, response: Response<BeanHistorialCarrera>
                    ) {
                        val historyOld = response.body()
                        historyOld?.let {
                            val history = it.listHistorialCarrera.map { it.toHistoryResult() }
                            presenter.onHistoryLoaded(history)
                            // Since let is inline, this returns from onResponse itself, so the
                            // empty-list call below runs only when the body is null.
                            return
                        }
                        presenter.onHistoryLoaded(listOf<Any>())
                    }

                    override fun onFailure(call: Call<BeanHistorialCarrera>, t: Throwable) {
                        presenter.onHistoryLoaded(listOf<Any>())
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadAssignedHistory() {
        // These loaders use the newer string id and fall back to an empty id and an empty URL when
        // nothing is stored.
        val idClient = NexusDao.getClient()?.id ?: ""
        val historyAssigned = HttpHistoryAssigned(
            ClientPreferences.clientUrl ?: "",
            connection,
            ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_ASSIGNED
        )
        // Nothing is returned to the caller; the request object holds the connection and the
        // process constant given above.
        historyAssigned.execute(idClient)
    }

    fun loadBookingHistory(page: Int, perPage: Int) {
        val idClient = NexusDao.getClient()?.id ?: ""
        val historyBooking = HttpHistoryBooking(
            ClientPreferences.clientUrl ?: "",
            connection,
            ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_BOOKING
        )
        // The page and perPage values are passed through unchanged as given by the caller.
        historyBooking.execute(idClient, page, perPage)
    }

    fun loadCompletedHistory(page: Int) {
        val idClient = NexusDao.getClient()?.id ?: ""
        // With the merge parameter off, each page asks for 4 services; with it on, the configured
        // per-page count is used instead.
        val size = if (Parameters.isParMaxHistoryServiceShowMergeEnabled()) {
            Parameters.getParMaxHistoryServiceShowPerPageMerge()
        } else 4
        val historyCompleted = HttpHistoryCompleted(
            ClientPreferences.clientUrl ?: "",
            connection,
            ProcessHTTP.HistoryHTTP.PROCESS_HISTORY_COMPLETED
        )
        historyCompleted.execute(idClient, page, size)
    }

    fun setOngoingService(service: BeanOngoingResponse) {
        ClientPreferences.setPushService(false)
        NexusDao.setService(service)
    }
}
