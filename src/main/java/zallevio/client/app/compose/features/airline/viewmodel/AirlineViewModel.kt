/*
 * Loads one day's flights from AirlineAPI, groups them into per-airline sections and exposes them
 * to a UI as StateFlows, together with loading, failure and search state. A change to
 * selectedDateFlow drives each load: the date collector cancels any running fetchJob and launches
 * fetch, which calls the API, runs groupFlightsByAirline and then applyFilter. Search text goes
 * through a trimmed, deduplicated and debounced collector into applyFilter, which narrows
 * allSections without calling the API again. allSections is the unfiltered cache that both paths
 * share, and sections holds what is shown.
 */
package zallevio.client.app.compose.features.airline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.compose.core.contracts.AirlineAPI
import zallevio.client.app.compose.features.airline.domain.AirlineSection
import zallevio.client.logic.model.bean.airport.BeanAirportRequest
import zallevio.client.logic.model.bean.airport.BeanFlight
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AirlineViewModel(private val api: AirlineAPI) : ViewModel() {

    /**
     * Setting this value triggers a new fetch. StateFlow emits its initial value to the collector,
     * so a search for the current date starts as soon as the view model is built.
     */
    internal val selectedDateFlow = MutableStateFlow(Date())
    val selectedDateState: StateFlow<Date> = selectedDateFlow.asStateFlow()

    internal val searchQuery = MutableStateFlow("")
    private val sections = MutableStateFlow<List<AirlineSection>>(emptyList())
    val sectionsState: StateFlow<List<AirlineSection>> = sections.asStateFlow()

    private val loading = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = loading.asStateFlow()

    private val failed = MutableStateFlow(false)
    val failedState: StateFlow<Boolean> = failed.asStateFlow()

    private val errorMessage = MutableStateFlow<String?>(null)
    val errorMessageState: StateFlow<String?> = errorMessage.asStateFlow()

    private val enabled = MutableStateFlow(true)

    internal val expanded = MutableStateFlow(false)

    /**
     * Unfiltered result of the last fetch, read by applyFilter. It is emptied when a fetch fails.
     */
    private var allSections: List<AirlineSection> = emptyList()
    private val windowMinutes = 30
    /**
     * today and tomorrow are midnights in the default time zone, computed once at construction.
     */
    internal val today = startOfDay(Date())
    internal val tomorrow = Calendar.getInstance().apply {
        time = startOfDay(Date())
        add(Calendar.DAY_OF_YEAR, 1)
    }.time

    private var fetchJob: Job? = null

    init {
        // Trimming before distinctUntilChanged makes "abc" and "abc " count as one query. debounce
        // then waits 180 ms without new input before filtering.
        viewModelScope.launch {
            searchQuery
                .map { it.trim() }
                .distinctUntilChanged()
                .debounce(180)
                .collect { applyFilter() }
        }
        viewModelScope.launch {
            // Cancelling the previous fetchJob before launching the next one means a search for a
            // date the user has already left is cancelled first.
            selectedDateState.collect {
                enabled.value = false
                loading.value = true
                fetchJob?.cancel()
                fetchJob = viewModelScope.launch { fetch() }
            }
        }
    }

    /** Abre o cierra la hoja del calendario. */
    fun toggle() {
        expanded.value = !expanded.value
    }

    fun hideFields() {
        expanded.value = false
    }

    /**
     * Only the flag is reset. errorMessage keeps its last text.
     */
    fun onClearError() {
        failed.value = false
    }

    fun onSearchChange(query: String) {
        searchQuery.value = query
    }

    /** Al salir de la pantalla, la búsqueda en curso ya no se necesita. */
    fun onBack() {
        // After this cancel, loading stays true, because the finally block in fetch resets it only
        // while the coroutine is active.
        fetchJob?.cancel()
    }

    private suspend fun fetch() {
        try {
            val response = api.searchAirports(buildRequest(selectedDateState.value))
            val flights = response.resultados.orEmpty()
            val now = Date()
            val zone = TimeZone.getDefault()
            // now and the default zone are taken when the response arrives, so the window for the
            // current day is measured from that moment.
            allSections = groupFlightsByAirline(flights, selectedDateState.value, now, zone, windowMinutes)
            applyFilter()
        } catch (err: CancellationException) {
            throw err
        } catch (err: Exception) {
            failed.value = true
            errorMessage.value = err.message
            allSections = emptyList()
            sections.value = emptyList()
        } finally {
            // Runs on success and on failure, so the spinner stops unless this search was cancelled.
            if (currentCoroutineContext().isActive) loading.value = false
        }
    }

    private fun applyFilter() {
        // The query and the fields are both lowercased with Locale.ROOT, so matching does not
        // depend on the device locale. For example, " bc1 " becomes "bc1" and matches codvuelo
        // "ABC123".
        val query = searchQuery.value.trim().lowercase(Locale.ROOT)
        if (query.isBlank()) {
            sections.value = allSections
            return
        }
        // A flight is kept when any non-null value among aerolinea, destino, codvuelo, nrovuelo
        // and estado contains the query. Sections left with no flights are dropped.
        val filtered = allSections.mapNotNull { section ->
            val filteredFlights = section.flights.filter { flight ->
                listOf(flight.aerolinea, flight.destino, flight.codvuelo, flight.nrovuelo, flight.estado)
                    .filterNotNull()
                    .map { it.lowercase(Locale.ROOT) }
                    .any { it.contains(query) }
            }
            if (filteredFlights.isEmpty()) null else AirlineSection(section.airline, filteredFlights)
        }
        sections.value = filtered
    }

    /**
     * Keeps flights whose scheduled time falls in [minAllowed, endOfDay), groups them by airline
     * and sorts them. now and zone come in as parameters, so the result depends only on its
     * arguments.
     */
    fun groupFlightsByAirline(
        flights: List<BeanFlight>,
        selectedDate: Date,
        now: Date,
        zone: TimeZone,
        windowMinutes: Int
    ): List<AirlineSection> {
        val startOfDay = Calendar.getInstance(zone).apply {
            time = selectedDate
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time
        val endOfDay = Calendar.getInstance(zone).apply {
            time = startOfDay
            add(Calendar.DAY_OF_YEAR, 1)
        }.time
        // Example: with now at 14:10 on the selected day and windowMinutes 30, newestAllowed is
        // 14:40. A 14:35 flight is dropped and a 14:40 flight is kept. On any other day, every
        // time from 00:00 up to just before the next midnight passes.
        val newestAllowed = Calendar.getInstance(zone).apply {
            time = now
            add(Calendar.MINUTE, windowMinutes)
        }.time
        val selectedCal = Calendar.getInstance(zone).apply { time = selectedDate }
        val nowCal = Calendar.getInstance(zone).apply { time = now }
        val isToday = selectedCal.get(Calendar.ERA) == nowCal.get(Calendar.ERA) &&
            selectedCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) &&
            selectedCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR)
        // On the current day only flights from windowMinutes after now onwards are kept
        val minAllowed = if (isToday) newestAllowed else startOfDay
        // Patterns are tried in this order and the first one that parses wins. "hh:mm a" needs an
        // AM/PM marker, and "HHmm" accepts four digits with no colon, such as "0930".
        val formats = listOf("hh:mm a", "HH:mm", "H:mm", "HHmm")
        // Each thread gets one SimpleDateFormat, set to zone so that parsed times agree with the
        // Calendars built on zone. parseFlightTime applies each pattern to it in turn.
        val formatterHolder = ThreadLocal.withInitial {
            val format = SimpleDateFormat("HH:mm", Locale.getDefault())
            format.timeZone = zone
            format
        }
        val filtered = flights.filter { flight ->
            val scheduled = parseFlightTime(selectedDate, formats, formatterHolder, zone, flight)
            // A flight with an empty or unparseable time gets null here and is dropped.
            scheduled != null && !scheduled.before(minAllowed) && scheduled.before(endOfDay)
        }
        // A null airline is grouped under "—". Trimming merges names that differ only by
        // surrounding spaces.
        val grouped = filtered.groupBy { (it.aerolinea ?: "—").trim() }
        val list = grouped.map { (airline, flights) ->
            val sorted = flights.sortedBy {
                // The comparator parses each flight's time again to order the flights within a
                // section.
                parseFlightTime(selectedDate, formats, formatterHolder, zone, it) ?: Date(Long.MAX_VALUE)
            }
            AirlineSection(airline, sorted)
        }
        // Sections are ordered by airline name, ignoring case.
        return list.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.airline })
    }

    companion object {
        /**
         * Uses the default time zone. It serves only today and tomorrow.
         */
        private fun startOfDay(date: Date): Date {
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }

        private fun buildRequest(date: Date): BeanAirportRequest {
            // The date becomes its calendar day in the system zone and is sent as ISO yyyy-MM-dd.
            // For example, a Date at 23:30 local time is sent as that same local day.
            val local = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
            return BeanAirportRequest().apply {
                fecha = local.format(DateTimeFormatter.ISO_LOCAL_DATE)
                operacion = "L"
            }
        }

        // Combines the given day with the flight's scheduled time of day
        private fun parseFlightTime(
            date: Date,
            formats: List<String>,
            formatter: ThreadLocal<SimpleDateFormat>,
            zone: TimeZone,
            flight: BeanFlight
        ): Date? {
            // A null or blank time returns null, which callers treat as a flight to drop.
            val raw = flight.horaprogramada?.trim().orEmpty()
            if (raw.isEmpty()) return null
            var parsed: Date? = null
            for (pattern in formats) {
                val format = formatter.get()
                format?.applyPattern(pattern)
                // A pattern that fails to parse is caught here, and the next pattern is tried.
                parsed = try {
                    format?.parse(raw)
                } catch (ignored: Throwable) {
                    null
                }
                if (parsed != null) break
            }
            if (parsed == null) return null
            // Only hour and minute come from the parsed time. Year, month and day come from date
            // in zone, and seconds and milliseconds are zeroed, so "21:05" on a given day becomes
            // that day at 21:05:00.000.
            val base = Calendar.getInstance(zone).apply { time = date }
            val only = Calendar.getInstance(zone).apply { time = parsed }
            val timeOnly = Calendar.getInstance(zone).apply {
                set(Calendar.YEAR, base.get(Calendar.YEAR))
                set(Calendar.MONTH, base.get(Calendar.MONTH))
                set(Calendar.DAY_OF_MONTH, base.get(Calendar.DAY_OF_MONTH))
                set(Calendar.HOUR_OF_DAY, only.get(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, only.get(Calendar.MINUTE))
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return timeOnly.time
        }
    }
}
