package com.belrofen.taxi.apocalypse.util

import android.os.Build
import androidx.annotation.RequiresApi
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import pe.com.dorravio.utils.secondsBetween

object UtilDateDifference {

    /**
     * Parsea la fecha como hora local.
     */
    private fun parseLocalDate(dateString: String?): Date {
        // The pattern has no zone, so the text is read in the device's default time zone. Trailing
        // text such as "Z" is ignored because parse(String) stops at the pattern end.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        return try {
            format.parse(dateString.orEmpty()) ?: Date()
        } catch (_: ParseException) {
            Date()
        }
    }

    /**
     * Parsea la fecha como UTC.
     */
    private fun parseUtcDate(dateString: String?): Date {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).apply {
            // The same pattern read as UTC. For an input ending in T15:00:00Z, this is the instant
            // 15:00 UTC.
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return try {
            format.parse(dateString.orEmpty()) ?: Date()
        } catch (_: ParseException) {
            Date()
        }
    }

    /**
     * Detecta si la fecha está en UTC (zona Z o desfase cero).
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun hasZoneOffset(dateString: String?): Boolean {
        return try {
            val zoned = ZonedDateTime.parse(dateString.orEmpty(), DateTimeFormatter.ISO_ZONED_DATE_TIME)
            // True only for a zero offset, whether written "Z" or "+00:00". An offset like
            // "+05:00", or no zone at all, gives false.
            zoned.zone.id == "Z" || zoned.offset.totalSeconds == 0
        } catch (_: DateTimeParseException) {
            try {
                // Reached when the text does not fit ISO_ZONED_DATE_TIME. This branch only checks
                // for a zero offset.
                val offsetDT = OffsetDateTime.parse(dateString.orEmpty(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                offsetDT.offset.totalSeconds == 0
            } catch (_: DateTimeParseException) {
                false
            }
        }
    }

    /**
     * Diferencia segundos desde la fecha actual (hora local).
     */
    private fun diffFromNowLocal(dateString: String?): Long {
        return Date().secondsBetween(parseLocalDate(dateString))
    }

    /**
     * Diferencia segundos desde la fecha actual (asume entrada UTC).
     */
    private fun diffFromNowUtc(dateString: String?): Long {
        return Date().secondsBetween(parseUtcDate(dateString))
    }

    /**
     * Formatea FECHA:
     *  - Si viene con offset UTC/Z -> la convierte a hora local.
     *  - Si no, la parsea directamente como local y la imprime igual.
     * Formato de salida: yyyy-MM-dd'T'HH:mm:ss (hora local).
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun formatDate(dateString: String?): String {
        val output = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        return if (hasZoneOffset(dateString)) {
            // Convertir UTC a hora local
            val utcDate: Date = parseUtcDate(dateString)
            // Prints in the device zone, e.g. T15:00:00Z gives T10:00:00 on a UTC-5 device.
            output.format(utcDate)
        } else {
            // Parsear como hora local directa
            val localDate: Date = parseLocalDate(dateString)
            // Local input is printed back unchanged, e.g. T15:00:00 stays T15:00:00.
            output.format(localDate)
        }
    }

    fun formatDateWithOffset(date: Date): String {
        // Includes milliseconds and the device offset, e.g. T10:00:00.000-05:00.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
        formatter.timeZone = TimeZone.getDefault()
        return formatter.format(date)
    }

    /**
     * Calcula diferencia en segundos con base a "ahora":
     *  - Si tiene offset UTC/Z -> usa interpretación UTC.
     *  - Si no -> usa interpretación local.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun differenceFromNow(dateString: String?): Long {
        // The same zero-offset check as formatDate, so both methods read a given string the same
        // way.
        return if (hasZoneOffset(dateString)) {
            diffFromNowUtc(dateString)
        } else {
            diffFromNowLocal(dateString)
        }
    }
}
