package zallevio.client.app.compose.features.trips.viewmodel

/** Modo con el que se abre la pantalla de viajes. */
enum class TripsMode {
    MAP,
    LIST,
}
