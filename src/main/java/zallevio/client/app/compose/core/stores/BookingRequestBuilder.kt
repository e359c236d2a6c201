package zallevio.client.app.compose.core.stores

/**
 * This class holds no state. It only exposes the date formatter shared with offer requests.
 */
class BookingRequestBuilder {

    companion object {
        // Reutilizamos el formateador ISO-8601 de OfferRequestBuilder.
        val dateTimeFormatter = OfferRequestBuilder.dateTimeFormatter
    }

}
