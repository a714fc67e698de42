/*
 * Turns loosely typed values into Boolean, Integer or Float, and checks dates against optional
 * bounds. Each validateX method returns the converted value or throws the nested Exception. Each
 * isX method calls its validateX and maps any Throwable to false. All methods are static and share
 * no state.
 */
package com.renrevia.foundation.utilities;

import com.webobjects.foundation.NSTimestamp;

import java.util.Date;

public class CommonValidations
{
	/**
	 * Inside this class the nested type hides java.lang.Exception, so every throws clause here
	 * means CommonValidations.Exception.
	 */
	public static class Exception extends java.lang.Exception
	{
		public Exception(String message)
		{
			super(message);
		}
	}

	public static boolean isBoolean(Object value)
	{
		boolean result = false;
		try
		{
			// Because Throwable is caught, a null value also yields false instead of propagating,
			// since its toString call throws NullPointerException.
			validateBoolean(value);
			result = true;
		}
		catch (Throwable e)
		{
			result = false;
		}

		return result;
	}

	public static Object validateBoolean(Object value) throws Exception
	{
		if (value instanceof Boolean)
		{
			return value;
		}
		if (value instanceof Number)
		{
			// Numbers are compared through longValue, so fractions are truncated first: 0.5
			// becomes 0 and maps to FALSE, while -3 maps to TRUE.
			if (((Number)value).longValue() == 0)
			{
				return (Boolean.FALSE);
			}
			else
			{
				return (Boolean.TRUE);
			}
		}
		// Other values are matched by their trimmed toString, ignoring case, so " YES " gives
		// TRUE. A null value fails here with NullPointerException rather than the nested
		// Exception.
		String valueString = value.toString().trim();

		if (valueString.equalsIgnoreCase("true"))
		{
			return (Boolean.TRUE);
		}
		if (valueString.equalsIgnoreCase("false"))
		{
			return (Boolean.FALSE);
		}
		if (valueString.equalsIgnoreCase("t"))
		{
			return (Boolean.TRUE);
		}
		if (valueString.equalsIgnoreCase("f"))
		{
			return (Boolean.FALSE);
		}
		if (valueString.equalsIgnoreCase("yes"))
		{
			return (Boolean.TRUE);
		}
		if (valueString.equalsIgnoreCase("no"))
		{
			return (Boolean.FALSE);
		}
		if (valueString.equalsIgnoreCase("1"))
		{
			return (Boolean.TRUE);
		}
		if (valueString.equalsIgnoreCase("0"))
		{
			return (Boolean.FALSE);
		}
		if (valueString.equalsIgnoreCase("y"))
		{
			return (Boolean.TRUE);
		}
		if (valueString.equalsIgnoreCase("n"))
		{
			return (Boolean.FALSE);
		}
		if (valueString.equalsIgnoreCase("+"))
		{
			return (Boolean.TRUE);
		}
		if (valueString.equalsIgnoreCase("-"))
		{
			return (Boolean.FALSE);
		}

		throw new Exception("Value " + valueString + " not a known truth value.");
	}

	public static Object validateDate(Object value, Date notBefore, Date notAfter) throws Exception
	{
		if (value instanceof Date)
		{
			Date valueDate = (Date)value;
			// Both bounds are inclusive, because before and after are strict: a value equal to
			// notBefore passes. A null bound skips its check.
			if (notBefore != null)
			{
				if (valueDate.before(notBefore))
				{
					throw new Exception("Value " + valueDate.toString() + " is before " + notBefore.toString());
				}
			}
			if (notAfter != null)
			{
				if (valueDate.after(notAfter))
				{
					throw new Exception("Value " + valueDate.toString() + " is after " + notAfter.toString());
				}
			}
			return value;
		}
		else
		{
			throw new Exception("Value " + value.toString() + " is not a Date");
		}
	}

	public static Object validateNSDate(Object value, NSTimestamp notBefore, NSTimestamp notAfter) throws Exception
	{
		if (value instanceof NSTimestamp)
		{
			NSTimestamp valueDate = (NSTimestamp)value;
			if (notBefore != null)
			{
				// compare returns a negative result when valueDate is earlier, which gives the
				// same inclusive bounds as validateDate.
				if (valueDate.compare(notBefore) < 0)
				{
					throw new Exception("Value " + valueDate.toString() + " is before " + notBefore.toString());
				}
			}
			if (notAfter != null)
			{
				if (valueDate.compare(notAfter) > 0)
				{
					throw new Exception("Value " + valueDate.toString() + " is after " + notAfter.toString());
				}
			}
			return value;
		}
		else
		{
			throw new Exception("Value " + value.toString() + " is not a Date");
		}
	}

	public static boolean isInteger(Object value)
	{
		boolean result = false;
		try
		{
			validateInteger(value);
			result = true;
		}
		catch (Throwable e)
		{
			result = false;
		}

		return result;
	}

	public static Object validateInteger(Object value) throws Exception
	{
		if (value instanceof Integer)
		{
			return value;
		}
		if (value instanceof Number)
		{
			// Other Number types are narrowed with intValue, so 3.9 becomes 3, and a long outside
			// the int range keeps only its low 32 bits.
			return new Integer(((Number)value).intValue());
		}
		if (value instanceof String)
		{
			try
			{
				// The String constructor parses only plain decimal text and does not trim, so " 5"
				// throws. Booleans and other non-Number objects fall through to the final throw.
				return new Integer((String)value);
			}
			catch (java.lang.NumberFormatException e)
			{
				throw new Exception("Value " + value + " not a Integer value.");
			}
		}
		throw new Exception("Value " + value + " not a Integer value.");
	}

	public static boolean isFloat(Object value)
	{
		boolean result = false;
		try
		{
			validateFloat(value);
			result = true;
		}
		catch (Throwable e)
		{
			result = false;
		}

		return result;
	}

	public static Object validateFloat(Object value) throws Exception
	{
		if (value instanceof Float)
		{
			return value;
		}
		if (value instanceof Number)
		{
			return new Float(((Number)value).floatValue());
		}
		if (value instanceof String)
		{
			try
			{
				// Float parsing trims whitespace and accepts forms such as "1e3" or "NaN", so it
				// is more lenient than the Integer path.
				return new Float((String)value);
			}
			catch (java.lang.NumberFormatException e)
			{
				throw new Exception("Value " + value + " not a Float value.");
			}
		}
		throw new Exception("Value " + value + " not a Float value.");
	}

}
