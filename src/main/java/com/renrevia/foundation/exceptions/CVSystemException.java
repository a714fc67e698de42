package com.renrevia.foundation.exceptions;

/**
 * Reported under SYS with default number 2000.
 */
public class CVSystemException extends CVException
{
	public CVSystemException() 
	{
		this(2000);
	}

	/**
	 * Leaves subsystem null and error number 1000, not SYS and 2000.
	 */
	public CVSystemException(String message)
	{
		super(message);
	}

	/**
	 * Constructor that takes the object as a parameter
	 * 
	 * @param originalThrownCondition object
	 */
	public CVSystemException(Throwable originalThrownCondition)
	{
		super(originalThrownCondition, CVException.SYS, 2000);
	}

	/**
	 * Constructor that takes an error code as a parameter
	 * 
	 * @param errorNumber	int
	 */
	public CVSystemException(int errorNumber)
	{
		super(null, CVException.SYS, errorNumber);
	}

	/**
	 * Constructor that takes an object and an error code as
	 * a parameter
	 * 
	 * @param originalThrownCondition	object
	 * @param errorNumber	int
	 */
	public CVSystemException(Throwable originalThrownCondition, int errorNumber)
	{
		super(originalThrownCondition, CVException.SYS, errorNumber);
	}
}
