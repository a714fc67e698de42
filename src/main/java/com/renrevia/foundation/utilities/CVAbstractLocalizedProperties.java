package com.renrevia.foundation.utilities;

import com.renrevia.foundation.exceptions.CVSystemException;
import com.webobjects.foundation.NSMutableDictionary;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * This class will load in the Resource properties.
 * The filenames passed into the constructor will be used to locate the resource
 * bundles using J2SE's ResourceBundle GetBundle methods.  This is the way in which country/language
 * overriden resources are loaded in.  This is the way they get in.  When a value for a key is requested
 * the values are looked up for the specific locale.  If the key cannot be found in the relevant country/language
 * then the value is looked in the resources which are indendent of locale.  As written, this still
 * seems flakey - sometimes when it loaded resource Bundles, if it cannot find a locale specific resource bundle
 * then it will use the default locale and not load in the parent non-locale specific bundle.
 * 
 */
public abstract class CVAbstractLocalizedProperties
{
	static Logger logger = Logger.getLogger(CVAbstractLocalizedProperties.class);
	/**
	 * Stores the resources available for each of the different locales
	 * The key used for locating the resource is the string key.
	 */
	private NSMutableDictionary resourceDictionary = new NSMutableDictionary();
	private String fileName = null;
	private String fileExtension = null;
	private String resourcesDir = null;

	/**
	 * A bundle value equal to this marker, ignoring surrounding whitespace, is returned by
	 * valueForKey as an empty string, so a key can be defined as blank.
	 */
	public static final String NULL_RESOURCE_KEY = "$NULL$";

	public CVAbstractLocalizedProperties(
		String fileName,
		String fileExtension,
		String resourcesDir)
	{
		this.fileName = fileName;
	}

	/**
	 * Returns a Properties object containing resource entry/values
	 * @param localeLanguage
	 * @return - Properties Object
	 * @throws CVSystemException
	 */
	protected Properties resourcesForLocale(String localeLanguage)
		throws CVSystemException
	{
		// Properties are cached per localeLanguage string and built only on the first request. The
		// cached object itself is returned, so changes a caller makes to it reach later lookups.
		Properties resources = (Properties)resourceDictionary
				.objectForKey(localeLanguage);
		if (resources == null)
		{
			try
			{
				resources = new Properties();
				int i;
				Locale fixedLocale;
				// Only the first underscore separates language from country: "en_US" gives
				// Locale("en", "US"), and "fr" gives a language-only Locale.
				if ((i = localeLanguage.indexOf("_")) != -1)
				{
					fixedLocale = new Locale(localeLanguage.substring(0, i),
							localeLanguage.substring(i + 1));
				}
				else
					fixedLocale = new Locale(localeLanguage);
				// getBundle may settle on a fallback bundle. Its keys, inherited ones included,
				// are copied into one flat Properties.
				ResourceBundle rb = ResourceBundle.getBundle(fileName,
						fixedLocale);
				Enumeration keys = rb.getKeys();
				while (keys.hasMoreElements())
				{
					String key = (String)keys.nextElement();
					String value = rb.getString(key);
					resources.setProperty(key, value);
				}

				if (resources != null)
					resourceDictionary.setObjectForKey(resources,
							localeLanguage);
				else
					resourceDictionary.setObjectForKey(new Properties(),
							localeLanguage);
			}
			catch (Throwable thrownCondition)
			{
				// Any failure, a missing bundle included, is wrapped in CVSystemException and
				// nothing is cached, so the next call tries again.
				CVSystemException e = new CVSystemException(thrownCondition);
				e
						.appendLogInfo("CVAbstractLocalizedProperties.resourcesForLocale(). Exception while getting properties for locale: "
								+ localeLanguage);
				thrownCondition.printStackTrace();
				throw e;
			}
		}

		return resources;
	}

	/**
	 * this method is used to reload the properties for the given locale on-the-fly
	 * @param localeLanguage
	 * @return
	 * @throws CVSystemException
	 */
	public Properties reloadResourcesForlocale(String localeLanguage)
			throws CVSystemException
	{
		Properties resources = new Properties();

		// The JVM bundle cache is cleared before the lookup so that any bundle load that follows
		// reads the files again.
		reloadResourceBundleCache(localeLanguage);
		resourceDictionary.removeObjectForKey(localeLanguage);

		try
		{
			resources = resourcesForLocale(localeLanguage);

			if (resources != null)
			{
				resourceDictionary.setObjectForKey(resources, localeLanguage);
			}
			else
			{
				resourceDictionary.setObjectForKey(new Properties(),
						localeLanguage);
			}
		}
		catch (CVSystemException e)
		{
			// A CVSystemException from the lookup keeps its type and only gains log text; other
			// throwables are wrapped.
			e
					.appendLogInfo("CVAbstractLocalizedProperties.resourcesForLocale(). Exception while getting properties for locale: "
							+ localeLanguage);
			throw e;
		}
		catch (Throwable thrownCondition)
		{
			CVSystemException e = new CVSystemException(thrownCondition);
			e
					.appendLogInfo("CVAbstractLocalizedProperties.resourcesForLocale(). Exception while getting properties for locale: "
							+ localeLanguage);
			throw e;
		}

		return resources;
	}

	/**
	 * This method is used to flush the collcted properties
	 *
	 */
	public void resetAllProperties()
	{
		//Flush all old settings
		resourceDictionary = new NSMutableDictionary();

		//Flush JVM's internal cache of properties
		reloadResourceBundleCache();
	}

	/**
	 * Method to read the value for a given key in the resource file
	 * @param key - String containing key
	 * @param localeLanguage - Locale, for which the resource need to be fetched
	 * @return - String containing Value
	 * @throws CVSystemException
	 */
	protected String valueForKey(String key, String localeLanguage)
		throws CVSystemException
	{
		String result = null;
		Properties prop = resourcesForLocale(localeLanguage);
		if (prop != null)
		{
			result = prop.getProperty(key);
			// A missing key yields a visible error text instead of null, and is logged.
			if (result == null)
			{
				String error = "Resource Error. Key not found: " + key;
				result = error;
				ExceptionLogWriter.logMissingResource("No resources found for "
						+ key + " in locale " + localeLanguage);
			}
			else if (result.trim().equals(CVAbstractLocalizedProperties.NULL_RESOURCE_KEY))
				result = "";
		}
		return result;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append("CVAbstractLocalizedProperties[");

		buffer.append(", fileName = ").append(fileName);
		buffer.append(", fileExtension = ").append(fileExtension);
		buffer.append(", resourcesDir = ").append(resourcesDir);

		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * This method is used to clear the JVM's resource bundle cache.
	 *
	 */
	private void reloadResourceBundleCache()
	{
		reloadResourceBundleCache(null);
	}

	/**
	 * This method is used to clear the JVM's resource bundle cache.
	 * @param locale the local language to purge the cache for.
	 *
	 */
	private void reloadResourceBundleCache(String locale)
	{
		try
		{
			// Empties the JVM's shared cache for every bundle and locale, not only the one requested.
			ResourceBundle.clearCache(CVAbstractLocalizedProperties.class.getClassLoader());
		}
		catch (Throwable e)
		{
			// Any failure is printed and ignored; the cached bundles then stay in use.
			e.printStackTrace();
		}

	}


}
