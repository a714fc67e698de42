package com.renrevia.foundation.exceptions;

/**
 * This exception is the root of our exception hierarchy. All exceptions that we throw
 * should derive from this exception. 
 * 
 * The classes that derive from this exception provide a means of including logging
 * information that can be retrieved by a top level framework. The sub-classes
 * also provide a subsystem and error number that are used for logging.
 */
public class CVException extends Exception
{
	/**
	 * Subsystem codes. Subclasses pass one to the three-argument constructor so that logged errors
	 * carry their area.
	 */
	public static final String DATA 	= "DATA" 	; // data (e.g. SQL) the error is related to
	public static final String XML 		= "XML" 	; // XML processing
	public static final String GEN 		= "GEN" 	; // General (anything not related to the above)
	public static final String SEC 		= "SEC" 	; // Security
	public static final String SYS 		= "SYS" 	; // System
	public static final String IO 		= "IO" 		; // I/O
	public static final String FTP 		= "FTP" 	; // FTP
	public static final String VALIDATION = "VAL"	; // Data Validation
	public static final String SEARCH	= "SEARCH"	; // Search
	public static final String MAXSIZE 	= "MAXSIZE"	; // Checks for record of a given size
	public static final String TEXTEXTRACTOR = "TEXTEXTRACTOR"; // document text extraction
	public static final String DUPLICATE_DATA = "DUPLICATE_DATA"; // duplicate data
	public static final String LDAP = "LDAP";

	private Throwable originalThrownCondition = null;
	private String subsystem 	= null;
	/**
	 * 1000 is also what the message-only constructor ends up with, since that constructor sets
	 * neither this nor subsystem.
	 */
	private int errorNumber 	= 1000;
	private StringBuffer logInformationBuffer = null;

	public CVException() {
		this(GEN, 1000);
	}

	/**
	 * Subsystem stays null here, unlike the GEN default of the no-argument constructor.
	 */
	public CVException(String message) {
		super(message);
	}

	public CVException(Throwable originalThrownCondition) {
		this(originalThrownCondition, GEN, 1000);
	}

	public CVException(String subsystem, int errorNumber) {
		this(null, subsystem, errorNumber);
	}

	public CVException(Throwable originalThrownCondition, String subsystem, int errorNumber) {
		// With a non-null cause the message becomes the cause's toString(). With null there is no
		// message.
		super(originalThrownCondition);
		this.originalThrownCondition = originalThrownCondition;
		this.subsystem = subsystem;
		this.errorNumber = errorNumber;
	}

	public Throwable originalThrownCondition() {
		return originalThrownCondition;
	}

	/**
	 * This method add log information to this exceptions logInformationBuffer. It can be 
	 * thought of as the information that we want to be put into a log for this exception.
	 * If the log information buffer is null a new StringBuffer with the param will be
	 * created and set to logInformationBuffer, if not two newlines are appended to the
	 * buffer before the data.
	 * 
	 * @param logInformationToAdd	String representing information wanted in log
	 */
	public void appendLogInfo(String logInformationToAdd) {
		// The first entry gets no separator, and later ones are set off by a blank line. A null on
		// the first call makes the StringBuffer constructor throw.
		if (logInformationBuffer == null) {
			logInformationBuffer = new StringBuffer(logInformationToAdd);
		} else {
			logInformationBuffer.append("\n\n");
			logInformationBuffer.append(logInformationToAdd);
		}
	}

	/**
	 * This method returns the logInformationBuffer in a String form, with the message of
	 * the original thrown condition appended to it if there is one. If the
	 * logInformationBuffer is null, the message of the original thrown condition is
	 * returned, or an empty String if there is none.
	 */
	public String loggedInfo() {
		String infoForLog = null;

		if (logInformationBuffer != null) {
			// The cause's message goes on its own line after the collected log entries.
			infoForLog = logInformationBuffer.toString();
			if (originalThrownCondition() != null)
				infoForLog += "\n" + originalThrownCondition().getMessage();
		} else if (originalThrownCondition() != null) {
			infoForLog = originalThrownCondition().getMessage();
		} else {
			// Empty string, not null, when there is neither log information nor a cause.
			infoForLog = "";
		}

		return infoForLog;
	}

	/*
	 * Be able to access and set the subsystem and error number
	 */
	public void setSubsystem(String subsystem) {
		this.subsystem = subsystem;
	}

	public String subsystem() {
		return this.subsystem;
	}

	public void setErrorNumber(int errorNumber) {
		this.errorNumber = errorNumber;
	}

	public int errorNumber() {
		return this.errorNumber;
	}
	
	public void setSubsystemAndErrorNumber(String subsystem, int errorNumber) {
		this.subsystem = subsystem;
		this.errorNumber = errorNumber;
	}
}
