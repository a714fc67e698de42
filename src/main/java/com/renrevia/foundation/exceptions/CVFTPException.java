package com.renrevia.foundation.exceptions;

/**
 * Reported under the FTP subsystem. 7000 is the number used when none is given.
 */
public class CVFTPException extends CVException
{
	public CVFTPException() 
	{
		this(7000);
	}

	/**
	 * Leaves subsystem null and error number 1000.
	 */
	public CVFTPException(String message)
	{
		super(message);
	}

	/**
	 * Constructor that takes the object as a parameter
	 * 
	 * @param originalThrownCondition object
	 */
	public CVFTPException(Throwable originalThrownCondition)
	{
		super(originalThrownCondition, CVException.FTP, 7000);
	}

	/**
	 * Constructor that takes an error code as a parameter
	 * 
	 * @param errorNumber	int
	 */
	public CVFTPException(int errorNumber)
	{
		super(null, CVException.FTP, errorNumber);
	}

	/**
	 * Constructor that takes an object and an error code as
	 * a parameter
	 * 
	 * @param originalThrownCondition	object
	 * @param errorNumber	int
	 */
	public CVFTPException(Throwable originalThrownCondition, int errorNumber)
	{
		super(originalThrownCondition, CVException.FTP, errorNumber);
	}
}
