package zallevio.client.app.compose.features.trip.domain

/** Fase del viaje en curso que muestra la hoja del viaje. */
enum class TripPhase {
    ON_THE_WAY,
    ARRIVING_LEFT,
    EN_ROUTE,
    ARRIVED_TO_DEST,
}
