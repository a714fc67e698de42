package com.renrevia.servletfilter;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class XSSFilterTest {

	/** The servlet behind the filter gets a script element stripped and a clean value unchanged. */
	@Test
	public void stripsScriptFromParameters() throws Exception {
		FilterServer server = new FilterServer(new XSSFilter(), XSSFilter.XSS_REGEX_PARAM_NAME, XSSFilter.DEFAULT_PATTERN + ":::javascript:");
		try {
			String body = FilterServer.body(server.get("/echo?clean=plain+text&q=hi%3Cscript%3Ealert(1)%3C/script%3Ethere&u=javascript:x"));
			assertEquals(new HashSet<String>(Arrays.asList("clean=plain text", "q=hithere", "u=x")), new HashSet<String>(Arrays.asList(body.split("\n"))));
		} finally {
			server.stop();
		}
	}
}
