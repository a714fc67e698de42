package com.renrevia.foundation.exceptions;

/**
 * Reported under the VAL subsystem (constant VALIDATION) with default number 14000.
 */
public class CVValidationException extends CVException
{
  /**
   * Both fields start null. No constructor sets them; only the setters do.
   */
  private String validationType = null;
  private String validationCode = null;

	public CVValidationException() 
	{
		this(14000);
	}

	/**
	 * Leaves subsystem null and error number 1000, not VAL and 14000.
	 */
	public CVValidationException(String message)
	{
		super(message);
	}

	/**
	 * Constructor that takes the object as a parameter
	 * 
	 * @param originalThrownCondition object
	 */
	public CVValidationException(Throwable originalThrownCondition)
	{
		super(originalThrownCondition, CVException.VALIDATION, 14000);
	}

	/**
	 * Constructor that takes an error code as a parameter
	 * 
	 * @param errorNumber	int
	 */
	public CVValidationException(int errorNumber)
	{
		super(null, CVException.VALIDATION, errorNumber);
	}

	/**
	 * Constructor that takes an object and an error code as
	 * a parameter
	 * 
	 * @param originalThrownCondition	object
	 * @param errorNumber	int
	 */
	public CVValidationException(Throwable originalThrownCondition, int errorNumber)
	{
		super(originalThrownCondition, CVException.VALIDATION, errorNumber);
	}

  /**
   * @return Returns the validationCode.
   */
  public String getValidationCode() {
    return validationCode;
  }
  
  /**
   * @param validationCode The validationCode to set.
   */
  public void setValidationCode(String validationCode) {
    this.validationCode = validationCode;
  }
  
  /**
   * @return Returns the validationType.
   */
  public String getValidationType() {
    return validationType;
  }
  
  /**
   * @param validationType The validationType to set.
   */
  public void setValidationType(String validationType) {
    this.validationType = validationType;
  }
}
