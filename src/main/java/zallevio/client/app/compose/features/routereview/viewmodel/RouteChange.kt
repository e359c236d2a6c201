package zallevio.client.app.compose.features.routereview.viewmodel

/** Lo que una subpantalla cambió en la ruta en revisión. */
enum class RouteChange { ORIGIN, DESTINATIONS_CHANGED }
