package com.renrevia.foundation.utilities;

import com.renrevia.foundation.exceptions.CVDataFormatException;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimeZone;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSTimestampFormatter;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;

import org.apache.log4j.Logger;

public final class DateTimeUtils {
	public static Logger logger = Logger.getLogger(DateTimeUtils.class);

	private static final NSTimestampFormatter nsGDF = new NSTimestampFormatter("%m/%d/%Y"); //$NON-NLS-1$ 
	
	/**
	 * {@link DatatypeFactory} used to create standard XML objects
	 */
	private static DatatypeFactory dataTypeFactory;
    
	/**
	 * Initializes {@link #dataTypeFactory}
	 * used to create standard XML objects 
	 */
    static {
        try {
            dataTypeFactory = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            logger.error("Configuration problem: Cannot create new DatatypeFactory!", e);
        }    	
    }
    
    
    /**
     * @return now as an NSTimestamp
     */
    public static NSTimestamp today() 
    {
    	return (new NSTimestamp());
    }
    
    
    /**
     * @param dateValue
     * @return whether the date is a valid m/d/y date that lies after 1/1/1753 and
     *         before 12/31/9999
     */
    public static final boolean validTimeFrame(String dateValue) {
        boolean retValue = false;
        try {
            if (DateTimeUtils.isAValidDate(dateValue)) {
                NSTimeZone timeZone = NSTimeZone.defaultTimeZone();
                NSTimestamp date;
                synchronized (DateTimeUtils.nsGDF) {
                    date = (NSTimestamp)DateTimeUtils.nsGDF.parseObject(dateValue);
                }
                NSTimestamp maxPast = new NSTimestamp(1753, 1, 1, 0, 0, 0, timeZone);
                NSTimestamp maxFuture = new NSTimestamp(9999, 12, 31, 0, 0, 0, timeZone);
                if (date.after(maxPast) && date.before(maxFuture)) {
                    retValue = true;
                }
            }
        } catch (Throwable t) {
            logger.error(t, t);
            retValue = false;
        }
        return retValue;
    }

