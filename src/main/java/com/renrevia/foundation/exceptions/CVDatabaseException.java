package com.renrevia.foundation.exceptions;

/**
 * Reported under the DATA subsystem. Constructors that take no error number use 3000.
 */
public class CVDatabaseException extends CVException
{
	public CVDatabaseException() 
	{
		this(3000);
	}
	
	/**
	 * Bypasses subsystem and number, so this leaves subsystem null and error number 1000.
	 */
	public CVDatabaseException(String message)
	{
		super(message);
	}
	
	/**
	 * Constructor that takes the object as a parameter
	 * 
	 * @param originalThrownCondition object
	 */
	public CVDatabaseException(Throwable originalThrownCondition)
	{
		super(originalThrownCondition, CVException.DATA, 3000);
	}

 	/**
 	 * Constructor that takes an error code as a parameter
 	 * 
 	 * @param errorNumber	int
 	 */
 	public CVDatabaseException(int errorNumber)
 	{
 		super(null, CVException.DATA, errorNumber);
 	}
	 	
 	/**
	 * Constructor that takes an object and an error code as
	 * a parameter
	 * 
	 * @param originalThrownCondition	object
	 * @param errorNumber	int
	 */
	public CVDatabaseException(Throwable originalThrownCondition, int errorNumber)
	{
		super(originalThrownCondition, CVException.DATA, errorNumber);
	}
}
