/*
 * Rewraps a WebObjects adaptor failure as this subclass, copying the original's message and
 * userInfo and recording it as the cause, so handlers can catch it by its own type.
 */
package com.renrevia.foundation.exceptions;

import com.webobjects.eoaccess.EOGeneralAdaptorException;
import com.webobjects.foundation.NSDictionary;

public class EOOptimisticLockingException extends EOGeneralAdaptorException {

	private static final long serialVersionUID = 1L;

	/**
	 * Public constructor to build using an EOGeneralAdaptorException.
	 * 
	 * @param orgException
	 *            The original EOGeneralAdaptorException thrown by
	 *            WebObjects
	 */
	public EOOptimisticLockingException(EOGeneralAdaptorException orgException) {
		// A null original falls back to the text "No message" and a null userInfo.
		this((orgException != null ? orgException.getMessage() : "No message"), (orgException != null ? orgException.userInfo() : null));
		// Keeps the original's stack trace reachable through getCause.
		initCause(orgException);
	}

	public EOOptimisticLockingException(String name, NSDictionary userInfo) {
		super(name, userInfo);
	}

	public EOOptimisticLockingException(String selectorName, String className, String message) {
		super(selectorName, className, message);
	}

	public EOOptimisticLockingException(String message) {
		super(message);
	}

}
