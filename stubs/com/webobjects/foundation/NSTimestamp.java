// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.foundation;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Reads and adds calendar fields through a GregorianCalendar in the JVM default zone. The field
 * constructor takes months 1 to 12 and falls back to that zone when given null. Adding one month
 * to January 31 gives the last day of February.
 */
public class NSTimestamp extends Timestamp {
    private static final long serialVersionUID = 1L;

    public NSTimestamp() {
        this(System.currentTimeMillis());
    }

    public NSTimestamp(long millis) {
        super(millis);
    }

    public NSTimestamp(Date date) {
        this(date.getTime());
    }

    /** month is 1 to 12. */
    public NSTimestamp(int year, int month, int day, int hour, int minute, int second, TimeZone zone) {
        this(calendar(year, month, day, hour, minute, second, zone).getTimeInMillis());
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second, TimeZone zone) {
        GregorianCalendar calendar = new GregorianCalendar(zone == null ? TimeZone.getDefault() : zone);
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar;
    }

    private Calendar calendar() {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(getTime());
        return calendar;
    }

    public NSTimestamp timestampByAddingGregorianUnits(int years, int months, int days, int hours, int minutes, int seconds) {
        Calendar calendar = calendar();
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        calendar.add(Calendar.MINUTE, minutes);
        calendar.add(Calendar.SECOND, seconds);
        return new NSTimestamp(calendar.getTimeInMillis());
    }

    public int compare(NSTimestamp other) {
        return Integer.signum(compareTo(other));
    }

    public int yearOfCommonEra() {
        return calendar().get(Calendar.YEAR);
    }

    public int monthOfYear() {
        return calendar().get(Calendar.MONTH) + 1;
    }

    public int dayOfMonth() {
        return calendar().get(Calendar.DAY_OF_MONTH);
    }
}
