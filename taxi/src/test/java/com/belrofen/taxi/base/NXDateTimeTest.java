/*
 * Checks NXDateTime.strUTCtoNormal with the default time zone pinned to America/Lima, five hours
 * behind UTC, and restored after each test so later tests keep their own zone.
 */
package com.belrofen.taxi.base;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pe.com.dorravio.utils.date.NXDateTime;

/**
 * Server date-times (RFC 3339) shown in the app's formats.
 */
public class NXDateTimeTest {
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

    @Test
    public void utcTimesAreShownInLocalTime() {
        // 13:45Z minus five hours gives 08:45. The -05:00 time is already local, with its fraction
        // dropped. A string with no zone is expected to be read as UTC as well.
        assertEquals("01/05/2024 08:45", NXDateTime.INSTANCE.strUTCtoNormal("2024-05-01T13:45:00Z", "dd/MM/yyyy HH:mm"));
        assertEquals("01/05/2024 08:45", NXDateTime.INSTANCE.strUTCtoNormal("2024-05-01T08:45:00.250-05:00", "dd/MM/yyyy HH:mm"));
        assertEquals("01/05/2024 08:45", NXDateTime.INSTANCE.strUTCtoNormal("2024-05-01T13:45:00", "dd/MM/yyyy HH:mm"));
    }

    @Test
    public void missingOrMalformedTimesGiveEmptyText() {
        assertEquals("", NXDateTime.INSTANCE.strUTCtoNormal(null, "dd/MM/yyyy"));
        // Neither a different layout nor text trailing the zone throws; both give an empty string.
        assertEquals("", NXDateTime.INSTANCE.strUTCtoNormal("01/05/2024", "dd/MM/yyyy"));
        assertEquals("", NXDateTime.INSTANCE.strUTCtoNormal("2024-05-01T13:45:00Zjunk", "dd/MM/yyyy"));
    }
}
