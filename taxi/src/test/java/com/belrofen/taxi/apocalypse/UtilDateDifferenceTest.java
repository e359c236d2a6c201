/*
 * Checks UtilDateDifference's two readings of server dates with the JVM's default zone pinned to
 * America/Lima (UTC-5). differenceFromNow gives the seconds since a date, and formatDate rewrites
 * a date in local time. A trailing Z marks UTC, a date without a zone is taken as local, and null
 * or empty means now. The default zone is saved before each test and restored after it, so other
 * tests in the same JVM keep theirs.
 */
package com.belrofen.taxi.apocalypse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.belrofen.taxi.apocalypse.util.UtilDateDifference;

/**
 * Seconds since a server date: a zero offset is read as UTC, a date without zone as local time.
 */
public class UtilDateDifferenceTest {
    private TimeZone saved;

    @Before
    public void limaTime() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Lima"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    private static String format(Date date, TimeZone zone, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(zone);
        return f.format(date);
    }

    @Test
    public void anHourAgoCountsAboutThreeThousandSixHundredSeconds() {
        Date hourAgo = new Date(System.currentTimeMillis() - 3_600_000L);
        // The same instant is written once in UTC with a Z and once in Lima time without a zone.
        // Both must give 3600 s, within 5 s of slack for the time the calls take.
        long utc = UtilDateDifference.INSTANCE.differenceFromNow(
                format(hourAgo, TimeZone.getTimeZone("UTC"), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
        long local = UtilDateDifference.INSTANCE.differenceFromNow(
                format(hourAgo, TimeZone.getDefault(), "yyyy-MM-dd'T'HH:mm:ss"));
        assertTrue("utc " + utc, Math.abs(utc - 3600) <= 5);
        assertTrue("local " + local, Math.abs(local - 3600) <= 5);
    }

    @Test
    public void utcDatesAreShownInLocalTime() {
        // 13:45Z minus five hours is 08:45 in Lima; the unzoned 13:45 is already local and passes
        // through unchanged.
        assertEquals("2024-05-01T08:45:00", UtilDateDifference.INSTANCE.formatDate("2024-05-01T13:45:00Z"));
        assertEquals("2024-05-01T13:45:00", UtilDateDifference.INSTANCE.formatDate("2024-05-01T13:45:00"));
    }

    /** A chat line without its date (null or empty) is shown at the present time. */
    @Test
    public void aMissingDateIsNow() throws Exception {
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        for (String date : new String[]{null, ""}) {
            // The output of formatDate is parsed back with the same pattern in the default zone,
            // so it can be compared with the clock in milliseconds.
            long shown = local.parse(UtilDateDifference.INSTANCE.formatDate(date)).getTime();
            assertTrue(date + ": " + shown, Math.abs(System.currentTimeMillis() - shown) <= 5_000);
            assertTrue(date + " ago", Math.abs(UtilDateDifference.INSTANCE.differenceFromNow(date)) <= 5);
        }
    }
}
