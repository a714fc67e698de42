package com.renrevia.foundation.utilities;

import com.renrevia.infra.security.OKEncryptionException;
import com.renrevia.infra.security.OKResourceEncryption;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This class checks all the keys available in the CVConfigParameterTemplate class
 * and decides if a configuration parameter has to be added or removed.
 *
 */
public class CVConfigParameterChecker {

	public static Logger logger = Logger.getLogger(CVConfigParameterChecker.class);

	/* Vector containing the keys that have to be removed */
	private Vector itemsToRemove = new Vector();

	/* Vector containing the keys that have to be added */
	private Vector itemsToAdd = new Vector();

	/* Hashtable containing the keys as defined in the CVConfigParameterTemplate class */
	private Hashtable templateKeyValueTable = new Hashtable();

	public static void synchronizeParameterKeys()
	{
		// Each call builds a fresh checker, so the template table is read again each time.
		CVConfigParameterChecker checker = new CVConfigParameterChecker();
		checker.synchronizeKeys();
	}

	/**
	 *  create the hashtable holding the values
	 */
	private CVConfigParameterChecker()
	{
		createTemplateData();
	}

	private void createTemplateData()
	{
		String fieldName = null;
		try
		{
			// Only public fields are read here. Each must be static, hold a String, and have at
			// least three characters: two flags and a ';'.
			Field[] fieldList = CVConfigParameterTemplate.class.getFields();
			Field field = null;
			String value = null;
			for (int i=0; i < fieldList.length; i++)
			{
				field = fieldList[i];
				fieldName = field.getName();
				value = (String)field.get(null);
				
				StringBuilder sb = new StringBuilder();
				sb.append(value.charAt(0));
				sb.append(value.charAt(1));
				sb.append(value.charAt(2));
				// When the encrypted flag is '1', the payload is encrypted so the stored form
				// matches what CVConfigParameter decrypts on load. A three-character template such
				// as "10;" adds no payload.
				if (value.length() > 3)
				{
					if (value.charAt(1) == '1')
					{
						sb.append(OKResourceEncryption.encryptResource(value.substring(3)));
					}
					else
					{
						sb.append(value.substring(3));
					}
				}
			
				value = sb.toString();

				templateKeyValueTable.put(fieldName, value);
				if (logger.isDebugEnabled())
					logger.debug("TEMPLATE -- " + fieldName + " = " + value);
			}
		}
		catch (IllegalAccessException iae)
		{
			logger.error("Could not get value from Field", iae);
			templateKeyValueTable = null;
		}
		catch (SecurityException se)
		{
			logger.error("Unable to retrieve default fields for config.properties", se);
			templateKeyValueTable = null;
		} catch (OKEncryptionException iee) {
			logger.error("Unable to encrypt value for field : " + fieldName, iee);
			templateKeyValueTable = null;
		}
	}

	/**
	 * this is the main method
	 * -> get java properties of the default CVConfiguration
	 * -> check if keys need to be removed
	 * -> check if keys need to be added
	 * -> remove keys
	 * -> add keys
	 * 
	 */
	private void synchronizeKeys()
	{
		try
		{
			if (templateKeyValueTable == null)
			{
				logger.error("Template data incomplete, configuration not synchronized");
				return;
			}
			// Keys are first collected in both directions and only then removed or added, so the
			// Properties are not changed while their keys are being enumerated.
			CVConfiguration defaultConf = CVConfiguration.getDefaultConfig();
			
			if (defaultConf != null)
			{
				Properties defaultProperties = defaultConf.getJavaProperties();
				Enumeration keyEnumeration = defaultProperties.keys();
				String key = null;
				while (keyEnumeration.hasMoreElements())
				{
					key = (String)keyEnumeration.nextElement();
					// A stored key that has no template field is dropped from the defaults.
					if (templateKeyValueTable.get(key) == null)
					{
						logger.info("REMOVING CONFIGURATION = " + key);
						itemsToRemove.add(key);
					}
				}

				keyEnumeration = templateKeyValueTable.keys();
				key = null;
				String value = null;
				while (keyEnumeration.hasMoreElements())
				{
					key = (String)keyEnumeration.nextElement();
					value = defaultProperties.getProperty(key);
					// A key that is missing or has an empty value gets the template value. A
					// non-empty stored value is kept even if it differs from the template.
					if (value == null || value.length() == 0)
					{
						logger.info("ADDING CONFIGURATION = " + key);
						itemsToAdd.add(key);
					}
				}

				boolean hasChanges = false;
				if (itemsToRemove.size() > 0)
				{
					hasChanges = true;
					Enumeration e = itemsToRemove.elements();
					while (e.hasMoreElements())
					{
						key = (String)e.nextElement();
						defaultProperties.remove(key);
					}
				}

				if (itemsToAdd.size() > 0)
				{
					hasChanges = true;
					Enumeration e = itemsToAdd.elements();
					while (e.hasMoreElements())
					{
						key = (String)e.nextElement();
						defaultProperties.setProperty(key, (String)templateKeyValueTable.get(key));
					}
				}

				// The configuration is stored only when at least one key was removed or added.
				if (hasChanges)
				{
					defaultConf.setJavaProperties(defaultProperties);
					defaultConf.saveProperties();
				}
			}
			else
			{
				logger.error("Default configuration not found");
			}

		}
		catch (Exception e)
		{
			logger.error(e,e);
		}
	}
	
