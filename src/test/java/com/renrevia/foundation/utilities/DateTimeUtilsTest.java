/*
 * Checks DateTimeUtils in one test. It covers day, week, month and year bounds and relative
 * adjustments from now or from today's bounds. It also covers same-day checks, pattern formatting,
 * parsing of month/day/year strings, date validity and range checks, and conversion of
 * milliseconds to a duration.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import com.renrevia.foundation.exceptions.CVDataFormatException;
import com.webobjects.foundation.NSTimestamp;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateTimeUtilsTest {

    /**
     * Uses the default time zone and locale, as the assertions below compare in local time.
     */
    private static Calendar cal(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c;
    }

    /**
     * Checks one calendar field and the time of day together; the time is compared as one h:m:s
     * string so a failure shows all three parts.
     */
    private static void assertAt(Date d, int field, int value, int hour, int minute, int second) {
        Calendar c = cal(d);
        assertEquals(value, c.get(field));
        assertEquals(hour + ":" + minute + ":" + second,
                c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND));
    }

    @Test
    public void boundsAdjustmentsFormatsAndChecks() throws Exception {
        // The month is given as 3 and formats below as 03, so this constructor takes months from
        // 1; null means the default time zone.
        NSTimestamp t = new NSTimestamp(2021, 3, 10, 14, 30, 5, null);
        assertEquals(new NSTimestamp(2021, 3, 10, 0, 0, 0, null), DateTimeUtils.startOfDay(t));
        assertEquals(new NSTimestamp(2021, 3, 10, 23, 59, 59, null), DateTimeUtils.endOfDay(t));
        // Weeks are expected to begin on Sunday at midnight and end on Saturday at 23:59:59.
        assertAt(DateTimeUtils.startOfThisWeek(), Calendar.DAY_OF_WEEK, Calendar.SUNDAY, 0, 0, 0);
        assertAt(DateTimeUtils.endOfThisWeek(), Calendar.DAY_OF_WEEK, Calendar.SATURDAY, 23, 59, 59);
        assertAt(DateTimeUtils.startOfThisMonth(), Calendar.DAY_OF_MONTH, 1, 0, 0, 0);
        NSTimestamp endOfMonth = DateTimeUtils.endOfThisMonth();
        assertAt(endOfMonth, Calendar.DAY_OF_MONTH, cal(endOfMonth).getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
        assertAt(DateTimeUtils.startOfThisYear(), Calendar.DAY_OF_YEAR, 1, 0, 0, 0);
        assertAt(DateTimeUtils.endOfThisYear(), Calendar.DAY_OF_MONTH, 31, 23, 59, 59);
        assertEquals(Calendar.DECEMBER, cal(DateTimeUtils.endOfThisYear()).get(Calendar.MONTH));

        // One second after the start of today still falls on today.
        assertTrue(DateTimeUtils.isToday(DateTimeUtils.secondsAdjustedFromStartOfToday(1)));
        // One minute before today's start is 23:59 yesterday.
        assertTrue(DateTimeUtils.isYesterday(DateTimeUtils.minutesAdjustedFromStartOfToday(-1)));
        assertTrue(DateTimeUtils.isYesterday(DateTimeUtils.daysAdjustedFromNow(-1)));
        // One hour past the end of today falls on tomorrow.
        assertFalse(DateTimeUtils.isToday(DateTimeUtils.hoursAdjustedFromEndOfToday(1)));
        // A week from today's start and seven days from today's end land on the same calendar day.
        assertTrue(DateTimeUtils.isSameDay(DateTimeUtils.weeksAdjustedFromStartOfToday(1), DateTimeUtils.daysAdjustedFromEndOfToday(7)));
        assertTrue(DateTimeUtils.isSameDay(DateTimeUtils.monthsAdjustedFromNow(12), DateTimeUtils.yearsAdjustedFromNow(1)));
        assertFalse(DateTimeUtils.isSameDay(t, DateTimeUtils.today()));

        assertEquals("03/10/2021 14:30:05", DateTimeUtils.formatDate(t, "%m/%d/%Y %H:%M:%S"));
        // A one-digit month is accepted, and the parsed result is midnight of that day.
        assertEquals(DateTimeUtils.startOfDay(t), DateTimeUtils.formatDate("3/10/2021"));
        try {
            DateTimeUtils.formatDate("10.3.2021");
            fail();
        } catch (CVDataFormatException e) {
            // The exception's logged info carries the rejected input string.
            assertTrue(e.loggedInfo().contains("Date string: 10.3.2021"));
        }

        // 2024 is a leap year and 2023 is not, so only the first 29 February is valid.
        assertTrue(DateTimeUtils.isAValidDate("2/29/2024"));
        assertFalse(DateTimeUtils.isAValidDate("2/29/2023"));
        assertTrue(DateTimeUtils.validTimeFrame("12/31/2020"));
        assertFalse(DateTimeUtils.validTimeFrame("12/31/1700"));
        // 90061000 ms is 86400000 + 3600000 + 60000 + 1000, which is one day, one hour, one minute
        // and one second.
        assertEquals("P1DT1H1M1.000S", DateTimeUtils.toDuration(90061000L).toString());
    }
}
