package com.renrevia.example;

import com.renrevia.foundation.utilities.CVEncryption;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Collections;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The plain servlet behind the filters of example/webapp: answers each request with the
 * parameters it received, one "name=value" line each, and the IQ_SESSION_ID of the HTTP session.
 * A "file" parameter also gets a line "token=..." with an IMServletFilter token for that file name
 * and the request's user agent, made "minutesAgo" minutes ago (default 0).
 */
public class EchoServlet extends HttpServlet {

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		resp.setContentType("text/plain");
		PrintWriter out = resp.getWriter();
		for (Object name : Collections.list(req.getParameterNames())) {
			out.println(name + "=" + String.join(",", Arrays.asList(req.getParameterValues((String) name))));
		}
		HttpSession session = req.getSession(false);
		if (session != null) {
			out.println("session IQ_SESSION_ID=" + session.getAttribute("IQ_SESSION_ID"));
		}
		String file = req.getParameter("file");
		if (file != null) {
			String ago = req.getParameter("minutesAgo");
			long millis = System.currentTimeMillis() - 60000L * (ago == null ? 0 : Long.parseLong(ago));
			String agent = String.valueOf(req.getHeader("User-Agent")).replace(",", "");
			out.println("token=" + CVEncryption.encryptUrl(file + "," + agent + "," + millis + "," + req.getRemoteAddr()));
		}
	}
}