	/**
	 * Get the field name as string from  <code>CVConfigParameterTemplate</code>
	 * @throws IllegalArgumentException
	 */
	public static String getFieldNameAsString(String fieldName) throws IllegalArgumentException
	{
		// Returns the name passed in, but only after checking that the field exists. Otherwise it
		// throws IllegalArgumentException.
		Field f = getField(fieldName);
		return f.getName();
	}

	/**
	 * Get the field from  <code>CVConfigParameterTemplate</code>
	 */
	private static Field getField(String fieldName) throws IllegalArgumentException
	{
		try
		{
			// getDeclaredField also finds non-public fields, unlike the getFields call used to
			// build the template table.
			Field f = CVConfigParameterTemplate.class.getDeclaredField(fieldName);
			if (f == null)
			{
				String msg = "Cannot get field [" + fieldName + "] for CVConfigParameterTemplate";
				logger.error(msg);
				throw new IllegalArgumentException(msg);
			}
			return f;
		}
		catch (SecurityException e)
		{
			String msg = "Unable to retrieve field [" + fieldName + "] for CVConfigParameterTemplate";
			logger.error(msg, e);
			throw new IllegalArgumentException(msg, e);
		}
		catch (NoSuchFieldException e)
		{
			String msg = "Unable to find field [" + fieldName + "] for CVConfigParameterTemplate";
			logger.error(msg, e);
			throw new IllegalArgumentException(msg, e);
		}
	}
	
	/**
	 * get the value for the given field name 
	 * @return the field value as String or null
	 * @throws IllegalArgumentException if: 
	 * 		<ul><li>field cannot be retrieved</li> 
	 * 			<li>field has a different type</li> 
	 * 			<li>illegal access exceptions</li></ul>
	 */
	public static String getStaticStringFieldValue(String fieldName)
	{
		try
		{
			Field f = getField(fieldName);
			Object v = null;
			// The type is checked before reading. IllegalArgumentException from getField or from
			// this check is wrapped once more in the catch below.
			if (f.getType() != String.class)
			{
				String msg = "Cannot get valid field value [" + v + "] for [" + fieldName + "] of type [" 
								+ f.getType() + "] for CVConfigParameterTemplate";
				logger.error(msg);
				throw new IllegalArgumentException(msg);
			}
			v = f.get(null);
			return (String)v;
		}
		catch (IllegalArgumentException e)
		{
			String msg = "Unable to retrieve value for field [" + fieldName + "] for CVConfigParameterTemplate";
			logger.error(msg, e);
			throw new IllegalArgumentException(msg, e);
		}
		catch (IllegalAccessException e)
		{
			String msg = "Unable to retrieve value for field [" + fieldName + "] for CVConfigParameterTemplate";
			logger.error(msg, e);
			throw new IllegalArgumentException(msg, e);
		}
	}
	
	/**
	 * <p>Create a configuration parameter from a template by unqualified field name,
	 * {@code fieldName}.<br>
	 * <b>Warning</b> Parameter is created from CVConfigParameterTemplate without
	 * 		checking that the property is present in the configuration.</p>
	 * @return a newly created configuration parameter with default system values
	 * @throws IllegalArgumentException
	 */
	public static CVConfigParameter getDefaultConfigurationParameter(String fieldName) throws IllegalArgumentException
	{
		try
		{
			Field f = CVConfigParameterTemplate.class.getDeclaredField(fieldName);
			if (f == null)
			{
				String msg = "Cannot get field [" + fieldName + "] from CVConfigParameterTemplate";
				logger.error(msg);
				throw new IllegalArgumentException(msg);
			}
			// The raw template string goes through the default parsing path with no configuration
			// attached, so the parameter cannot be removed or saved.
			return new CVConfigParameter(f.getName(), (String)f.get(null), true, null);
			
		}
		catch (SecurityException e)
		{
			String msg = "Unable to retrieve field [" + fieldName + "] from CVConfigParameterTemplate";
			logger.error(msg, e);
			throw new IllegalArgumentException(msg, e);
		}
		catch (NoSuchFieldException e)
		{
			String msg = "Unable to find field [" + fieldName + "] from CVConfigParameterTemplate";
			logger.error(msg, e);
			throw new IllegalArgumentException(msg, e);
		}
		catch (IllegalAccessException e)
		{
			String msg = "Unable to retrieve value for field [" + fieldName + "] from CVConfigParameterTemplate";
			logger.error(msg, e);
			throw new IllegalArgumentException(msg, e);
		}
	}
}
