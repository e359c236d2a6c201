package zallevio.client.app.compose.core.map

import android.location.Location

/** Punto al que debe ir la cámara del mapa; ts distingue dos pedidos al mismo lugar. */
data class TargetState(
    @JvmField val location: Location,
    @JvmField val ts: Long,
    @JvmField val textLabel: String?,
)
