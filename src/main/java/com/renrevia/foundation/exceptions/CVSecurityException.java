package com.renrevia.foundation.exceptions;

/**
 * Reported under SEC with default number 4000.
 */
public class CVSecurityException extends CVException
{
	public CVSecurityException() 
	{
		this(4000);
	}

	/**
	 * Leaves subsystem null and error number 1000, not SEC and 4000.
	 */
	public CVSecurityException(String message)
	{
		super(message);
	}

	/**
	 * Constructor that takes the object as a parameter
	 * 
	 * @param originalThrownCondition object
	 */
	public CVSecurityException(Throwable originalThrownCondition)
	{
		super(originalThrownCondition, CVException.SEC, 4000);
	}

	/**
	 * Constructor that takes an error code as a parameter
	 * 
	 * @param errorNumber	int
	 */
	public CVSecurityException(int errorNumber)
	{
		super(null, CVException.SEC, errorNumber);
	}

	/**
	 * Constructor that takes an object and an error code as
	 * a parameter
	 * 
	 * @param originalThrownCondition	object
	 * @param errorNumber	int
	 */
	public CVSecurityException(Throwable originalThrownCondition, int errorNumber)
	{
		super(originalThrownCondition, CVException.SEC, errorNumber);
	}
}
