/*
 * Runs a filter under test in a real HTTP server for client-side tests. A constructor wires and
 * starts the server, get builds connections to it, body reads a response, and stop shuts it down.
 * Tests pair each construction with stop in a finally block.
 */
package com.renrevia.servletfilter;

import com.renrevia.example.EchoServlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.http.HttpServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Embedded Jetty on a free port of this machine's loopback address: one filter with its
 * init-params in front of a servlet (the sample's EchoServlet unless given) mapped to "/".
 */
public class FilterServer {

	/**
	 * The textual loopback address, used both to bind the server and to build request URLs, so
	 * clients reach the same interface the server listens on.
	 */
	public static final String HOST = InetAddress.getLoopbackAddress().getHostAddress();

	/**
	 * Port 0 lets the operating system pick a free port; get reads the real port back from the
	 * connector.
	 */
	private final Server server = new Server(new InetSocketAddress(HOST, 0));

	public FilterServer(Filter filter, String... initParams) throws Exception {
		this(filter, new EchoServlet(), initParams);
	}

	public FilterServer(Filter filter, HttpServlet servlet, String... initParams) throws Exception {
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		FilterHolder holder = new FilterHolder(filter);
		// initParams are name/value pairs taken two at a time, so the array must hold an even
		// number of entries.
		for (int i = 0; i < initParams.length; i += 2) {
			holder.setInitParameter(initParams[i], initParams[i + 1]);
		}
		// The filter covers every path, for direct requests only; forwards and includes do not
		// pass through it.
		context.addFilter(holder, "/*", EnumSet.of(DispatcherType.REQUEST));
		context.addServlet(new ServletHolder(servlet), "/");
		server.setHandler(context);
		// Starting here means a constructed FilterServer already accepts requests.
		server.start();
	}

	/** A GET of pathAndQuery with the given header name/value pairs; redirects are not followed. */
	public HttpURLConnection get(String pathAndQuery, String... headers) throws IOException {
		// Reads the port chosen at bind time from the first connector.
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + HOST + ":" + port + pathAndQuery).openConnection();
		// Redirects are left unfollowed so tests can see a 302 status and its Location header.
		c.setInstanceFollowRedirects(false);
		for (int i = 0; i < headers.length; i += 2) {
			c.setRequestProperty(headers[i], headers[i + 1]);
		}
		return c;
	}

	public static String body(HttpURLConnection c) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A status of 400 or more has its body on the error stream, since getInputStream throws
		// for those.
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			in.transferTo(out);
		}
		// ISO-8859-1 maps each byte to one char, so any byte sequence decodes without loss.
		return out.toString(StandardCharsets.ISO_8859_1);
	}

	public void stop() throws Exception {
		server.stop();
	}
}
