package com.renrevia.foundation.utilities;

/**This class contains list of string constants for Default Value of Properties*/
public class AppDefaultValues 
{
	public static final String CONTENT_DATA_DEFAULT_PRIORITY_SORT_KEY = "default.content.tag.priority.sort";
	public static final String CONTENT_DATA_DEFAULT_CASELINK_IN_FORMATTER = "default.content.formatter.case.link";
	public static final String IS_LOGGED_IN_TAG_AUTO_LOGIN = "is_loggedin.tag.auto.login";
	
	/**
	 * Retrieves the value of the given key if the key was found, otherwise null should be returned.
	 * 
	 * @param theKey
	 * @return
	 */
	public static String getValue(String theKey)
	{
		// The key is passed through unchanged; no default is supplied here when the key is absent.
		return	Application.getProperty(theKey); 
	}
	
	/**
	 * Allows you to know if a key / value pair are actual set.
	 * 
	 * @param theKey
	 * @return
	 */
	public static boolean valueIsSet(String theKey)
	{
		// Counts a missing key and a value of only whitespace, such as "  ", as not set.
		return	(getValue(theKey) != null && getValue(theKey).trim().length() > 0);
	}
}
