package nexus.client.logic.model.push

/**
 * Estructura de un Geofence almacenado
 */
data class BeanGeofence(
    /**
     * Identificador de tipo entero de la lista de puntos almacenados
     */
    val id: Int,
    /**
     * Descripción de tipo string del punto almacenado
     */
    val description: String,

    /**
     * Propiedad de tipo String para determinar la fecha
     * de vigencia hasta de cierto punto Geofence
     */
    val dateFinish: String,

    /**
     * Propiedad de tipo Boolean para determinar si el punto
     * almacenado está vigente
     */
    val enable: Boolean,

    /**
     * Fecha de creación del Geofence.
     */
    val createdDate: String? = null,

    /**
     * Usuario que creó el Geofence.
     */
    val createdUser: String? = null,
    /**
     * Frecuencia de punto almacenado
     */
    val frequency: String,
    /**
     * Propiedad de tipo Double para determinar la latitud
     * del punto tomado como Geofence
     */
    val latitude: Double,
    /**
     * Propiedad de tipo Double para determinar la longitud
     * del punto tomado como Geofence
     */
    val longitude: Double,
    /**
     * Propiedad de tipo Int para determinar el radio
     * del punto tomado como Geofence
     */
    val radius: Int,

    /**
     * Desplazamiento de la fecha de fin del Geofence.
     */
    val dateFinishOffset: Int? = null
)
