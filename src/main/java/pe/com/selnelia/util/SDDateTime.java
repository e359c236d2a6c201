package pe.com.selnelia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times as the service screens write them: the current moment, moments minutes or hours
 * ahead, and dates in one of the FORMAT patterns compared or changed.
 */
public class SDDateTime {

    /** The patterns the screens write dates in. */
    public enum FORMAT {
        /** A service's date and time, e.g. 25/12/2026 18:30:00. */
        DEFAULT_FORMAT_24H("dd/MM/yyyy HH:mm:ss"),
        HOUR_24K("HH:mm:ss"),
        /** A flight's scheduled date and time on the airport board, e.g. 2026-12-25 18:30. */
        DATE_AIRPORT("yyyy-MM-dd HH:mm");

        private final String patron;

        FORMAT(String patron) {
            this.patron = patron;
        }

        SimpleDateFormat formatter() {
            SimpleDateFormat formatter = new SimpleDateFormat(patron, Locale.US);
            formatter.setLenient(false);
            return formatter;
        }
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    /** The moment minutes ahead of now, as a service's date and time. */
    public static String getCurrentDate(int minutos) {
        return getDateTimePlusMinutes(minutos);
    }

    public static String getCurrentDateTime() {
        return format(new Date(), FORMAT.DEFAULT_FORMAT_24H);
    }

    public static String format(Date date, FORMAT format) {
        return format.formatter().format(date);
    }

    public static Date getDatePlusMinutes(int minutos) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutos);
        return calendar.getTime();
    }

    public static Date getDateAfterMinutes(int minutos) {
        return getDatePlusMinutes(minutos);
    }

    public static String getDateTimePlusMinutes(int minutos) {
        return format(getDatePlusMinutes(minutos), FORMAT.DEFAULT_FORMAT_24H);
    }

    public static String getDateTimeAfter(int minutos) {
        return getDateTimePlusMinutes(minutos);
    }

    public static String getDateTimeAfterMinutes(int minutos) {
        return getDateTimePlusMinutes(minutos);
    }

    /** The moment hours ahead of now (the screens always pass true for desdeAhora). */
    public static String getDateTimePlusHours(boolean desdeAhora, int horas) {
        return getDateTimePlusMinutes(horas * 60);
    }

    public static String sumarHorasFechaActual(boolean desdeAhora, int horas) {
        return getDateTimePlusHours(desdeAhora, horas);
    }

    /** A service's date and time minutes later (the text as given when it does not read). */
    public static String addMinutes(String fecha, int minutos) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(FORMAT.DEFAULT_FORMAT_24H.formatter().parse(fecha));
            calendar.add(Calendar.MINUTE, minutos);
            return format(calendar.getTime(), FORMAT.DEFAULT_FORMAT_24H);
        } catch (ParseException ex) {
            return fecha;
        }
    }

    /**
     * -1, 0 or 1 as the first date is before, at or after the second, each read in its format; a
     * text that does not read in its format throws IllegalArgumentException.
     */
    public static int compare(String fecha1, FORMAT formato1, String fecha2, FORMAT formato2) {
        try {
            return Integer.signum(formato1.formatter().parse(fecha1).compareTo(formato2.formatter().parse(fecha2)));
        } catch (ParseException ex) {
            throw new IllegalArgumentException("Fecha que no se lee: " + ex.getMessage(), ex);
        }
    }

    public static int compareDate(String fecha1, FORMAT formato1, String fecha2, FORMAT formato2) {
        return compare(fecha1, formato1, fecha2, formato2);
    }

    public static int compareDates(String fecha1, FORMAT formato1, String fecha2, FORMAT formato2) {
        return compare(fecha1, formato1, fecha2, formato2);
    }

    public static boolean isBefore(String fecha1, FORMAT formato1, String fecha2, FORMAT formato2) {
        return compare(fecha1, formato1, fecha2, formato2) < 0;
    }
}
