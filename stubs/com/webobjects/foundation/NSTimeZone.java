// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.foundation;

import java.util.Date;
import java.util.TimeZone;

/** A time zone that hands on to a java.util.TimeZone. */
public class NSTimeZone extends TimeZone {
    private static final long serialVersionUID = 1L;
    private final TimeZone zone;

    private NSTimeZone(TimeZone zone) {
        this.zone = zone;
        setID(zone.getID());
    }

    /**
     * This is the same as systemTimeZone, a new wrapper of the JVM default on each call.
     * WebObjects keeps a default zone that can be set apart from the system one.
     */
    public static NSTimeZone defaultTimeZone() {
        return new NSTimeZone(TimeZone.getDefault());
    }

    public static NSTimeZone systemTimeZone() {
        return new NSTimeZone(TimeZone.getDefault());
    }

    @Override
    public int getOffset(int era, int year, int month, int day, int dayOfWeek, int milliseconds) {
        return zone.getOffset(era, year, month, day, dayOfWeek, milliseconds);
    }

    @Override
    public void setRawOffset(int offsetMillis) {
        zone.setRawOffset(offsetMillis);
    }

    @Override
    public int getRawOffset() {
        return zone.getRawOffset();
    }

    @Override
    public boolean useDaylightTime() {
        return zone.useDaylightTime();
    }

    @Override
    public boolean inDaylightTime(Date date) {
        return zone.inDaylightTime(date);
    }
}
