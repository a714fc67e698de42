package com.renrevia.foundation.exceptions;

/**
 * This exception should be thrown when an error occurs 
 * when interacting with LDAP
 */
public class CVLDAPException extends CVException
{
  /**
   * Defaults to the LDAP subsystem with error number 13000, which the authentication and
   * connection subclasses also use.
   */
  public CVLDAPException() 
  {
    this(13000);
  }
  
  /**
   * Leaves subsystem null and error number 1000.
   */
  public CVLDAPException(String message)
  {
    super(message);
  }
  
  /**
   * Constructor that takes the object as a parameter
   * 
   * @param originalThrownCondition object
   */
  public CVLDAPException(Throwable originalThrownCondition)
  {
    super(originalThrownCondition, CVException.LDAP, 13000);
  }

  /**
   * Constructor that takes an error code as a parameter
   * 
   * @param errorNumber int
   */
  public CVLDAPException(int errorNumber)
  {
    super(null, CVException.LDAP, errorNumber);
  }
   
  /**
   * Constructor that takes an object and an error code as
   * a parameter
   * 
   * @param originalThrownCondition object
   * @param errorNumber int
   */
  public CVLDAPException(Throwable originalThrownCondition, int errorNumber)
  {
    super(originalThrownCondition, CVException.LDAP, errorNumber);
  }
}
