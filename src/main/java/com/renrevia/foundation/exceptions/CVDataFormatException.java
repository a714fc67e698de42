package com.renrevia.foundation.exceptions;

/**
 * Reported under the IO subsystem inherited from CVIOException, with default error number 5100
 * instead of 5000.
 */
public class CVDataFormatException extends CVIOException
{
	public CVDataFormatException() 
	{
		this(5100);
	}
	
	/**
	 * Leaves subsystem null and error number 1000.
	 */
	public CVDataFormatException(String message)
	{
		super(message);
	}
	
	/**
	 * Constructor that takes the object as a parameter
	 * 
	 * @param originalThrownCondition object
	 */
	public CVDataFormatException(Throwable originalThrownCondition)
	{
		super(originalThrownCondition, 5100);
	}

 	/**
 	 * Constructor that takes an error code as a parameter
 	 * 
 	 * @param errorNumber	int
 	 */
 	public CVDataFormatException(int errorNumber)
 	{
 		super(null, errorNumber);
 	}
	 	
 	/**
	 * Constructor that takes an object and an error code as
	 * a parameter
	 * 
	 * @param originalThrownCondition	object
	 * @param errorNumber	int
	 */
	public CVDataFormatException(Throwable originalThrownCondition, int errorNumber)
	{
		super(originalThrownCondition, errorNumber);
	}
}
