package zallevio.client.app.compose.features.finddriver.domain

/** Etapas de la búsqueda de conductor. */
enum class FindDriverPhase { SEARCHING, FOUND_DRIVER, NO_DRIVER, CANCELED }