	/**
	 * @param originalDate
	 * @return NSTimestamp with time set to midnight
	 */
	public static NSTimestamp startOfDay(NSTimestamp originalDate) {
		NSTimestamp startOfDayAsDate = null;
		if (originalDate != null) {
			GregorianCalendar myCalendar = new GregorianCalendar();
			myCalendar.setTime(originalDate);
			startOfDayAsDate = new NSTimestamp(
					myCalendar.get(Calendar.YEAR), 
					myCalendar.get(Calendar.MONTH)+1, 
					myCalendar.get(Calendar.DAY_OF_MONTH),
					0, 
					0, 
					0,
					NSTimeZone.systemTimeZone());
		}
		return startOfDayAsDate;
	}
	/**
	 * @param originalDate
	 * @return NSTimestamp with time set to 11:59:59
	 */
	public static NSTimestamp endOfDay(NSTimestamp originalDate) {
		NSTimestamp endOfDayAsDate = null;
		if (originalDate != null) {
			GregorianCalendar myCalendar = new GregorianCalendar();
			myCalendar.setTime(originalDate);
			endOfDayAsDate = new NSTimestamp(
					myCalendar.get(Calendar.YEAR), 
					myCalendar.get(Calendar.MONTH)+1, 
					myCalendar.get(Calendar.DAY_OF_MONTH),
					23,
					59,
					59,
					NSTimeZone.systemTimeZone());
		}
		return endOfDayAsDate;
	}
	/**
	 * 
	 * @return NSTimestamp with time set to midnight. 
	 */
	public static NSTimestamp startOfToday() {
		return startOfDay(new NSTimestamp());
	}
	/**
	 * @return NSTimestamp with time set to 11:59:59 
	 */
	public static NSTimestamp endOfToday() {
		return endOfDay(new NSTimestamp());
	}
	/**
	 * This does not rely on localization; the week starts on Sunday.
	 * 
	 * @return NSTimestamp with midnight on the first day of the week.  
	 */
	public static NSTimestamp startOfThisWeek() {
		NSTimestamp today = startOfToday();
		GregorianCalendar myCalendar = new GregorianCalendar();
		myCalendar.setTime(today);
		return (today.timestampByAddingGregorianUnits(0, 0, -(myCalendar.get(Calendar.DAY_OF_WEEK) - 1), 0, 0, 0));
	}
	/**
	 * This does not rely on localization; the week ends on Saturday.
	 * @return NSTimestamp with 11:59:59 at the end of the Saturday. 
	 */
	public static NSTimestamp endOfThisWeek() {
		NSTimestamp today = endOfToday();
		GregorianCalendar myCalendar = new GregorianCalendar();
		myCalendar.setTime(today);
		return (today.timestampByAddingGregorianUnits(0, 0, 7 - myCalendar.get(Calendar.DAY_OF_WEEK), 0, 0, 0));
	}
	/**
	 * @return NSTimestamp with time set to 1st of month at midnight.
	 */
	public static NSTimestamp startOfThisMonth() {
		NSTimestamp today = startOfToday();
		GregorianCalendar myCalendar = new GregorianCalendar();
		myCalendar.setTime(today);
		return (today.timestampByAddingGregorianUnits(0, 0, -(myCalendar.get(Calendar.DAY_OF_MONTH) - 1), 0, 0, 0));
	}
	/**
	 *@return NSTimestamp at the end of the last day of the month 
	 */
	public static NSTimestamp endOfThisMonth() {
		NSTimestamp startOfMonth = startOfThisMonth();
		return (startOfMonth.timestampByAddingGregorianUnits(0, 1, 0, 0, 0, -1));
	}
	/**
	 *@return NSTimestamp at midnight on the 1st day of the year
	 */
	public static NSTimestamp startOfThisYear() {
		NSTimestamp today = startOfToday();
		GregorianCalendar myCalendar = new GregorianCalendar();
		myCalendar.setTime(today);
		return (today.timestampByAddingGregorianUnits(0, 0, -(myCalendar.get(Calendar.DAY_OF_YEAR) - 1), 0, 0, 0));
	}
	/**
	 *@return NSTimestamp with time set to 11:59:59 on Decemeber 31st of the current year. 
	 */
	public static NSTimestamp endOfThisYear() {
		NSTimestamp startOfYear = startOfThisYear();
		return (startOfYear.timestampByAddingGregorianUnits(1, 0, 0, 0, 0, -1));
	}
	/**
	 * @param secondsToAdjust
	 * @return NSTimestamp with time relative to current time by number of seconds. 
	 */
	public static NSTimestamp secondsAdjustedFromNow(int secondsToAdjust) {
		return ((new NSTimestamp()).timestampByAddingGregorianUnits(0, 0, 0, 0, 0, secondsToAdjust));
	}
	/**
	 * @param secondsToAdjust
	 * @return NSTimestamp with time relative to the start of the day by number of seconds. 
	 */
	public static NSTimestamp secondsAdjustedFromStartOfToday(int secondsToAdjust) {
		NSTimestamp today = startOfToday();
		return (today.timestampByAddingGregorianUnits(0, 0, 0, 0, 0, secondsToAdjust));
	}
	/**
	 * @param secondsToAdjust
	 * @return NSTimestamp with time relative to the end of the day by number of seconds. 
	 */
	public static NSTimestamp secondsAdjustedFromEndOfToday(int secondsToAdjust) {
		NSTimestamp today = endOfToday();
		return (today.timestampByAddingGregorianUnits(0, 0, 0, 0, 0, secondsToAdjust));
	}
	/**
	 * @param minutesToAdjust
	 * @return NSTimestamp with time relative to current time by number of minutes. 
	 */
	public static NSTimestamp minutesAdjustedFromNow(int minutesToAdjust) {
		return ((new NSTimestamp()).timestampByAddingGregorianUnits(0, 0, 0, 0, minutesToAdjust, 0));
	}
	/**
	 * @param minutesToAdjust
	 * @return NSTimestamp with time relative to the start of the day by number of minutes. 
	 */	
	public static NSTimestamp minutesAdjustedFromStartOfToday(int minutesToAdjust) {
		NSTimestamp today = startOfToday();
		return (today.timestampByAddingGregorianUnits(0, 0, 0, 0, minutesToAdjust, 0));
	}
	/**
	 * @param minutesToAdjust
	 * @return NSTimestamp with time relative to the end of the day by number of minutes. 
	 */	
	public static NSTimestamp minutesAdjustedFromEndOfToday(int minutesToAdjust) {
		NSTimestamp today = endOfToday();
		return (today.timestampByAddingGregorianUnits(0, 0, 0, 0, minutesToAdjust, 0));
	}
	/**
	 * @param hoursToAdjust
     * @return NSTimestamp with time relative to current time by number of hours. 
	 */
	public static NSTimestamp hoursAdjustedFromNow(int hoursToAdjust) {
		return ((new NSTimestamp()).timestampByAddingGregorianUnits(0, 0, 0, hoursToAdjust, 0,
				0));
	}
	/**
	 * @param hoursToAdjust
     * @return NSTimestamp with time relative to the start of the day by number of hours. 
	 */
	public static NSTimestamp hoursAdjustedFromStartOfToday(int hoursToAdjust) {
		NSTimestamp today = startOfToday();
		return (today.timestampByAddingGregorianUnits(0, 0, 0, hoursToAdjust, 0, 0));
	}
	/**
	 * @param hoursToAdjust
     * @return NSTimestamp with time relative to the end of the day by number of hours. 
	 */	
	public static NSTimestamp hoursAdjustedFromEndOfToday(int hoursToAdjust) {
		NSTimestamp today = endOfToday();
		return (today.timestampByAddingGregorianUnits(0, 0, 0, hoursToAdjust, 0, 0));
	}
	/**
	 * @param daysToAdjust
	 * @return NSTimestamp with time relative to current time by number of days. 
	 */
	public static NSTimestamp daysAdjustedFromNow(int daysToAdjust) {
		return ((new NSTimestamp()).timestampByAddingGregorianUnits(0, 0, daysToAdjust, 0, 0, 0));
	}
	/**
	 * @param daysToAdjust
	 * @return NSTimestamp with time relative to the start of the day by number of days. 
	 */
	public static NSTimestamp daysAdjustedFromStartOfToday(int daysToAdjust) {
		NSTimestamp today = startOfToday();
		return (today.timestampByAddingGregorianUnits(0, 0, daysToAdjust, 0, 0, 0));
	}
	/**
	 * @param daysToAdjust
	 * @return NSTimestamp with time relative to the end of the day by number of days. 
	 */
	public static NSTimestamp daysAdjustedFromEndOfToday(int daysToAdjust) {
		NSTimestamp today = endOfToday();
		return (today.timestampByAddingGregorianUnits(0, 0, daysToAdjust, 0, 0, 0));
	}
	/**Uses 7-days as a week.
	 * @param weeksToAdjust
	 * @return NSTimestamp with time relative to current time by number of weeks.
	 */
	public static NSTimestamp weeksAdjustedFromNow(int weeksToAdjust) {
		return ((new NSTimestamp()).timestampByAddingGregorianUnits(0, 0, (weeksToAdjust * 7), 0, 0, 0));
	}
	/**Uses 7-days as a week.
	 * @param weeksToAdjust
	 * @return NSTimestamp with time relative to the start of the day by number of weeks.
	 */
	public static NSTimestamp weeksAdjustedFromStartOfToday(int weeksToAdjust) {
		NSTimestamp today = startOfToday();
		return (today.timestampByAddingGregorianUnits(0, 0, (weeksToAdjust * 7), 0, 0, 0));
	}
	/**Uses 7-days as a week.
	 * @param weeksToAdjust
	 * @return NSTimestamp with time relative to the end of the day by number of weeks.
	 */	
	public static NSTimestamp weeksAdjustedFromEndOfToday(int weeksToAdjust) {
		NSTimestamp today = endOfToday();
		return (today.timestampByAddingGregorianUnits(0, 0, (weeksToAdjust * 7), 0, 0, 0));
	}
	/**
	 * @param monthsToAdjust
	 * @return NSTimestamp with time relative to current time by number of months. 
	 */
	public static NSTimestamp monthsAdjustedFromNow(int monthsToAdjust) {
		return ((new NSTimestamp()).timestampByAddingGregorianUnits(0, monthsToAdjust, 0, 0, 0, 0));
	}/**
	 * @param monthsToAdjust
	 * @return NSTimestamp with time relative to the start of the day by number of months.
	 */
	public static NSTimestamp monthsAdjustedFromStartOfToday(int monthsToAdjust) {
		NSTimestamp today = startOfToday();
		return (today.timestampByAddingGregorianUnits(0, monthsToAdjust, 0, 0, 0, 0));
	}
	/**
	 * @param monthsToAdjust
     * @return NSTimestamp with time relative to the end of the day by number of months. 
	 */
	public static NSTimestamp monthsAdjustedFromEndOfToday(int monthsToAdjust) {
		NSTimestamp today = endOfToday();
		return (today.timestampByAddingGregorianUnits(0, monthsToAdjust, 0, 0, 0, 0));
	}
	/**
	 * @param yearsToAdjust
     * @return NSTimestamp with time relative to current time by number of years. 
	 */
	public static NSTimestamp yearsAdjustedFromNow(int yearsToAdjust) {
		return ((new NSTimestamp()).timestampByAddingGregorianUnits(yearsToAdjust, 0, 0, 0, 0, 0));
	}
	/**
	 * @param yearsToAdjust
     * @return NSTimestamp with time relative to the start of the day by number of years. 
	 */
	public static NSTimestamp yearsAdjustedFromStartOfToday(int yearsToAdjust) {
		NSTimestamp today = startOfToday();
		return (today.timestampByAddingGregorianUnits(yearsToAdjust, 0, 0, 0, 0, 0));
	}
	/**
	 * @param yearsToAdjust
     * @return NSTimestamp with time relative to the end of the day by number of years. 
	 */	
	public static NSTimestamp yearsAdjustedFromEndOfToday(int yearsToAdjust) {
		NSTimestamp today = endOfToday();
		return (today.timestampByAddingGregorianUnits(yearsToAdjust, 0, 0, 0, 0, 0));
	}
	/**
	 * @throws CVDataFormatException
	 */
	public static final String formatDate(NSTimestamp dateToFormat, String dateFormat) throws CVDataFormatException 
	{
		String formattedDate = null;
		if (dateToFormat != null) {
			NSTimestampFormatter dateFormatter = new NSTimestampFormatter(dateFormat);
			try {
				formattedDate = dateFormatter.format(dateToFormat);
			} catch (Exception eFE) {
				CVDataFormatException formatException = new CVDataFormatException(eFE);
				formatException.appendLogInfo(" DateTimeUtils.formatDate(NSGregorianDate, String)." +
						                      " Failed to format date with values: Date: " +
						                      dateToFormat +
						                      "; Format: " + dateFormat);
				throw formatException;
			}
		}
		return formattedDate;
	}/**
	 * @throws CVDataFormatException
	 */
	public static final NSTimestamp formatDate(String stringDate, NSArray formatsToTry) throws CVDataFormatException
	{
		NSTimestamp retDate = null;
		if (stringDate != null && (!stringDate.trim().equals("")) && formatsToTry != null && formatsToTry.count() > 0) {
			for ( int i = 0 ; i < formatsToTry.count() ; i++) {
				NSTimestampFormatter aDateFormat = new NSTimestampFormatter(((String)formatsToTry.objectAtIndex(i)));
				try {
					retDate = ((NSTimestamp)aDateFormat.parseObject(stringDate));
					if (retDate != null) {
						return retDate;
					}
				} catch (ParseException dateParseException) {
					if (i == formatsToTry.count() - 1) {
                        CVDataFormatException formatException = new CVDataFormatException(dateParseException);
                        formatException.appendLogInfo(" DateTimeUtils.formatDate(String)." +
                        		               " Attempts to format the date string to a date was unsuccessful. Date string: " +
                                               stringDate);
                        throw formatException;				
					}
				}	
			}
		}
		return retDate;
	}
	/**
	 * @throws CVDataFormatException
	 */
	public static final NSTimestamp formatDateThrowException(String stringDate, String format) throws CVDataFormatException
	{
		NSTimestamp retDate = null;
		if ( stringDate != null && ( ! stringDate.trim().equals("") ) && format != null && ( ! format.trim().equals("") ) ) {
			NSTimestampFormatter aDateFormat = new NSTimestampFormatter(format);
			try {
				retDate = ( (NSTimestamp)aDateFormat.parseObject( stringDate ) );
			} catch (ParseException dateParseException) {
                CVDataFormatException formatException = new CVDataFormatException(dateParseException);
                formatException.appendLogInfo(" DateTimeUtils.formatDateThrowException(String, String)." +
		               " Attempts to format the date string to a date was unsuccessful. Date string: " +
                        stringDate);
                throw formatException; 
			}
		}
		return retDate;
	}	
	/**
	 * @throws CVDataFormatException
	 */
	public static final NSTimestamp formatDate(String stringDate) throws CVDataFormatException
	{
		String[] aryDate = {"%m-%e-%Y", "%m/%e/%Y", "%b %e %Y", "%b %e, %Y", "%B %e %Y", "%B %e, %Y", "%m %e %Y"};
		return (formatDate(stringDate, new NSArray(aryDate)));
	}
	/**
	 * @throws CVDataFormatException
	 */
	public static final NSTimestamp formatDate(String stringDate, String format) throws CVDataFormatException
	{
		return (formatDate(stringDate, new NSArray(format)));
	}
	
