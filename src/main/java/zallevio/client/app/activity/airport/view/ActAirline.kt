/*
 * Loads the flights for one date, grouped by airline, and lets the user narrow the groups by name
 * or pick another date. fnSetControls builds the views, sets date to today and calls setDate,
 * which shows the loading view and sends the request on an IO coroutine through the presenter's
 * interactor. subHttpResponse receives the answer, keeps only flights scheduled more than 30
 * minutes from now, and stores them in flights. The name field and the adapter both read that
 * list. The date picker goes through DateSetListener, which writes calendar and date and then
 * calls setDate again.
 */
package zallevio.client.app.activity.airport.view

import android.app.DatePickerDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallevio.common.concurrency.coroutine.launchIo
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.utils.date.DateTimeHelper
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.activity.airport.interactor.subHttpAirportBody
import zallevio.client.app.activity.airport.interfaces.AirportView
import zallevio.client.app.activity.airport.presenter.AirlinePresenterImpl
import zallevio.client.app.activity.airport.view.adapter.AdapterFlight
import zallevio.client.app.activity.airport.view.adapter.ItemDecorationFlight
import zallevio.client.app.activity.airport.view.dialog.DialogFlight
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.base.dialog.DialogRetry
import zallevio.client.app.databinding.ActivityAirlineBinding
import zallevio.client.app.util.logoutFromActivity
import zallevio.client.logic.R
import zallevio.client.logic.model.bean.airport.BeanAirportResponse
import zallevio.client.logic.model.bean.airport.BeanFlight
import zallevio.client.logic.net.util.ProcessHTTP
import kotlinx.coroutines.launch
import oblelio.android.expandablerecyclerview.ExpandableItemAnimator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Vista de vuelos
 */
class ActAirline : BaseActivity(), AirportView {

    //region Binding
    private lateinit var binding: ActivityAirlineBinding
    //endregion

    //region Variables
    var calendar: Calendar? = null

    private val presenter by lazy {
        AirlinePresenterImpl(
            this,
            this
        )
    }
    /**
     * Public so that FlightClickListener can fill and show it. Its listener uses mode 1, so a
     * flight chosen inside the dialog is returned as the activity result.
     */
    val dialogFlight by lazy {
        DialogFlight(
            this,
            FlightClickListener(this, 1)
        )
    }
    private val dialogError by lazy {
        DialogError(this) {
            lifecycleScope.launch {
                logoutFromActivity()
            }
        }
    }
    /**
     * The list's listener uses mode 0, so tapping a flight opens dialogFlight with that flight's
     * details.
     */
    private val adapter by lazy {
        AdapterFlight(
            FlightClickListener(this, 0)
        )
    }

    /**
     * Holds every group from the last successful load, unfiltered. The name filter always derives
     * its list from here, so it must never be replaced by a filtered list.
     */
    private var flights: List<Pair<String?, List<BeanFlight>>> = listOf()
    //endregion

    override fun fnSetControls() {
        binding = ActivityAirlineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.aaToolbar, true)

        binding.aaRecyclerView.adapter = adapter
        binding.aaRecyclerView.itemAnimator = ExpandableItemAnimator(binding.aaRecyclerView, 2)
        binding.aaRecyclerView.addItemDecoration(ItemDecorationFlight())
        binding.aaRecyclerView.layoutManager = LinearLayoutManager(this)

        binding.aaTilName.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Matching ignores case on both sides, so typing "ER" keeps a group keyed "Aero".
                // A group with a null key never matches non-empty text.
                val list = if (s.isNullOrEmpty())
                    flights
                else flights.filter { it.first?.lowercase()?.contains(s.toString().lowercase()) ?: false }

