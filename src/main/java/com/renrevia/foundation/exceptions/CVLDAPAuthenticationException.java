package com.renrevia.foundation.exceptions;

/**
 * Every constructor defers to CVLDAPException, so the subsystem is LDAP and the default number is
 * 13000, the same as the parent and CVLDAPConnectionException.
 */
public class CVLDAPAuthenticationException extends CVLDAPException
{
	public CVLDAPAuthenticationException() 
	{
		this(13000);
	}

	public CVLDAPAuthenticationException(String message)
	{
		super(message);
	}

	/**
	 * Constructor that takes the object as a parameter
	 * 
	 * @param originalThrownCondition object
	 */
	public CVLDAPAuthenticationException(Throwable originalThrownCondition)
	{
		super(originalThrownCondition);
	}

	/**
	 * Constructor that takes an error code as a parameter
	 * 
	 * @param errorNumber	int
	 */
	public CVLDAPAuthenticationException(int errorNumber)
	{
		super(errorNumber);
	}

	/**
	 * Constructor that takes an object and an error code as
	 * a parameter
	 * 
	 * @param originalThrownCondition	object
	 * @param errorNumber	int
	 */
	public CVLDAPAuthenticationException(Throwable originalThrownCondition, int errorNumber)
	{
		super(originalThrownCondition, errorNumber);
	}
}
