package com.renrevia.foundation.utilities;

import com.webobjects.appserver.WORequest;
import com.webobjects.jspservlet.WOServletContext;

import er.extensions.appserver.ERXRequest;

public final class IQRequestUtil {

	private IQRequestUtil(){
		//do nothing
	}

	/**
	 * This method returns a boolean. If it is true then the request is
	 * detected as secure in servlet container else false.
	 * 
	 * @param request
	 *            The WORequest
	 * @return true if the request is secure
	 */
	public static boolean isRequestSecure(WORequest request) {
		// When main was invoked, ERXRequest decides. Otherwise the request is wrapped in a
		// WOServletContext and the servlet container's isSecure answer is used.
		if (Application.appInstance().wasMainInvoked()) {
			return ERXRequest.isRequestSecure(request);
		}
		WOServletContext context = new WOServletContext(request);
		return context.httpServletRequest().isSecure();
	}
}