	/**
	 * For non-null NSTimestamps, this will return a String formatted according to the formatStr. Null NSTimestamps will
	 * return null strings.
	 * 
	 * @throws IllegalArgumentException if the timestamp cannot be formatted with formatStr
	 */
	public static String formatNullableTimeStamp(NSTimestamp dateTime, String formatStr) {
		String rv = null;
		if(null != dateTime) {
			try {
				NSTimestampFormatter dateFormatter = new NSTimestampFormatter(formatStr);
				rv = dateFormatter.format(dateTime);
			} catch (RuntimeException e) {	
				throw new IllegalArgumentException("ERROR: Cannot format NSTimestamp: [" + dateTime + "] with format: [" + formatStr + "]", e); 			
			}
	    }
	    return rv;
		
	}
	
	/**
	 * @param dateValue
	 * @return Has been checked to see if date is in a valid format i.e. m/d/y. Also insures that the date value is
	 *         accurate for the day and month.
	 */
	public static final boolean isAValidDate(String dateValue) {
		boolean retValue = false;
		try {
			if ((dateValue == null || dateValue.trim().length() < 8)) {
				retValue = false;
			} else {
				StringTokenizer st = new StringTokenizer(dateValue.trim(), "/");
				if (st.countTokens() == 3) {
					int month = Integer.parseInt(st.nextToken());
					int day = Integer.parseInt(st.nextToken());
					int year = Integer.parseInt(st.nextToken());
					retValue = DateTimeUtils.validateYearMonthAndDay(year, month, day);
				}
			}
		} catch (Throwable t) {
			retValue = false;
		}
		return retValue;
	}
	/**
	 * @param year
	 * @param month
	 * @param day
	 * @return For a set of intergers this method will determine if the set are valid for a gregorian date.
	 */
	public static final boolean validateYearMonthAndDay(int year, int month, int day) {
		boolean retValue = false;
		switch (month) {
		case 1:
			retValue = (day > 0 && day < 32);
			break;
		case 2:
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				retValue = (day > 0 && day < 30);
			} else {
				retValue = (day > 0 && day < 29);
			}
			break;
		case 3:
			retValue = (day > 0 && day < 32);
			break;
		case 4:
			retValue = (day > 0 && day < 31);
			break;
		case 5:
			retValue = (day > 0 && day < 32);
			break;
		case 6:
			retValue = (day > 0 && day < 31);
			break;
		case 7:
			retValue = (day > 0 && day < 32);
			break;
		case 8:
			retValue = (day > 0 && day < 32);
			break;
		case 9:
			retValue = (day > 0 && day < 31);
			break;
		case 10:
			retValue = (day > 0 && day < 32);
			break;
		case 11:
			retValue = (day > 0 && day < 31);
			break;
		case 12:
			retValue = (day > 0 && day < 32);
			break;
		default:
			retValue = false;
			break;
		}
		return retValue;
	}	
	/**
	 * @param d
	 * @return whether the given date belongs to today
	 */
	public static boolean isToday(Date d) {
		boolean ret = false;
		Calendar c = Calendar.getInstance(); 
		Calendar now = Calendar.getInstance(); //today
		
		c.setTime(d);
		
		if( (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) &&
				(c.get(Calendar.MONTH) == now.get(Calendar.MONTH)) &&
				(c.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH))) {
			
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * @param d
	 * @return true if the date is yesterday
	 */
	public static boolean isYesterday(Date d) {

		boolean ret = false;
		Calendar c = Calendar.getInstance();
		Calendar yesterday = Calendar.getInstance(); //today
		c.setTime(d);
		
		yesterday.add(Calendar.DAY_OF_MONTH, -1); //yesterday
		
		if( (c.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)) &&
				(c.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH)) &&
				(c.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH))) {
			
			ret = true;
		}

		return ret;
	}
	
	/**
	 * Compare the day for two NSTimestamp objects 
	 * @param current
	 * @param dateToCheck
	 * @return whether or not the dateToCheck is in the same day as the current day.
	 */
	public static boolean isSameDay( NSTimestamp current, NSTimestamp dateToCheck ){
		boolean result = false;
		if( current != null && dateToCheck != null ){
        	int year = current.yearOfCommonEra();
        	int month = current.monthOfYear();
        	int day = current.dayOfMonth();
        	if( year == dateToCheck.yearOfCommonEra() &&
        			month == dateToCheck.monthOfYear() &&
        			day == dateToCheck.dayOfMonth() ){
        		
        		result = true;
        	}
		}
		
		return result;
	}
	
	/**
	 * Create a new Duration object from the specified milliseconds, if
	 * {@link DatatypeFactory} is valid 
	 * @param durationTimeInMilliseconds the Duration represented in milliseconds
	 * @return Duration created, or null if no {@link DatatypeFactory} is available
	 */
	public static Duration toDuration(long durationTimeInMilliseconds) {
		Duration d = null;
		if(dataTypeFactory!=null) {
			d = dataTypeFactory.newDuration(durationTimeInMilliseconds);
		}
		return d;
	}
	
    /**
     * Combines the year and the day of the year into one number.
     * 
     * @param date
     * @return year * 1000 + day of the year (1 - 366)
     */
    public static int dayOfTheYearWithYear(NSTimestamp date) {
        Calendar c = Calendar.getInstance();        
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        int dayOfYear = c.get(Calendar.DAY_OF_YEAR);
        return year * 1000 + dayOfYear;
    }
        
}
