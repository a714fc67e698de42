package com.renrevia.servletfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrevia.foundation.utilities.CVEncryption;

import org.junit.Test;

public class IMServletFilterTest {

	private static String token(long millis) {
		return token(millis, FilterServer.HOST);
	}

	private static String token(long millis, String ip) {
		return CVEncryption.encryptUrl("hello.txt,test agent," + millis + "," + ip);
	}

	/**
	 * A /~secure/ request without a token or with an expired one is redirected as processError
	 * does, as is a fresh one issued to another address; a fresh token for the same user agent and
	 * address, a non-secure path and an allowed host pass.
	 */
	@Test
	public void secureRequestsNeedAFreshToken() throws Exception {
		FilterServer server = new FilterServer(new IMServletFilter(), "redirectURL", "/denied", "cookieExpireMinutes", "10");
		FilterServer allowing = new FilterServer(new IMServletFilter(), "redirectURL", "/denied", "allowIPs", FilterServer.HOST);
		try {
			String[] agent = { "User-Agent", "test agent" };
			for (String query : new String[] { "", "?token=" + token(System.currentTimeMillis() - 11 * 60000L) }) {
				java.net.HttpURLConnection c = server.get("/files/~secure/hello.txt" + query, agent);
				assertEquals(302, c.getResponseCode());
				assertTrue(c.getHeaderField("Location"), c.getHeaderField("Location").endsWith("/denied?URL=/files/~secure/hello.txt"));
			}
			assertEquals(302, server.get("/~secure/hello.txt", agent).getResponseCode());
			assertEquals(200, server.get("/~secure/hello.txt?token=" + token(System.currentTimeMillis()), agent).getResponseCode());
			assertEquals(302, server.get("/~secure/hello.txt?token=" + token(System.currentTimeMillis()), "User-Agent", "other").getResponseCode());
			assertEquals(302, server.get("/~secure/hello.txt?token=" + token(System.currentTimeMillis(), FilterServer.HOST + "0"), agent).getResponseCode());
			assertEquals(200, server.get("/hello.txt", agent).getResponseCode());
			assertEquals(200, allowing.get("/~secure/hello.txt", agent).getResponseCode());
		} finally {
			server.stop();
			allowing.stop();
		}
	}
}
