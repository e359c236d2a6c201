/*
 * Lists the flights for one day grouped by airline, filters the groups by airline name, and
 * returns the flight picked in the flight dialog to the caller. fnSetControls wires the views and
 * loads today's flights. refreshFlights shows the loader and asks the presenter, and
 * subHttpResponse handles the reply. dataFlight keeps the latest full grouping, so every filter
 * starts from it.
 */
package com.belrofen.taxi.apocalypse.activity.airport.view

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrofen.taxi.apocalypse.activity.airport.interfaces.AirportView
import com.belrofen.taxi.apocalypse.activity.airport.presenter.AirlinePresenterImpl
import com.belrofen.taxi.apocalypse.activity.airport.view.adapter.AdapterFlight
import com.belrofen.taxi.apocalypse.activity.airport.view.adapter.ItemDecorationFlight
import com.belrofen.taxi.apocalypse.activity.airport.view.dialog.DatePickerFragment
import com.belrofen.taxi.apocalypse.activity.airport.view.dialog.DialogFlight
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogRetry
import com.belrofen.taxi.apocalypse.util.logout
import com.belrofen.taxi.databinding.ActivityAirlineBinding
import dev.tornelor.common.misc.isActivityFinished
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import nexus.client.logic.R
import nexus.client.logic.model.bean.airport.BeanAirportResponse
import nexus.client.logic.model.bean.airport.BeanFlight
import nexus.client.logic.net.util.ProcessHTTP
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.utils.date.NXDateTime
import pe.com.dorravio.views.setSafeClickListener
import oblelio.android.expandablerecyclerview.ExpandableItemAnimator

/**
 * Serves as the AirportView and, through NXActivity, as the IConnection handed to the presenter.
 */
class ActAirline : NXActivity(), AirportView {

    private lateinit var binding: ActivityAirlineBinding

    /**
     * Built on first use, which is the refreshFlights call at the end of fnSetControls.
     */
    private val presenter by lazy(::createPresenter)

    private val adapterFlight by lazy(::createAdapter)
    private val dialogFlight by lazy(::createFlightDialog)
    private val errorDialog by lazy(::createErrorDialog)

    /**
     * Holds airline groups sorted by airline. The key can be null when a flight has no airline.
     */
    private var dataFlight: List<Pair<String?, List<BeanFlight>>> = emptyList()
    /**
     * Holds the selected day as yyyy-MM-dd. It stays empty only until fnSetControls sets today's
     * date.
     */
    private var date: String = ""

    /**
     * binding must be inflated first, because every later step reads views from it, including the
     * closing refreshFlights.
     */
    override fun fnSetControls() {
        // Configuración de UI
        binding = ActivityAirlineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.aaToolbar, true)

        binding.aaRecyclerView.apply {
            adapter = adapterFlight
            itemAnimator = ExpandableItemAnimator(this, 0, true)
            addItemDecoration(ItemDecorationFlight())
            layoutManager = LinearLayoutManager(this@ActAirline)
        }

