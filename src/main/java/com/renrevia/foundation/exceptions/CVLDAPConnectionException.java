package com.renrevia.foundation.exceptions;

/**
 * This exception is for LDAP connection errors. 
 */
public class CVLDAPConnectionException extends CVLDAPException
{
  /**
   * Uses the same default 13000 as CVLDAPException. Only the class, not the code, sets a
   * connection failure apart.
   */
  public CVLDAPConnectionException() 
  {
    this(13000);
  }
  
  public CVLDAPConnectionException(String message)
  {
    super(message);
  }
  
  /**
   * Constructor that takes the object as a parameter
   * 
   * @param originalThrownCondition object
   */
  public CVLDAPConnectionException(Throwable originalThrownCondition)
  {
    // Gets LDAP and 13000 from the parent constructor.
    super(originalThrownCondition);
  }

  /**
   * Constructor that takes an error code as a parameter
   * 
   * @param errorNumber int
   */
  public CVLDAPConnectionException(int errorNumber)
  {
    super(errorNumber);
  }
   
  /**
   * Constructor that takes an object and an error code as
   * a parameter
   * 
   * @param originalThrownCondition object
   * @param errorNumber int
   */
  public CVLDAPConnectionException(Throwable originalThrownCondition, int errorNumber)
  {
    super(originalThrownCondition, errorNumber);
  }
}
