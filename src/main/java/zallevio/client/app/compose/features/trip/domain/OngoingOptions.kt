package zallevio.client.app.compose.features.trip.domain

import zallevio.client.app.R

/** Opciones del viaje en curso que llevan un icono propio en la hoja del viaje. */
enum class OngoingOptions(val res: Int) {
    SHARE(R.drawable.ui_share),
    CANCEL(R.drawable.ui_close),
}
