/*
 * Builds an offer request from the current state of a RouteReviewCoordinator. buildRequest reads
 * the origin, destinations, airport details, offer context, ride category and vehicle attribute
 * ids from the coordinator. It copies them, with the caller's client, company and service type
 * ids, onto a new BeanOfferRequest. The shared formatter writes the scheduled instant as text with
 * milliseconds and a zone offset, and BookingRequestBuilder reuses that same instance.
 */
package zallevio.client.app.compose.core.stores

import zallevio.client.app.compose.features.home.domain.RideCategory
import zallevio.client.logic.model.bean.offer.BeanOfferRequest
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class OfferRequestBuilder {

    companion object {

        // Formateador ISO-8601 para dateTimeService.
        val dateTimeFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")

        fun buildRequest(
            clientId: String?,
            companyId: String?,
            serviceTypeId: Int?,
            coordinator: RouteReviewCoordinator
        ): BeanOfferRequest {

            val origin       = coordinator.currentOrigin()
            val destinations = coordinator.currentDestinations()

            // Detalles de aeropuerto
            val taggers = coordinator.airportDetails.value

            // OfferContext
            val offerCtx = coordinator.offerContext.value

            // Categoría
            val category = coordinator.rideCategory.value

            // Attributes
            val attributesId = coordinator.vehicleAttributeIds.value

            return BeanOfferRequest().apply {
                this.clientId = clientId
                this.companyId = companyId
                this.origin = origin
                this.destinations = destinations
                this.airportDetails = taggers
                this.paymentTypeId = offerCtx.paymentTypeId
                this.paymentTypeCardId = offerCtx.paymentCardId
                this.promotionalId = offerCtx.promoId
                this.promotionalCodeId = offerCtx.promoCodeId
                // Formatea el Instant convirtiéndolo a String iso.
                offerCtx?.scheduledAt?.let { instant ->
                    val zoned = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault())
                    // The instant is shown in the device's default zone, so the written offset,
                    // such as +01:00, follows the system setting; with no scheduled instant,
                    // dateTimeService is never set.
                    this.dateTimeService = dateTimeFormatter.format(zoned)
                }
                // categoryId = 1 cuando sea AIRPORT.
                this.categoryId = if (category == RideCategory.AIRPORT) 1 else category.id
                this.vehicleAttributeId = attributesId
                // The service type is assigned only when non-null, so otherwise the bean keeps its
                // own default.
                serviceTypeId?.let { this.serviceTypeId = it }
            }
        }
    }

}
