package zallevio.client.app.compose.features.home.domain

/** Categorías de viaje de la pantalla de inicio, numeradas como en HomeRideCategoryAction. */
enum class RideCategory(val id: Int) { RIDE(0), COURIER(1), AIRPORT(2) }
