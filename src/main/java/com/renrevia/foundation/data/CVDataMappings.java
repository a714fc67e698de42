package com.renrevia.foundation.data;

import com.renrevia.foundation.exceptions.CVSystemException;

/**
 * setDataBase must be called first. getInstance throws CVSystemException while the name is unset,
 * is unrecognized, or yields no mapping instance.
 */
public class CVDataMappings
{
	public static String dataBase = null;

	/*
	 *  Each time a smart content application or utility uses this class the mapping class
	 *  must be set to the mapping class for the database being used. The accepted values 
	 *  are "oracle", "mssqlserver" and "Microsoft SQL Server" (case-insensitive).
	 */ 
	public static void setDataBase(String val)
	{
		dataBase = val;		
	}
	
	// this method will return an instance of the correct mapping class
	public static ICVDataMappings getInstance() throws CVSystemException
	{
		ICVDataMappings instance = null;	
		
		if(dataBase != null){
			if(dataBase.equalsIgnoreCase("oracle"))
			{
				instance = OracleDataMappings.getInstance();
			}
			else if(dataBase.equalsIgnoreCase("mssqlserver") || dataBase.equalsIgnoreCase("Microsoft SQL Server"))
			{
				instance = MSSqlServerDataMappings.getInstance();
			}
			else
			{
				// this class requires the DataBase Mapping instance invalid 
		    	CVSystemException exception = new CVSystemException("DATA BASE NOT DEFINED" + ": " + dataBase);
		    	exception.appendLogInfo("DATA BASE NOT DEFINED. database: " + dataBase);
		    	throw exception;
		    }
			if (instance == null)
			{
				CVSystemException exception = new CVSystemException("MAPPING INSTANCE ERROR");
		    	exception.appendLogInfo("MAPPING INSTANCE ERROR. CVDataMappings could not create a mapping instance ");
		    	throw exception;
			}
		}
		else
		{
			CVSystemException exception = new CVSystemException("DATA BASE NOT SET");
	    	exception.appendLogInfo("DATA BASE NOT SET. The database has not been set ");
	    	throw exception;
	    }
		return instance;
	}

	public static String casTypeForKey(String key) throws CVSystemException
	{
		// The key is upper-cased, so "text" maps like "TEXT". A null key throws
		// NullPointerException.
		return getInstance().casTypeForKey(key.toUpperCase());
	}
	
	public static String databaseTypeForKey(String key) throws CVSystemException
	{
		// The key is not upper-cased, so the CAS name must match exactly, e.g. "TEXT".
		return getInstance().databaseTypeForKey(key);
	}
}
