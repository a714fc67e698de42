package com.renrevia.foundation.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This class provides helper utilities for working with java.util.Properties type objects.
 * 
 */
public class PropertyUtils
{
	public static Logger logger = Logger.getLogger(PropertyUtils.class);

	/**
	 * Provided the passed in properties object and a destination File objects,
	 * writes the properties to the specified file.
	 * 
	 * @param properties
	 *            (Properties) - the properties to be written.
	 * @param destination
	 *            (File) - the file to be written to.
	 * @throws IllegalArgumentException -
	 *             if either properties or destination are null.
	 */
	public static void writeToFile(Properties properties, File destination) throws IllegalArgumentException
	{
		FileOutputStream out = null;
		if (properties != null && destination != null)
		{
			try
			{
				out = new FileOutputStream(destination);
				properties.store(out, null);
			}
			catch (IOException e)
			{
				logger.error(e,e);
				throw new RuntimeException(e);
			}
			finally
			{
				if (out != null)
				{
					try
					{
						out.close();
					}
					catch (IOException e1)
					{
						logger.error(e1.getMessage(),e1);
					}
				}
			}
		}
		else
		{
			throw new IllegalArgumentException(
					"PropertyUtils.savePropertiesToFile() called with null arguments.");
		}
	}

	/**
	 * Provided the passed in properties File objects, reads the properties from
	 * the specified file into a new Properties object.
	 * 
	 * @param propertyFile
	 *            (File) - the file to read properties from.
	 * @throws IOException
	 *             if there are problems reading from the properties file.
	 */
	public static Properties readFromFile(File propertyFile) throws IOException
	{
		Properties properties = null;
		FileInputStream in = null;
		try
		{
			in = new FileInputStream(propertyFile);
			properties = new Properties();
			properties.load(in);

		}
		catch (IOException e)
		{
			logger.error(e,e);
			throw e;
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					logger.error(e,e);
					throw e;
				}
			}
		}
		return properties;
	}

	/**
	 * Provided the passed in String key, this method gets the associated value
	 * from System properties and tries to parse it into an integer value. If
	 * successful, the int value is returned. If not, the passed in default int
	 * is returned.
	 * 
	 */
	public static int getPropertyAsInt(String key, int defaultValue)
	{
		int intValue = defaultValue;
		if (key != null)
		{
			String property = System.getProperty(key);
			if (property != null)
			{
				try
				{
					intValue = Integer.parseInt(property);
				}
				catch (NumberFormatException e)
				{
					// keep the default value
				}
			}
		}
		return intValue;
	}

	/**
	 * Provided the passed in String key, this method returns true or false based
	 * on the associated value in System properties. The property is considered
	 * true if: <br>
	 * - the value is not null. <br>
	 * - after trimming the value equalsIgnoreCase that of "yes" or "true" Any
	 * other value for the property results in this method returning false.
	 * 
	 */
	public static boolean getPropertyAsBoolean(String key)
	{
		boolean booleanValue = false;
		if (key != null)
		{
			String property = System.getProperty(key);
			if (property != null)
			{
				if (property.trim().equalsIgnoreCase("yes")
						|| property.trim().equalsIgnoreCase("true"))
				{
					booleanValue = true;
				}
			}
		}
		return booleanValue;
	}

	/**
	 * <pre>
	 * Parses a boolean value from a string.  If the passed in string
	 * object is null, then the passed in defaultValue is returned.
	 * If the passed in string is not null, and equalsIgnoreCase
	 * "true", then true is returned.  Otherwise, false is returned.
	 * 
	 * @param str
	 * @param defaultValue
	 * @return boolean value described above.
	 * </pre>
	 */
	public static boolean parseBoolean(String str, boolean defaultValue ) {
		boolean rv = defaultValue;
		
		if(str != null){
			rv = Boolean.parseBoolean(str);
		}
		
		return rv;
	}
	
	/**
	 * Parse's an int from a passed in String, with value defaultValue returned if 
	 * a problem occurs.
	 */
	public static int parseInt( String str, int defaultValue )
	{
		int rv = defaultValue;
		if( str != null )
		{
			try
			{
				rv = Integer.parseInt(str);
			}
			catch(NumberFormatException e)
			{
				// ignore and return default value
			}
		}
		return rv;
	}
	
	
}
