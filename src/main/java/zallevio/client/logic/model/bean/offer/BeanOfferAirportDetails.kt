/*
 * Nullable passenger, cabin-baggage and hold-baggage counts, each defaulting to null.
 */
package zallevio.client.logic.model.bean.offer

data class BeanOfferAirportDetails (
        var countPassenger: Int? = null,
        var countBaggageCabin: Int? = null,
        var countBaggageHold: Int? = null
)
