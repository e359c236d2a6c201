package zallevio.client.app.compose.features.trip.view

/** Qué parte de una fila de la hoja del viaje responde al toque: toda la fila o solo su lado derecho. */
enum class ClickMode { ALL, RIGHT }
