/*
 * Tells whether a trimmed file name ends in a lowercase image extension; null gives false.
 */
package com.renrevia.foundation.utilities;

public class ImageUtils
{

	public static boolean isFileImage(String value)
	{
		boolean result = false;

		if (value != null)
		{
			value = value.trim();
			result = (value.endsWith(".jpg") || value.endsWith(".gif") || value.endsWith(".jpeg") || value.endsWith(".png"));
		}

		return result;
	}
	
}
