package com.renrevia.foundation.exceptions;

/**
 * Reported under the IO subsystem with default number 5000. CVDataFormatException builds on it
 * with 5100.
 */
public class CVIOException extends CVException
{
	public CVIOException() 
	{
		this(5000);
	}

	/**
	 * Leaves subsystem null and error number 1000.
	 */
	public CVIOException(String message)
	{
		super(message);
	}

	/**
	 * Constructor that takes the object as a parameter
	 * 
	 * @param originalThrownCondition object
	 */
	public CVIOException(Throwable originalThrownCondition)
	{
		super(originalThrownCondition, CVException.IO, 5000);
	}

	/**
	 * Constructor that takes an error code as a parameter
	 * 
	 * @param errorNumber	int
	 */
	public CVIOException(int errorNumber)
	{
		super(null, CVException.IO, errorNumber);
	}

	/**
	 * Constructor that takes an object and an error code as
	 * a parameter
	 * 
	 * @param originalThrownCondition	object
	 * @param errorNumber	int
	 */
	public CVIOException(Throwable originalThrownCondition, int errorNumber)
	{
		super(originalThrownCondition, CVException.IO, errorNumber);
	}
}
