package com.belrofen.taxi.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pe.com.selnelia.util.SDDateTime;

/** The booking and flight times that the request screens compare. */
public class SDDateTimeTest {

    @Test
    public void datesInTheirOwnFormatsCompareAndMinutesCrossMidnight() {
        // A flight of the airport board against a booking's date and time
        assertEquals(1, SDDateTime.compareDates("2026-12-25 18:30", SDDateTime.FORMAT.DATE_AIRPORT,
                "25/12/2026 18:29:59", SDDateTime.FORMAT.DEFAULT_FORMAT_24H));
        assertTrue(SDDateTime.isBefore("31/12/2026 23:55:00", SDDateTime.FORMAT.DEFAULT_FORMAT_24H,
                SDDateTime.addMinutes("31/12/2026 23:55:00", 10), SDDateTime.FORMAT.DEFAULT_FORMAT_24H));
        assertEquals("01/01/2027 00:05:00", SDDateTime.addMinutes("31/12/2026 23:55:00", 10));
    }
}
