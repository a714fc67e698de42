package com.renrevia.foundation.exceptions;

/**
 * Reported under the XML subsystem, which is shared with CVXMLException. Only the default number,
 * 9000 against 6000, tells the two apart in logs.
 */
public class CVProviderException extends CVException
{
	public CVProviderException() 
	{
		this(9000);
	}
	
	public CVProviderException(String message)
	{
		super(message);
	}
	
	/**
	 * Constructor that takes the object as a parameter
	 * 
	 * @param originalThrownCondition object
	 */
	public CVProviderException(Throwable originalThrownCondition)
	{
		super(originalThrownCondition, CVException.XML, 9000);
	}

 	/**
 	 * Constructor that takes an error code as a parameter
 	 * 
 	 * @param errorNumber	int
 	 */
 	public CVProviderException(int errorNumber)
 	{
 		super(null, CVException.XML, errorNumber);
 	}
	 	
 	/**
	 * Constructor that takes an object and an error code as
	 * a parameter
	 * 
	 * @param originalThrownCondition	object
	 * @param errorNumber	int
	 */
	public CVProviderException(Throwable originalThrownCondition, int errorNumber)
	{
		super(originalThrownCondition, CVException.XML, errorNumber);
	}
}
