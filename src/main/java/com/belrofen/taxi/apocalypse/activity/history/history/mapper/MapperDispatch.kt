/*
 * Converts legacy dispatch beans into the newer history and ongoing-service beans. Both converters
 * read only the first entry of destinos, reformat the service date through toIsoDateTime and set
 * dispatch to true. The payment helpers translate a legacy payment code into an id and a label,
 * returning null for codes they do not list.
 */
package com.belrofen.taxi.apocalypse.activity.history.history.mapper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import nexus.client.logic.model.bean.common.BeanDriver
import nexus.client.logic.model.bean.common.BeanVehicle
import nexus.client.logic.model.bean.history.BeanHistoryAddress
import nexus.client.logic.model.bean.history.BeanHistoryCurrencyType
import nexus.client.logic.model.bean.history.BeanHistoryResult
import nexus.client.logic.model.bean.history.BeanHistoryType
import nexus.client.logic.model.bean.ongoing.BeanOngoingCurrencyType
import nexus.client.logic.model.bean.ongoing.BeanOngoingResponse
import nexus.client.logic.model.bean.ongoing.BeanStatusType
import nexus.client.logic.model.bean.ongoing.common.BeanOngoingAddress
import pe.com.dorravio.bean.BeanMapper
import pe.com.renlerel.bean.BeanHistorialCarreraDet
import pe.com.renlerel.bean.BeanServicioEnCurso

/**
 * Reads the text as dd/MM/yyyy HH:mm in a fixed GMT-5 zone and writes ISO 8601 with an offset in
 * that same zone, so a time of 14:30 comes out as T14:30:00-05:00. Unparseable text makes parse
 * throw ParseException, and a null result falls back to the current time.
 */
fun String.toIsoDateTime(): String {
    val dtf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        .apply { timeZone = TimeZone.getTimeZone("GMT-5") }
    val date = dtf.parse(this)
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
        .apply { timeZone = TimeZone.getTimeZone("GMT-5") }
        .format(date ?: Date())
}

/**
 * Codes 5 and 9 both give 104, and codes 27 and 28 both give 107. Any unlisted code yields null
 * here, and the label function below does the same.
 */
fun Int.mapPaymentTypeToId(): Int? = when (this) {
    1 -> 106 // Vale
    2 -> 100 // Efectivo
    5 -> 104 // Pos
    7 -> 101 // Tarjeta
    9 -> 104 // Pos
    26 -> 105 // Yape/Plin
    27 -> 107 // Plin
    28 -> 107 // Plin
    else -> null
}

fun Int.mapPaymentTypeToLabel(): String? = when (this) {
    1 -> "Vale"
    2 -> "Efectivo"
    5 -> "Pos"
    7 -> "Tarjeta"
    9 -> "Pos"
    26 -> "Yape/Plin"
    27 -> "Plin"
    28 -> "Plin"
    else -> null
}

/**
 * An empty destinos list throws at the first index. Origin and destination both come from that
 * first entry, and any further entries are dropped. A missing currency symbol defaults to S/, and
 * a missing preview defaults to an empty string.
 */
fun BeanHistorialCarreraDet.toHistoryResult(): BeanHistoryResult {
    return BeanHistoryResult(
        currencyType = BeanHistoryCurrencyType(symbol = currencySymbol ?: "S/"),
        destination = listOf(
            BeanHistoryAddress(
                latitude = destinos[0].destinoLat,
                longitude = destinos[0].destinoLong,
                mainText = destinos[0].dirDestino
            )
        ),
        driver = BeanDriver(
            firstLastName = "",
            firstName = nombreConductor
        ),
        shortId = idServicio.toString(),
        origin = BeanHistoryAddress(
            latitude = destinos[0].origenLat,
            longitude = destinos[0].origenLong,
            mainText = destinos[0].dirOrigen
        ),
        paymentType = BeanHistoryType(
            id = tipoPago.mapPaymentTypeToId(),
            name = tipoPago.mapPaymentTypeToLabel(),
        ),
        price = totalServicio,
        serviceDateTime = dtfechaServicio.toIsoDateTime(),
        serviceType = BeanHistoryType(
            name = tipoServicio
        ),
        id = idServicio.toString(),
        vehicle = BeanVehicle(
            colorHex = colorHex,
            make = vehiculoMarca,
            model = vehiculoModelo,
            vehicleType = tipoVehiculo
        ),
        dispatch = true,
        preview = urlPreview ?: "",
    )
}

/**
 * The currency is always "S/". Only the first destination's text is kept, and an empty destinos
 * list throws. The whole source bean is serialized to JSON in jsonDispatch.
 */
fun BeanServicioEnCurso.toOngoingResponse(): BeanOngoingResponse {
    return BeanOngoingResponse(
        driver = BeanDriver(
            firstLastName = "",
            firstName = nombreCompleto
        ),
        serviceDateTime = dtfechaServicio.toIsoDateTime(),
        currencyType = BeanOngoingCurrencyType(
            symbol = "S/"
        ),
        price = totalServicio,
        destinations = listOf(
            BeanOngoingAddress().apply {
                mainText = destinos[0].dirDestino
            }
        ),
        statusType = BeanStatusType(
            id = flagEstado
        ),
        dispatch = true,
        jsonDispatch = BeanMapper.toJson(this)
    )
}
