// Stand-in for the WebObjects class EOGeneralAdaptorException, written from this project's callers.
package com.webobjects.eoaccess;

import com.webobjects.foundation.NSDictionary;

public class EOGeneralAdaptorException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private NSDictionary userInfo;

    public EOGeneralAdaptorException(String message) {
        super(message);
    }

    public EOGeneralAdaptorException(String message, NSDictionary userInfo) {
        super(message);
        this.userInfo = userInfo;
    }

    public EOGeneralAdaptorException(String selectorName, String className, String message) {
        super(message);
    }

    public NSDictionary userInfo() {
        return userInfo;
    }
}
