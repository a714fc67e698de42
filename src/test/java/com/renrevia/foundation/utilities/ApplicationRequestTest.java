/*
 * Exercises request handling of an application started without its main method: dispatching
 * WORequests built here, computing webObjectsURL during a response pass, and deciding whether a
 * request is secure. Each request carries, under userInfo's "HttpServletRequest", a proxy whose
 * isSecure returns the chosen flag and whose other methods all return the full URL as a
 * StringBuffer, the form getRequestURL uses.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

import com.webobjects.appserver.WOContext;
import com.webobjects.appserver.WORequest;
import com.webobjects.appserver.WOResponse;
import com.webobjects.foundation.NSDictionary;

/** Request hooks of the started application, deployed as a servlet (the host's main not invoked). */
public class ApplicationRequestTest {

	/**
	 * The part from /App on is the request URI, and the whole string is what webObjectsURL must
	 * yield.
	 */
	private static final String PREFIX = "http://host:8080/App/WebObjects/Example.woa";

	@Test
	public void blacklistedExtensionsUnderTheRequestHandlerAnswer404() throws Exception {
		IMAppPropertiesConfig defaults = new IMAppPropertiesConfig();
		TestApplications.start(null);
		// Keys and default values are parallel lists, so a key's index in one gives its default in
		// the other; the loop below copies the two blacklist defaults this way.
		defaults.populateArrays(IMAppPropertiesConfig.TYPE_TAG_LIBRARY);
		Properties blacklist = new Properties();
		for (String key : new String[] { "WOComponentRequestHander.extension.blacklist.enabled", "WOComponentRequestHander.extension.blacklist" }) {
			blacklist.setProperty(key, defaults.applicationPropertiesDefaultValues().objectAtIndex(defaults.applicationPropertiesKeys().indexOf(key)));
		}
		// A second start with only the two blacklist properties set.
		Application app = TestApplications.start(blacklist);
		// 404 for /wo/1.0/logo.png and /wo/page.js with a null or empty referer; 200 when /wo is
		// not the first segment, for /wo/1.0 itself, and for /wo/logo.png with a referer set.
		assertEquals(404, app.dispatchRequest(request("/wo/1.0/logo.png", false, null)).status());
		assertEquals(404, app.dispatchRequest(request("/wo/page.js", false, "")).status());
		assertEquals(200, app.dispatchRequest(request("/1/wo/logo.png", false, null)).status());
		assertEquals(200, app.dispatchRequest(request("/wo/1.0", false, null)).status());
		assertEquals(200, app.dispatchRequest(request("/wo/logo.png", false, "http://host/other")).status());
	}

	@Test
	public void appendToResponseComputesWebObjectsURLAndRequestSecurity() throws Exception {
		Application app = TestApplications.start(null);
		assertFalse(app.wasMainInvoked());
		// webObjectsURL is checked only after appendToResponse has run with a context on the test
		// request.
		app.appendToResponse(new WOResponse(), new WOContext(request("/wo/1.0", false, null)));
		assertEquals(PREFIX, app.webObjectsURL());
		assertTrue(IQRequestUtil.isRequestSecure(request("/wo/1.0", true, null)));
		assertFalse(IQRequestUtil.isRequestSecure(request("/wo/1.0", false, null)));
	}

	/** A request for PREFIX + path, with its servlet request under userInfo's "HttpServletRequest". */
	private static WORequest request(String path, boolean secure, String referer) {
		// Drops the scheme and host from PREFIX, giving /App/WebObjects/Example.woa followed by
		// path.
		String uri = PREFIX.substring(PREFIX.indexOf("/App")) + path;
		Object servletRequest = Proxy.newProxyInstance(ApplicationRequestTest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(proxy, method, args) -> method.getName().equals("isSecure") ? secure : new StringBuffer(PREFIX + path));
		// A null referer gives no header map at all, so the request has no referer header rather
		// than an empty one.
		return new WORequest("GET", uri, "HTTP/1.1", referer == null ? null : Collections.singletonMap("referer", referer), null,
				new NSDictionary<String, Object>(servletRequest, "HttpServletRequest"));
	}
}
