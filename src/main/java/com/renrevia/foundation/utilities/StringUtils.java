package com.renrevia.foundation.utilities;

/**
 * String helpers: value checks for configuration properties, XML-safe text, and short object and
 * thread identities for log messages.
 */
public class StringUtils
{
	private StringUtils()
	{
	}

	public static boolean isNotNull(String value)
	{
		return value != null;
	}

	/**
	 * True for null and for a value holding only whitespace.
	 */
	public static boolean isEmpty(String value)
	{
		return value == null || value.trim().length() == 0;
	}

	/**
	 * True only for "true" in any letter case, surrounding whitespace ignored.
	 */
	public static boolean isValueTrue(String value)
	{
		return value != null && "true".equalsIgnoreCase(value.trim());
	}

	/**
	 * Drops the characters XML 1.0 cannot hold: control characters other than tab, line feed and
	 * carriage return, unpaired surrogates, U+FFFE and U+FFFF. A null value is returned as is.
	 */
	public static String removeIncompatibilityCharacters(String text)
	{
		if (text == null)
		{
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length())
		{
			int cp = text.codePointAt(i);
			int len = Character.charCount(cp);
			if (cp == 0x9 || cp == 0xA || cp == 0xD
					|| (cp >= 0x20 && cp <= 0xD7FF)
					|| (cp >= 0xE000 && cp <= 0xFFFD)
					|| (cp >= 0x10000 && cp <= 0x10FFFF))
			{
				sb.appendCodePoint(cp);
			}
			i += len;
		}
		return sb.toString();
	}

	/**
	 * Short identity of an object: its simple class name, '@' and its identity hash code in hex,
	 * for example "RunnableProxy@1b6d3586". Gives "null" for null.
	 */
	public static String toId(Object obj)
	{
		return toId(obj, new StringBuilder()).toString();
	}

	/**
	 * Appends the identity given by toId(Object) to sb and returns sb.
	 */
	public static StringBuilder toId(Object obj, StringBuilder sb)
	{
		if (obj == null)
		{
			return sb.append("null");
		}
		return sb.append(obj.getClass().getSimpleName()).append('@').append(Integer.toHexString(System.identityHashCode(obj)));
	}

	/**
	 * Name and id of a thread, for example "Thread[main, id:1]".
	 */
	public static StringBuilder toSB(Thread thread)
	{
		StringBuilder sb = new StringBuilder();
		if (thread == null)
		{
			return sb.append("null");
		}
		return sb.append("Thread[").append(thread.getName()).append(", id:").append(thread.getId()).append(']');
	}

	/**
	 * Object ID text of a number, read back with Integer.parseInt and written in the same decimal
	 * form as the PARENTOBJECTID values of an import.
	 */
	public static String formattedObjectID(int objectID)
	{
		return Integer.toString(objectID);
	}
}
