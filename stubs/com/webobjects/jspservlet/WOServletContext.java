// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.jspservlet;

import com.webobjects.appserver.WOContext;
import com.webobjects.appserver.WORequest;
import javax.servlet.http.HttpServletRequest;

public class WOServletContext extends WOContext {
    public WOServletContext(WORequest request) {
        super(request);
    }

    public HttpServletRequest httpServletRequest() {
        return (HttpServletRequest) request().userInfo().objectForKey("HttpServletRequest");
    }
}
