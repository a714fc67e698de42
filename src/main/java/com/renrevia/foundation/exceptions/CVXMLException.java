package com.renrevia.foundation.exceptions;

/**
 * Reported under XML with default number 6000. CVProviderException uses the same subsystem with
 * 9000.
 */
public class CVXMLException extends CVException
{
	public CVXMLException() 
	{
		this(6000);
	}
	
	/**
	 * Leaves subsystem null and error number 1000.
	 */
	public CVXMLException(String message)
	{
		super(message);
	}
	
	/**
	 * Constructor that takes the object as a parameter
	 * 
	 * @param originalThrownCondition object
	 */
	public CVXMLException(Throwable originalThrownCondition)
	{
		super(originalThrownCondition, CVException.XML, 6000);
	}

 	/**
 	 * Constructor that takes an error code as a parameter
 	 * 
 	 * @param errorNumber	int
 	 */
 	public CVXMLException(int errorNumber)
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
	public CVXMLException(Throwable originalThrownCondition, int errorNumber)
	{
		super(originalThrownCondition, CVException.XML, errorNumber);
	}
}