        // Listener de búsqueda
        binding.tilName.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Matches the lowercased query as a substring of each lowercased airline key, always
            // against the full dataFlight. For example, "air" keeps a group keyed "North Air",
            // while null-keyed groups drop out. An empty query shows every group again.
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString()?.lowercase().orEmpty()
                val filtered = if (query.isNotEmpty()) dataFlight.filter {
                    it.first?.lowercase()?.contains(query) == true
                } else dataFlight
                adapterFlight.setAirlines(filtered)
            }
        })

        // Eventos de botones
        binding.aaFabCalendar.setSafeClickListener {
            // The picked day is formatted with Locale.US so the string keeps ASCII digits whatever
            // the device locale. The list then reloads for that day.
            DatePickerFragment { year, month, day ->
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, day)
                date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
                refreshFlights()
            }.show(supportFragmentManager, "datePicker")
        }

        // Returning false leaves the default handling of the editor action in place after the
        // keyboard is hidden.
        binding.tilName.editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyboardHide()
            }
            false
        }

        // Inicialización
        date = NXDateTime.getDateTimeNow("yyyy-MM-dd")
        refreshFlights()
    }

    /**
     * Every reply hides the keyboard and the loader first. Success then fills the list, timeouts
     * and app errors offer a retry, and any other result may show the logout error dialog.
     */
    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val id = nxConnectionObject.processID
        keyboardHide()
        binding.viewLoading.visibility = View.GONE

        when (nxConnectionObject.resultID) {
            NXConnectionUtil.SERVER_OK -> {
                if (id == ProcessHTTP.AirportHTTP.PROCESS_AIRPORT) {
                    handleAirportResponse(nxConnectionObject.objectResponse)
                }
            }
            NXConnectionUtil.TIMEOUT, NXConnectionUtil.APP_ERROR -> {
                // Retrying calls refreshFlights again with the same date. Nothing is shown once
                // the activity is finishing.
                if (id == ProcessHTTP.AirportHTTP.PROCESS_AIRPORT && !isActivityFinished(activity)) {
                    DialogRetry(this).showMessage(nxConnectionObject.message) { refreshFlights() }
                }
            }
            else -> {
                val response = nxConnectionObject.objectResponse as BeanConnection?
                response?.let {
                    // Only codes 3002 and 5001 raise the dialog, whose action logs out. Other
                    // codes are ignored.
                    if ((it.code == 3002 || it.code == 5001) && !isActivityFinished(activity)) {
                        errorDialog.showMessage(it.detail, true)
                    }
                }
            }
        }
    }

    /**
     * Clears the list before parsing. When resultados is null, the adapter stays empty and the
     * list stays hidden, as refreshFlights left it.
     */
    private fun handleAirportResponse(responseObject: Any?) {
        adapterFlight.clearFlights()
        val response = responseObject as BeanAirportResponse
        response.resultados?.let { flights ->
            val cutoffTime = toDeviceTime(Date()).time + (30 * 60 * 1000)

            // Keeps only flights scheduled more than 30 minutes from now. With now at 10:00, a
            // 10:20 flight fails 10:20 > 10:30 and is dropped, while a 10:45 flight passes. The
            // survivors are grouped by airline, null included.
            val flightData = flights.filter {
                // A flight with an unparseable date or time is skipped.
                val scheduled = runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).apply {
                    timeZone = TimeZone.getDefault()
                }.parse("${it.fechaprogramada.orEmpty()} ${it.horaprogramada.orEmpty()}") }.getOrNull()
                    ?: return@filter false
                // Both sides pass through toDeviceTime, so the same offset is added to each and
                // cancels out of the comparison.
                toDeviceTime(scheduled).time > cutoffTime
            }.groupBy { it.aerolinea }

            // sortedBy places a null airline key before any named airline.
            dataFlight = flightData.toList().sortedBy { it.first }
            binding.aaRecyclerView.visibility = View.VISIBLE
            // Clearing the query fires afterTextChanged with the stored groups. The sorted list
            // set next replaces it, so this order matters.
            binding.tilName.editText?.setText("")
            adapterFlight.setAirlines(dataFlight.sortedBy { it.first })
        }
    }

    /**
     * Tapping a flight opens its detail dialog unless the activity is finishing.
     */
    private fun createAdapter() = AdapterFlight { flight ->
        if (!isActivityFinished(activity)) {
            dialogFlight.showFlight(flight)
        }
    }

    private fun createFlightDialog() = DialogFlight(context) { flight ->
        returnFlightResult(flight)
    }

    /**
     * Hands the chosen flight back as JSON under the "Flight" extra with RESULT_OK, then closes
     * the screen.
     */
    private fun returnFlightResult(flight: BeanFlight) {
        Intent().apply {
            putExtra("Flight", BeanMapper.toJson(flight))
            setResult(RESULT_OK, this)
        }
        finish()
    }

    private fun createErrorDialog() = DialogError(context) { logout() }

    /**
     * Shows the loader and hides the list until subHttpResponse runs. It also labels the header
     * with the date being requested.
     */
    private fun refreshFlights() {
        binding.viewLoading.visibility = View.VISIBLE
        binding.aaRecyclerView.visibility = View.GONE
        binding.txvDate.text = getString(R.string.str_airline_day, date)
        presenter.fetchFlightsByDate(date)
    }

    /**
     * Adds the device zone's raw offset, since GMT's is zero. On a device at UTC-5 this is
     * -18,000,000 ms, which moves the instant back five hours. Daylight saving is not counted,
     * because only rawOffset is used.
     */
    fun toDeviceTime(sourceDate: Date): Date {
        val source = TimeZone.getTimeZone("GMT")
        val target = TimeZone.getDefault()
        val fromOffset = target.rawOffset - source.rawOffset
        return Date(sourceDate.time + fromOffset)
    }

    private fun createPresenter() = AirlinePresenterImpl(this, this)

    companion object
}
