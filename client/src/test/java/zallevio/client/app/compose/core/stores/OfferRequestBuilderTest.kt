/*
 * Checks how OfferRequestBuilder.buildRequest turns a RouteReviewCoordinator draft, together with
 * a client id, a company id and an optional service type id, into an offer request. Each test
 * first builds a coordinator from an origin, destinations, a flag and a list of ints. It then
 * writes straight into the coordinator's state holders (destinations, offer context, vehicle
 * attributes, places) and builds the request. The tests cover null stops being dropped, the
 * schedule written as a UTC string, the fallback to the committed route once the live draft is
 * emptied, and category 1 while an airport is involved.
 */
package zallevio.client.app.compose.core.stores

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import zallevio.client.logic.model.bean.common.BeanCoordinate
import zallevio.client.logic.model.bean.common.BeanPaymentType
import zallevio.client.logic.model.bean.geo.BeanGeoPlacesResponse
import zallevio.client.logic.model.bean.offer.BeanOffer
import java.time.Instant
import java.util.TimeZone

/** The offer request built from the route draft that route review and detail share. */
class OfferRequestBuilderTest {
    /**
     * The default zone is read when the test instance is created, before any test changes it, so
     * restoreZone can put it back after each test.
     */
    private val zone: TimeZone = TimeZone.getDefault()
    private val home = BeanCoordinate(latitude = -12.1, longitude = -77.0, mainText = "Casa")
    private val work = BeanCoordinate(latitude = -12.2, longitude = -77.1, mainText = "Oficina")
    private val mall = BeanCoordinate(latitude = -12.3, longitude = -77.2, mainText = "Centro")

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun draftWithOfferPaymentScheduleAndAttributesBecomesTheRequest() {
        // With UTC as the default zone, the instant 03:04:05Z is formatted as
        // "2026-01-02T03:04:05.000Z"; under another default zone the expected text would not
        // match.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val draft = RouteReviewCoordinator(home, listOf(work, mall), true, listOf(9))
        // The null between work and mall checks that empty stops are left out of the request's
        // destinations.
        draft.mutableDestinations.value = listOf(work, null, mall)
        draft.selectOffer(BeanOffer(), BeanPaymentType(id = 5))
        draft.offerContext.value.scheduledAt = Instant.parse("2026-01-02T03:04:05Z")
        draft.vehicleAttributeIds.value = listOf(3, 4)

        val request = OfferRequestBuilder.buildRequest("c1", "co1", 7, draft)

        assertEquals("c1", request.clientId)
        assertEquals("co1", request.companyId)
        assertEquals(home, request.origin)
        assertEquals(listOf(work, mall), request.destinations)
        assertEquals(5, request.paymentTypeId)
        assertEquals("2026-01-02T03:04:05.000Z", request.dateTimeService)
        assertEquals(0, request.categoryId)
        assertEquals(listOf(3, 4), request.vehicleAttributeId)
        assertEquals(7, request.serviceTypeId)
        // Payment type 5 does not give business mode here, where the coordinator's last argument
        // is listOf(9); in the third test the same payment type with listOf(5) does.
        assertEquals(false, draft.isBusinessMode())
    }

    @Test
    fun anEmptiedLiveDraftFallsBackToTheCommittedRoute() {
        val draft = RouteReviewCoordinator(home, listOf(work), false, emptyList())
        // The route is committed while origin and destinations are still set, so buildRequest has
        // a route to fall back to after the live values are cleared.
        draft.commitDraft()
        draft.mutableOrigin.value = null
        draft.mutableDestinations.value = listOf(null)

        // No schedule was set and the service type id is null, so both fields stay null in the
        // request.
        val request = OfferRequestBuilder.buildRequest("c1", "co1", null, draft)

        assertEquals(home, request.origin)
        assertEquals(listOf(work), request.destinations)
        assertNull(request.dateTimeService)
        assertNull(request.serviceTypeId)
    }

    @Test
    fun anAirportPickupOrDestinationAsksForTheAirportCategoryUntilCleared() {
        val draft = RouteReviewCoordinator(home, listOf(work), false, listOf(5))
        draft.selectOffer(BeanOffer(), BeanPaymentType(id = 5))
        assertEquals(true, draft.isBusinessMode())

        // An airport place with entrance 11 sets the booking's pickup entrance id and makes the
        // request ask for category 1.
        draft.applyPlace(BeanGeoPlacesResponse(is_airport = true), 11)
        assertEquals(1, OfferRequestBuilder.buildRequest("c1", "co1", null, draft).categoryId)
        assertEquals(11, draft.booking.value.placePickUpEntranceId)

        // Clearing the place with (null, null) brings the category back to 0.
        draft.applyPlace(null, null)
        assertEquals(0, OfferRequestBuilder.buildRequest("c1", "co1", null, draft).categoryId)

        draft.hasAirportDestination.value = true
        // The airport destination flag is written directly, then refreshDerivedState is called
        // before building, and the destination alone brings category 1 back.
        draft.refreshDerivedState()
        assertEquals(1, OfferRequestBuilder.buildRequest("c1", "co1", null, draft).categoryId)
    }
}
