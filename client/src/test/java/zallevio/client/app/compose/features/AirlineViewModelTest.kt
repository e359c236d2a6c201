/*
 * Tests AirlineViewModel against fake AirlineAPI objects that return a fixed flight list, throw,
 * or hold the first answer back. groupFlightsByAirline is called directly with the picked day, the
 * current time, a zone and a margin in minutes. The other tests let the search that the view model
 * starts on construction run by idling the main looper, then read the failure, error text,
 * sections and loading state flows. The last test keeps the first search waiting on a
 * CompletableDeferred while a new date is picked through AirlineInputHandler.
 */
package zallevio.client.app.compose.features

import android.os.Looper
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zallevio.client.app.compose.core.contracts.AirlineAPI
import zallevio.client.app.compose.features.airline.view.AirlineInputHandler
import zallevio.client.app.compose.features.airline.viewmodel.AirlineViewModel
import zallevio.client.logic.model.bean.airport.BeanAirportRequest
import zallevio.client.logic.model.bean.airport.BeanAirportResponse
import zallevio.client.logic.model.bean.airport.BeanFlight
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.TimeZone

/** The airport screen asks for the chosen day's flights and lists them by airline. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AirlineViewModelTest {
    /**
     * Each request is recorded before the optional error is thrown, so a failing search still
     * shows what was sent.
     */
    private class FakeAirport(val flights: List<BeanFlight>?, val error: Exception? = null) : AirlineAPI {
        val requests = mutableListOf<BeanAirportRequest>()
        override suspend fun searchAirports(request: BeanAirportRequest): BeanAirportResponse {
            requests += request
            error?.let { throw it }
            return BeanAirportResponse(resultados = flights)
        }
    }

    private val zone = TimeZone.getTimeZone("America/Lima")
    /**
     * Wall-clock times are parsed in Lima's zone, the same zone passed to groupFlightsByAirline,
     * so the results do not depend on the machine's default zone.
     */
    private fun at(text: String) = SimpleDateFormat("yyyy-MM-dd HH:mm").apply { timeZone = zone }.parse(text)!!

    @Test
    fun todaysFlightsStartHalfAnHourFromNowAndAreGroupedByAirline() {
        val vm = AirlineViewModel(FakeAirport(emptyList()))
        val flights = listOf(
            BeanFlight(aerolinea = "sky ", nrovuelo = "S2", horaprogramada = "18:00"),
            BeanFlight(aerolinea = "LATAM", nrovuelo = "L1", horaprogramada = "10:20"),
            BeanFlight(aerolinea = "LATAM", nrovuelo = "L3", horaprogramada = "9:45 "),
            BeanFlight(aerolinea = "Avianca", nrovuelo = "A1", horaprogramada = "10:45"),
            BeanFlight(aerolinea = "sky", nrovuelo = "S1", horaprogramada = "1130"),
            BeanFlight(aerolinea = "LATAM", nrovuelo = "L2", horaprogramada = "late"),
        )

        // Today at 10:00 with a 30-minute margin, flights before 10:30 drop: L3 at 9:45 and L1 at
        // 10:20 go, and L2's "late" cannot be read, so no LATAM group is left. Avianca at 10:45
        // and sky remain.
        val today = vm.groupFlightsByAirline(flights, at("2026-03-02 00:00"), at("2026-03-02 10:00"), zone, 30)
        assertEquals(listOf("Avianca", "sky"), today.map { it.airline })
        // "1130" is read as 11:30 and sorts before 18:00, and "sky " with a trailing space is
        // grouped with "sky".
        assertEquals(listOf("S1", "S2"), today[1].flights.map { it.nrovuelo })

        // Another day keeps every flight whose time reads, earliest first.
        val tomorrow = vm.groupFlightsByAirline(flights, at("2026-03-03 00:00"), at("2026-03-02 10:00"), zone, 30)
        // On the following day nothing counts as past, so L3 at "9:45 " sorts before L1 at 10:20;
        // L2 is still left out.
        assertEquals(listOf("L3", "L1"), tomorrow.first { it.airline == "LATAM" }.flights.map { it.nrovuelo })
    }

    @Test
    fun aFailedSearchShowsTheErrorAndNoFlights() {
        val api = FakeAirport(null, IllegalStateException("Servicio no disponible"))
        val vm = AirlineViewModel(api)
        // Idling lets the constructor's search reach the fake's exception.
        shadowOf(Looper.getMainLooper()).idle()

        // The constructor sends exactly one request, with operacion "L".
        assertEquals("L", api.requests.single().operacion)
        assertTrue(vm.failedState.value)
        assertEquals("Servicio no disponible", vm.errorMessageState.value)
        assertTrue(vm.sectionsState.value.isEmpty())
        assertEquals(false, vm.loadingState.value)
    }

    @Test
    fun anAfternoonFlightKeepsItsAfternoonTime() {
        val vm = AirlineViewModel(FakeAirport(emptyList()))
        val flights = listOf(
            BeanFlight(aerolinea = "LATAM", nrovuelo = "L1", horaprogramada = "02:30 PM"),
            BeanFlight(aerolinea = "LATAM", nrovuelo = "L2", horaprogramada = "11:00"),
        )

        val today = vm.groupFlightsByAirline(flights, at("2026-03-02 00:00"), at("2026-03-02 10:00"), zone, 30)
        // "02:30 PM" is read as 14:30, so it is kept after 10:30 and sorts after L2 at 11:00.
        assertEquals(listOf("L2", "L1"), today.single().flights.map { it.nrovuelo })
    }

    @Test
    fun anotherDayPickedWhileSearchingShowsNoError() {
        // The first search (today's) is still waiting when another day is picked.
        val api = object : AirlineAPI {
            val today = CompletableDeferred<BeanAirportResponse>()
            var calls = 0
            override suspend fun searchAirports(request: BeanAirportRequest): BeanAirportResponse =
                if (calls++ == 0) today.await() else BeanAirportResponse(resultados = emptyList())
        }
        val vm = AirlineViewModel(api)
        shadowOf(Looper.getMainLooper()).idle()

        // The handler takes epoch milliseconds; here it gets midnight UTC of 3 March while the
        // first search is still waiting.
        AirlineInputHandler.date(vm)(LocalDate.of(2026, 3, 3).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, api.calls)
        // The second call shows that the new day was searched, and the waiting first search is not
        // reported as a failure.
        assertFalse(vm.failedState.value)
        assertEquals(false, vm.loadingState.value)
    }
}