                binding.aaRecyclerView.post {
                    adapter.setAirlines(list)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                /* no-op */
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                /* no-op */
            }
        })

        binding.aaFabCalendar.setSafeClickListener {
            // The picker opens on the last picked date, or on today if none has been picked yet.
            val cal = calendar ?: Calendar.getInstance()
            DatePickerDialog(this@ActAirline, { _, year, month, day ->
                DateSetListener(this@ActAirline)(year, month, day)
            },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)).show()
        }
        binding.aaTilName.editText?.setOnEditorActionListener { _, _, _ ->
            keyboardHide()
            true
        }

        // binding must already be set here because setDate writes to its views. This call starts
        // the first load.
        date = DateTimeHelper.getDateTimeNow("yyyy-MM-dd")
        setDate()
    }

    /**
     * Uses the yyyy-MM-dd form. It is sent to the server and shown in the date label, and
     * DateSetListener also writes it.
     */
    var date = ""

    /**
     * Hides the list and shows loading until subHttpResponse hides the loading view again. A retry
     * after a network error or a 400 calls this again with the same date.
     */
    fun setDate() {
        binding.aaViewLoading.visibility = View.VISIBLE
        binding.aaRecyclerView.visibility = View.GONE
        binding.aaTxvDate.text = getString(R.string.str_airline_day, date)

        lifecycleScope.launchIo {
            presenter.interactor.subHttpAirportBody(date)
        }
    }

    /**
     * Metodo que recibe la respuesta del servidor y/o errores
     * @param connectionObject Objeto de conexión
     */
    override suspend fun subHttpResponse(connectionObject: ConnectionObject) {
        val processID = connectionObject.processID
        keyboardHide()
        binding.aaViewLoading.visibility = View.GONE
        when (connectionObject.resultID) {
            ConnectionStatus.RESULT_HTTP_ERROR_NETWORK,
            ConnectionStatus.RESULT_HTTP_400 -> {
                when (processID) {
                    ProcessHTTP.AirportHTTP.PROCESS_AIRPORT ->
                        DialogRetry(this).show(connectionObject.message, {
                            setDate()
                        }, true)
                }
            }
            ConnectionStatus.SERVER_OK -> {
                when (processID) {
                    ProcessHTTP.AirportHTTP.PROCESS_AIRPORT -> {
                        val beanAirport = connectionObject.objectResponse as BeanAirportResponse
                        beanAirport.resultados
                            ?.let { beanConnection ->
                                val cal = Date().toLocalTime()
                                // The cutoff is now plus 30 × 60 × 1000 = 1,800,000 ms. Both this
                                // value and each flight time go through toLocalTime, so the offset
                                // cancels and a flight stays only if its parsed time is later than
                                // now plus 30 minutes.
                                cal.time += (30.0 * 60 * 1000).toLong()
                                // Date and time are joined with a space to match "yyyy-MM-dd
                                // HH:mm". If either field is missing or malformed, parse throws,
                                // runCatching yields null and the flight is dropped.
                                flights = beanConnection.filter {
                                    (runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).also { sdf ->
                                        sdf.timeZone = TimeZone.getDefault()
                                    }.parse("${it.fechaprogramada ?: ""} ${it.horaprogramada ?: ""}") }.getOrNull()
                                        ?: return@filter false)
                                        .toLocalTime() > cal
                                }.groupBy {
                                    // A null airline becomes its own group. sortedBy places that
                                    // null key before all named groups.
                                    it.aerolinea
                                }.toList().sortedBy { it.first }

                                binding.aaRecyclerView.visibility = View.VISIBLE
                                // Clearing the field also fires the watcher, which posts the full
                                // flights list to the adapter.
                                binding.aaTilName.editText?.setText("")
                                adapter.setAirlines(flights.sortedBy { it.first })
                            }
                    }
                }
            }
            else -> {
                // For any other result, a dialog appears only for codes 3002 or 5001. Its action
                // logs the user out.
                connectionObject.objectResponse?.let {
                    it as BeanConnection
                    if (it.code == 3002 || it.code == 5001) {
                        dialogError.show(it.detail ?: "", true)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Desplaza la fecha según el desfase de la zona horaria local respecto a GMT
         */
        private fun Date.toLocalTime(): Date {
            val tz = TimeZone.getTimeZone("GMT")
            // Uses rawOffset, so daylight saving is ignored. GMT's raw offset is 0, so in a zone
            // at −6 h this adds −21,600,000 ms.
            val offset: Long = (TimeZone.getDefault().rawOffset - tz.rawOffset).toLong()
            return Date(time + offset)
        }
    }
}
