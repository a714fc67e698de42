/*
 * Tags failures with the MAXSIZE subsystem code and uses error number 10000 whenever the caller
 * gives none.
 */
package com.renrevia.foundation.exceptions;

public class CVMaxSizeException extends CVException
{
	public CVMaxSizeException()
	{
		this(10000);
	}

	public CVMaxSizeException(String message)
	{
		// Unlike the other constructors, this one sets no subsystem, leaving it null with the base
		// default error number 1000.
		super(message);
	}

	public CVMaxSizeException(Throwable originalThrownCondition)
	{
		super(originalThrownCondition, CVException.MAXSIZE, 10000);
	}

	public CVMaxSizeException(int errorNumber)
	{
		super(null, CVException.MAXSIZE, errorNumber);
	}

	public CVMaxSizeException(Throwable originalThrownCondition, int errorNumber)
	{
		super(originalThrownCondition, CVException.MAXSIZE, errorNumber);
	}
}
