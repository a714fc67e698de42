package com.renrevia.foundation.data;

import com.renrevia.foundation.exceptions.CVSystemException;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;

/**
 * Abstract base class for database mapping classes. 
 * This class will map database data types and SC data types, 
 * another words , every valid data type will be mapped. 
 * 
 */
public abstract class CVAbstractDataMappings implements ICVDataMappings
{	
  // all known database types are mapped to this valid CAS Data Types
  private static final String[] casTypes = { "TEXT", "CHAR", "CLOB", "NUMBER", "DATE" };
	
	/*
   * Constructor CVAbstractDataMappings
   */
  public CVAbstractDataMappings() throws CVSystemException
  {
    // Subclasses must return a non-null array here, or construction fails with CVSystemException.
    if (getDataBaseTypes() == null)
    {
    	// this class requires the DataBase Mapping instance to be initialized 
    	CVSystemException exception = new CVSystemException("DATA BASE TYPES NOT DEFINED");
    	exception.appendLogInfo("DATA BASE TYPES NOT DEFINED. ");
    	throw exception;
    }
  }

  //this method is implemented by the sub-classes
  protected abstract String[] getDataBaseTypes();


  /**
   * The array from getDataBaseTypes() must line up with casTypes: entry i is the database name for
   * casTypes[i]. Both maps are built once per instance, so each database keeps its own.
   */
  private NSDictionary databaseToCas = null;
  private NSDictionary casToDatabase = null;

  public NSDictionary databaseToCas()
  {
    if (databaseToCas == null)
    {
      // Keys are the database types and values are the CAS types.
      databaseToCas = new NSDictionary(new NSArray(casTypes), new NSArray(getDataBaseTypes()));
    }
    return databaseToCas;
  }

  public NSDictionary casToDatabase()
  {

    if (casToDatabase == null)
    {
      casToDatabase = new NSDictionary(new NSArray(getDataBaseTypes()), new NSArray(casTypes));
    }
    return casToDatabase;
  }

  /**
 * Mapps a database data type to the valid CAS Data Type. 
 * @param key  specific database data type
 */
  public String casTypeForKey(String key)
  {
    // The lookup is case-sensitive and returns null for an unmapped type.
    return (String) databaseToCas().objectForKey(key);
  }

  /**
   * Mapps a specifc database data type. 
   * @param key  cas data base type
   */
  public String databaseTypeForKey(String key)
  {
    return (String) casToDatabase().objectForKey(key);
  }

}
