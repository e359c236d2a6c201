/*
 * Converts date strings between patterns for display and returns a fallback string instead of
 * throwing when parsing fails. In formatDateTimeForDisplay, a string is parsed into epoch
 * milliseconds. It is then labelled as today, as a weekday name when within six calendar days, or
 * as a full date, followed by the time in the device's 12- or 24-hour style. Each call creates its
 * own SimpleDateFormat instances, so no formatter is shared between threads.
 */
package pe.com.renlerel.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pe.com.renlerel.R;

public class UtilDatetime {


    /**
     * Counts whole days between two epoch-millisecond values, truncated toward zero and made
     * positive. Values 36 hours apart give 1 in either order.
     */
    private static int daysBetween(long initialDateLong, long finalDateLong) {
        int daysBetween = 0;

        long diff = finalDateLong - initialDateLong;
        daysBetween = (int) (diff / (24 * 60 * 60 * 1000));

        return Math.abs(daysBetween);
    }

    /**
     * Parses inputDate with inputFormatDate and re-emits it as yyyy-MM-dd. On a parse failure the
     * stack trace is printed and the input comes back unchanged.
     */
    public static String reformatDate(String inputDate, String inputFormatDate) {
        String outputDate = inputDate;

        DateFormat inputFormatter = new SimpleDateFormat(inputFormatDate);
        try {
            java.util.Date date = inputFormatter.parse(inputDate);
            SimpleDateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd");
            outputDate = outputFormatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outputDate;
    }

    public static String formatDateTimeForDisplay(Context context, String dateTimeString, String format) {
        // Read before parsing so the fallback text is ready if any step below throws.
        String errorMessage = context.getString(R.string.util_datetime_invalidate);
        String dateTime;

        DateFormat inputFormatter = new SimpleDateFormat(format);

        try {
            Date formattedDate = inputFormatter.parse(dateTimeString);
            // Reformatting to yyyy-MM-dd HH:mm:ss gives the layout Timestamp.valueOf accepts. Any
            // fractional seconds in the parsed value are dropped here.
            SimpleDateFormat outputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String strDate = outputFormatter.format(formattedDate);
            Timestamp timestamp = Timestamp.valueOf(strDate);

            long timestampLong = timestamp.getTime();

            // Only the time part is formatted here: 24-hour style when the device setting asks for
            // it, 12-hour otherwise.
            String timeFormated = DateUtils.formatDateTime(context, timestampLong, android.text.format.DateFormat.is24HourFormat(context) ? DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR : DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_12HOUR);

            // Today is labelled with the util_datetime_now string, and any other day goes through
            // formatDayOrDate. Both labels are upper-cased and joined to the time with a comma.
            if (DateUtils.isToday(timestamp.getTime())) {
                dateTime = context.getString(R.string.util_datetime_now).toUpperCase() + ", " + timeFormated;
            } else {
                dateTime = formatDayOrDate(timestampLong).toUpperCase() + ", " + timeFormated;
            }

            return dateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorMessage.toUpperCase();
    }

    /**
     * Under 7 calendar days apart gives the weekday name in the default locale. Otherwise it gives
     * dd/MM/yyyy.
     */
    private static String formatDayOrDate(long servicioTimeLong) {
        Calendar servicioTime = Calendar.getInstance();
        servicioTime.setTimeInMillis(servicioTimeLong);

        int zServicioTime = servicioTime.get(Calendar.DAY_OF_YEAR);

        Calendar current = Calendar.getInstance();

        int zCurrent = current.get(Calendar.DAY_OF_YEAR);

        // Both calendars are moved to local midnight so the gap counts calendar days, not elapsed
        // hours: 23:00 yesterday against 01:00 today is one day.
        for (Calendar calendar : new Calendar[]{servicioTime, current}) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }

        // Rounding instead of truncating lets a 23- or 25-hour day across a daylight-saving change
        // still count as one. The absolute value makes future dates count the same as past ones.
        int days = (int) Math.round(Math.abs(current.getTimeInMillis() - servicioTime.getTimeInMillis()) / (24d * 60 * 60 * 1000));

        if (days < 7) {
            SimpleDateFormat dayFormatter = new SimpleDateFormat("EEEE", Locale.getDefault());
            return dayFormatter.format(new Timestamp(servicioTimeLong));
        } else {
            SimpleDateFormat outputFormatter = new SimpleDateFormat("dd/MM/yyyy");
            return outputFormatter.format(new Timestamp(servicioTimeLong));
        }

    }

    /**
     * Works like reformatDate but keeps only the 24-hour time as HH:mm, and an unparsable input is
     * returned unchanged.
     */
    public static String formatTimeHHmm(String inputDate, String inputFormatDate) {
        String formatDateString = inputDate;

        DateFormat inputFormatter = new SimpleDateFormat(inputFormatDate);
        try {
            java.util.Date date = inputFormatter.parse(inputDate);
            SimpleDateFormat outputFormatter = new SimpleDateFormat("HH:mm");
            formatDateString = outputFormatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formatDateString;
    }


}
