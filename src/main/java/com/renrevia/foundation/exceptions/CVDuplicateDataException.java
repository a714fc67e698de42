package com.renrevia.foundation.exceptions;

/**
 * This exception will be used when some duplicate data condition 
 * is detected.
 */
public class CVDuplicateDataException extends CVException
{
  /**
   * Null unless the two-string constructor or setDuplicateType supplies it. No other constructor
   * sets it.
   */
  private String duplicateType = null;
  
  /**
   * Defaults to the DUPLICATE_DATA subsystem with error number 12000.
   */
  public CVDuplicateDataException() 
  {
    this(12000);
  }
  
  public CVDuplicateDataException(String message)
  {
    super(message);
  }
  
  /**
   * Like the message-only constructor, this leaves subsystem null and error number 1000.
   */
  public CVDuplicateDataException(String message, String duplicateString)
  {
    super(message);
    setDuplicateType(duplicateString);
  }
  
  /**
   * Constructor that takes the object as a parameter
   * 
   * @param originalThrownCondition object
   */
  public CVDuplicateDataException(Throwable originalThrownCondition)
  {
    super(originalThrownCondition, CVException.DUPLICATE_DATA, 12000);
  }

  /**
   * Constructor that takes an error code as a parameter
   * 
   * @param errorNumber int
   */
  public CVDuplicateDataException(int errorNumber)
  {
    super(null, CVException.DUPLICATE_DATA, errorNumber);
  }
   
  /**
   * Constructor that takes an object and an error code as
   * a parameter
   * 
   * @param originalThrownCondition object
   * @param errorNumber int
   */
  public CVDuplicateDataException(Throwable originalThrownCondition, int errorNumber)
  {
    super(originalThrownCondition, CVException.DUPLICATE_DATA, errorNumber);
  }

  /**
   * @return Returns the duplicateType.
   */
  public String getDuplicateType() {
    return duplicateType;
  }
  
  /**
   * @param duplicateType The duplicateType to set.
   */
  public void setDuplicateType(String duplicateType) {
    this.duplicateType = duplicateType;
  }
}
