package com.renrevia.foundation.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renrevia.servletfilter.FilterServer;

import java.net.HttpURLConnection;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class IQObjectStoreAssigningFilterTest {

	/** The session holder of the coordinator holder that the servlet's thread had, or null. */
	private static final AtomicReference<IQSessionOSHolder> seen = new AtomicReference<IQSessionOSHolder>();

	private static final HttpServlet probe = new HttpServlet() {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) {
			IQOSHolder holder = IQECManager.instance() == null ? null : IQECManager.instance().getThreadLocalHolderIfExists();
			seen.set(holder == null ? null : holder.getSessionHolder());
		}
	};

	private static IQSessionOSHolder request(FilterServer server, String path, String... headers) throws Exception {
		seen.set(null);
		assertEquals(200, server.get(path, headers).getResponseCode());
		return seen.get();
	}

	@Test
	public void passesThroughWithPoolingOff() throws Exception {
		boolean pooling = IQObjectStoreAssigningFilter.usesObjectStorePooling();
		IQObjectStoreAssigningFilter.setUseObjectStorePooling(false);
		// false: a filter's init sets the parameter for all, and IQECManager's first initialization reads it
		FilterServer server = new FilterServer(new IQObjectStoreAssigningFilter(), probe, "attachObjectStoreToHttpSession", "false");
		try {
			assertNull(request(server, "/page"));
		} finally {
			server.stop();
			IQObjectStoreAssigningFilter.setUseObjectStorePooling(pooling);
		}
	}

	/** Pooling on: a page request gets a coordinator holder kept in its HTTP session; an image none. */
	@Test
	public void attachesASessionCoordinatorWithPoolingOn() throws Exception {
		Properties props = new Properties();
		// MultiEOF initializes once per JVM: the same settings as MultiEOFTest
		props.setProperty("multieof.objectstorepool.max_coordinators", "2");
		props.setProperty("multieof.ecmanager.use_session_read_only_ec", "true");
		TestApplications.start(props);
		assertTrue(IQECManager.initializeIfNecessary());
		FilterServer server = new FilterServer(new IQObjectStoreAssigningFilter(), probe, "attachObjectStoreToHttpSession", "true");
		try {
			seen.set(null);
			HttpURLConnection first = server.get("/page");
			assertEquals(200, first.getResponseCode());
			IQSessionOSHolder holder = seen.get();
			assertNotNull(holder);
			String cookie = first.getHeaderField("Set-Cookie").split(";")[0];
			assertSame(holder, request(server, "/page", "Cookie", cookie));
			assertNull(request(server, "/logo.png", "Cookie", cookie));
		} finally {
			server.stop();
		}
	}
}
