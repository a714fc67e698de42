package com.renrevia.foundation.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renrevia.servletfilter.FilterServer;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class IQSessionFilterTest {

	/**
	 * A first request gets a new ID in its HTTP session and in the response header; a request with
	 * the session cookie keeps it; an ID sent as a parameter replaces it.
	 */
	@Test
	public void attachesTheIdToSessionAndResponse() throws Exception {
		FilterServer server = new FilterServer(new IQSessionFilter(), "onlyDetatchIQSessionID", "false");
		try {
			HttpURLConnection first = server.get("/echo");
			String id = first.getHeaderField(IQSession.IQ_SESSION_ID_KEY);
			assertNotNull(id);
			assertTrue(FilterServer.body(first).contains("session IQ_SESSION_ID=" + id));
			String cookie = first.getHeaderField("Set-Cookie").split(";")[0];
			assertEquals(id, server.get("/echo", "Cookie", cookie).getHeaderField(IQSession.IQ_SESSION_ID_KEY));
			HttpURLConnection own = server.get("/echo?IQ_SESSION_ID=mine", "Cookie", cookie);
			assertEquals("mine", own.getHeaderField(IQSession.IQ_SESSION_ID_KEY));
			assertTrue(FilterServer.body(server.get("/echo", "Cookie", cookie)).contains("session IQ_SESSION_ID=mine"));
		} finally {
			server.stop();
		}
	}

	/** The header still reaches the client when the servlet has flushed its body. */
	@Test
	public void headerSurvivesAFlushedBody() throws Exception {
		HttpServlet flushing = new HttpServlet() {
			protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
				resp.getWriter().print("hello");
				resp.flushBuffer();
			}
		};
		FilterServer server = new FilterServer(new IQSessionFilter(), flushing, "onlyDetatchIQSessionID", "false");
		try {
			HttpURLConnection c = server.get("/hello");
			assertEquals("hello", FilterServer.body(c));
			assertNotNull("no IQ session id header", c.getHeaderField(IQSession.IQ_SESSION_ID_KEY));
		} finally {
			server.stop();
		}
	}
}
