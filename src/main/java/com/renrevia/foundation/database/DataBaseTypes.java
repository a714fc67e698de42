/*
 * Chooses an SQL dialect, Oracle or SQL Server, from a name given to setDataBase, and builds
 * matching SQL fragments. These cover the current date, date literals, string concatenation,
 * string length, and fixed default start and end dates. getDbType resolves the name lazily and
 * caches the resulting code, and every other method switches on it. For an unrecognized or unset
 * name each helper returns its fallback: "", null, or placeholder text.
 */
package com.renrevia.foundation.database;

import com.renrevia.foundation.exceptions.CVDataFormatException;
import com.renrevia.foundation.utilities.DateTimeUtils;
import com.webobjects.foundation.NSTimestamp;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class DataBaseTypes
{
    public static Logger logger = Logger.getLogger(DataBaseTypes.class);
    
	public final static String ORACLE_NAME = "ORACLE";
	public final static String MSSQLSERVER_NAME = "MSSQLSERVER";
	public final static int ORACLE_CODE = 1;
	public final static int MSSQLSERVER_CODE = 3;
	private final static String DEFAULT_NSTIMESTAMP_DATE_FORMAT_ORACLE = "%d-%b-%Y"; //Day (number)-Month (3 character abreviation)-Year (4 digits)
	private final static String DEFAULT_NSTIMESTAMP_DATE_FORMAT_MSSQLSERVER = "%Y-%m-%d"; //Year (4 digits)-Month (number)-Day (number)
	/**
	 * The deprecated constructor adds 1900 to the year and counts months from zero. These
	 * arguments therefore give the first day of 1900 and the last day of 9999, at local midnight.
	 */
	private final static NSTimestamp DEFAULT_STARTDATE_TIMESTAMP = new NSTimestamp( new Date(0, 0, 1, 0, 0, 0));  //uses the deprecated Date constructor
	private final static NSTimestamp DEFAULT_ENDDATE_TIMESTAMP = new NSTimestamp( new Date(8099, 11, 31, 0, 0, 0)); //uses the deprecated Date constructor
        /**
         * -1 means not yet resolved. Once a known name has been resolved, the code is kept even if
         * setDataBase is called again.
         */
        private static int currentDbType = -1;
        private static String dataBaseSet = null;

        public static void setDataBase(String val){
          dataBaseSet = val;
        }

	/**
	 * Matches names without regard to case, so "oracle" yields 1. A null or unknown name leaves
	 * the code at -1, and the name is checked again on the next call.
	 */
	public static int getDbType(){
		if( currentDbType == -1){
			if( dataBaseSet != null){

				if (dataBaseSet.equalsIgnoreCase(DataBaseTypes.ORACLE_NAME)){
			
					currentDbType = DataBaseTypes.ORACLE_CODE;

				}else if (dataBaseSet.equalsIgnoreCase(DataBaseTypes.MSSQLSERVER_NAME)){

					currentDbType = DataBaseTypes.MSSQLSERVER_CODE;

				}
			}	
		}else{
			
			return currentDbType;
		}

		return DataBaseTypes.currentDbType;
	}
	
	public static boolean isOracle(){
		
		return (DataBaseTypes.getDbType() == DataBaseTypes.ORACLE_CODE);
	}

	public static boolean isMsSqlServer(){
		
		return (DataBaseTypes.getDbType() == DataBaseTypes.MSSQLSERVER_CODE);
	}

	/**
	 * The placeholder text is returned when the type is neither Oracle nor SQL Server.
	 */
	public static String sqlDate(){
		
		String getdate = "-- db date not found --";

		if(DataBaseTypes.isOracle()){

			getdate = " (SELECT SYSDATE FROM DUAL) ";

		}else if (DataBaseTypes.isMsSqlServer()){

			getdate =  " getdate() ";
		}

		return getdate;
	}

	/**
	 * Formats the date with two-digit month and day, a four-digit year, 12-hour time and an AM/PM
	 * marker, in the JVM's default locale. Oracle wraps the text in to_date with a matching mask,
	 * and SQL Server uses CONVERT. Any other type gives "".
	 */
	public static String sqlDate(Date d){
		
		String result = "";

		String quoteident = "'"; //simple single quotation mark
		
		switch( DataBaseTypes.getDbType() ){
			
			case DataBaseTypes.ORACLE_CODE:
	                  SimpleDateFormat formatter =  new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
			  result = "to_date(" + quoteident +  (formatter.format(d)) + quoteident + ",'MM/DD/YY HH:MI:SS AM')";
			  break;	
			case DataBaseTypes.MSSQLSERVER_CODE:
			  formatter =   new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
			  result =  "CONVERT(DATETIME," + quoteident + (formatter.format(d)) + quoteident + ")";
			  break;
			default:
			  break;
		}
		
		return result;
	}
	
	public static String concatenationCharacter(){
		
		String result = ""; 
		
		switch( DataBaseTypes.getDbType() ){
			
			case DataBaseTypes.ORACLE_CODE:
			  result = " || ";
			  break;	
			case DataBaseTypes.MSSQLSERVER_CODE:
			  result = " + ";
			  break;
			default:
			  break;
		}
		
		return result; 
	}
	
	/**
	 * Oracle's DD-MON-YYYY mask corresponds to the %d-%b-%Y pattern used by formatTimestamp, and
	 * SQL Server gets a quoted year-month-day literal.
	 */
	public static String defaultStartDateString(){
		
		String result = "";
		
		switch( DataBaseTypes.getDbType() ){
			
			case DataBaseTypes.ORACLE_CODE:
			  result = "TO_TIMESTAMP('" + DataBaseTypes.formatTimestamp(DEFAULT_STARTDATE_TIMESTAMP) + "', 'DD-MON-YYYY')";
			  break;
			case DataBaseTypes.MSSQLSERVER_CODE:
			  result = "'" + DataBaseTypes.formatTimestamp(DEFAULT_STARTDATE_TIMESTAMP) + "'";
			  break;
			default:
			  break;
		}
		
		return result;
	}
	
	public static NSTimestamp defaultStartDateTimestamp(){
		
		return DEFAULT_STARTDATE_TIMESTAMP;
	}
	
	public static String defaultEndDateString(){
		
		String result = "";
		
		switch( DataBaseTypes.getDbType() ){
			
			case DataBaseTypes.ORACLE_CODE:
			  result = "TO_TIMESTAMP('" + DataBaseTypes.formatTimestamp(DEFAULT_ENDDATE_TIMESTAMP) + "', 'DD-MON-YYYY')";
			  break;
			case DataBaseTypes.MSSQLSERVER_CODE:
			  result = "'" + DataBaseTypes.formatTimestamp(DEFAULT_ENDDATE_TIMESTAMP) + "'";
			  break;
			default:
			  break;
		}
		
		return result;
	}
	
	public static NSTimestamp defaultEndDateTimestamp(){
		
		return DEFAULT_ENDDATE_TIMESTAMP;
	}
	
	/**
	 * Returns null for an unknown type, or when DateTimeUtils throws; that exception is logged,
	 * not rethrown.
	 */
	public static String formatTimestamp(NSTimestamp timestamp){
		
		String result = null;
		
		switch( DataBaseTypes.getDbType() ){
			
			case DataBaseTypes.ORACLE_CODE:
				try{
					result = DateTimeUtils.formatDate(timestamp, DEFAULT_NSTIMESTAMP_DATE_FORMAT_ORACLE);
				}catch(CVDataFormatException e){
					logger.error(e,e);
				}
				break;
			case DataBaseTypes.MSSQLSERVER_CODE:
				try{
					result = DateTimeUtils.formatDate(timestamp, DEFAULT_NSTIMESTAMP_DATE_FORMAT_MSSQLSERVER);
				}catch(CVDataFormatException e){
					logger.error(e,e);
				}
				break;
			default:
			    break;
		}
		
		return result;
	}
	
	/**
	 * The parameter is inserted into the function call exactly as given, and an unknown type
	 * yields "".
	 */
	public static String strLengthFunction(String parameter){
		
		String result = "";
		
		switch( DataBaseTypes.getDbType() ){
			
			case DataBaseTypes.ORACLE_CODE:
			  result = " LENGTH(" + parameter + ")";
			  break;
			case DataBaseTypes.MSSQLSERVER_CODE:
			  result = " LEN(" + parameter + ")";
			  break;
			default:
			  break; 
		  }
		
		  return result;
	}	
}
