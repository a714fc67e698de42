/*
 * Lets a request through only when its URL passes isURLPatternAllowed and, for paths containing
 * "/~secure/" from hosts outside the allow set, a "token" query value decrypts to four
 * comma-separated parts that agree with the request. Those parts are checked in this order: the
 * timestamp against the expiry window, then the user agent, the last segment of the servlet path
 * and the remote address. Any failed check sends either a redirect or a 403, and the chain is then
 * not called. init fills the redirect, expiry, allow set and pattern that every doFilter call
 * reads.
 */
package com.renrevia.servletfilter;

import com.renrevia.foundation.utilities.CVEncryption;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.owasp.esapi.Encoder;
import org.owasp.esapi.Validator;
import org.owasp.esapi.reference.DefaultEncoder;
import org.owasp.esapi.reference.DefaultValidator;

/**
 * Renrevia Multimedia Filter
 * Params
 *   redirectURL           This is  where to redirect if there is an authentication failure or no 
 *                         authentication information is passed in
 *   cookieExpireMinutes   number of minutes to expire a link passed in
 *   allowIPs              comma delimited list of hosts that should never be checked 
 *   allowedURLPatterns    regular expression that WebObjects URLs must match
 * Notes: 
 * Query string should contain a single var token & passed in value. The token's value is the
 * encrypted version of a value in the format 'filename,useragent,timestamp,IP'.
 */
public class IMServletFilter implements Filter {

	public static Logger logger = Logger.getLogger(IMServletFilter.class);
	private String redirect = "";
	/**
	 * Token lifetime in minutes; init replaces it only when cookieExpireMinutes parses as an int.
	 */
	private int expireMins = 10;
	/**
	 * Host names that skip the token check, matched exactly against getRemoteHost after init trims
	 * each entry.
	 */
	private HashSet<String> allowSet = new HashSet<String>();
	private String allowedPatterns = ".*/WebObjects.*.woa/wo/.*\\.[0-9]+";

	/**
	 * Name of an ESAPI validation rule; the regex it stands for comes from the ESAPI
	 * configuration, not from this class.
	 */
	private static final String VALIDATE_URL_TYPE = "URL";

	/**
	 * Get ESAPI instance
	 */
	private static final Encoder encoder = DefaultEncoder.getInstance();
	/**
	 * Get the default implementation of Validator from ESAPI. see
	 * ESAPI.properties for validation rules
	 */
	private static final Validator validator = new DefaultValidator(encoder);

	public void destroy() {
		logger = null;
		redirect = null;
		allowSet = null;
		allowedPatterns = null;

	}

	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
			throws IOException, ServletException {
		HttpServletRequest hsr = (HttpServletRequest) servletRequest;
		HttpServletResponse resp = (HttpServletResponse) servletResponse;
		boolean continueFilter = true;
		boolean denied = false;
		String path = hsr.getServletPath(); // or ContextPath ... ?
		String host = hsr.getRemoteHost();

		String queryString = hsr.getQueryString();
		// since wowebadaptor can cause RequestDispatcher to be used, this is
		// required
		if (queryString == null) {
			// When the request reached this filter through a forward, the original query string is
			// kept in this standard attribute.
			queryString = (String) hsr.getAttribute("javax.servlet.forward.query_string");
		}

		if (logger.isDebugEnabled())
			logger.debug("Starting doFilter(): path=" + path + " host=" + host);

		// ESAPI
		if (isURLPatternAllowed(hsr)) {

			try {
				// Paths without "/~secure/" skip the token check; a null path leaves
				// continueFilter set.
				if (path != null && path.indexOf("/~secure/") < 0) {
					if (logger.isDebugEnabled())
						logger.debug("not a secure path");
					continueFilter = false;
				}

				// what about case variances... ?
				if (logger.isDebugEnabled())
					logger.debug("path=" + path);

				// Allowed hosts also skip the token check, even on secure paths.
				if ((host != null) && (!host.equals("")) && (allowSet.contains(host))) {
					if (logger.isDebugEnabled())
						logger.debug("Allowed host... ");

					continueFilter = false;
				}

				if (logger.isDebugEnabled())
					logger.debug("continueFilter=" + continueFilter);

				if (continueFilter) {
					String token = null;
					if ((queryString != null) && (queryString.indexOf("token=") > -1)) {

						// Takes the text after "token=" up to the next "&"; for example
						// "a=1&token=XYZ&b=2" gives "XYZ".
						queryString = queryString.substring(queryString.indexOf("token=") + 6);
						if (queryString != null) {
							token = queryString.substring(0, queryString.indexOf("&") > -1 ? queryString
									.indexOf("&") : queryString.length());
						}

					}

					if (token == null) {
						if (logger.isDebugEnabled())
							logger.debug("No token passed in");
						denied = true;
						processError(resp, hsr);
					} else {
						if (logger.isDebugEnabled())
							logger.debug("TOKEN! " + token);
						// An exception thrown here, or by parseLong below, is handled by the catch
						// block, which denies the request.
						String tokenvals = CVEncryption.decryptUrl(token);
						String[] tokenParts = tokenvals.split(",");
						if ((tokenParts == null) || (tokenParts.length != 4)) {
							if (logger.isDebugEnabled())
								logger.debug("vals <> 4");
							denied = true;
							processError(resp, hsr);
						} else {
							String filename = tokenParts[0];
							String uagent = tokenParts[1];
							String ip = tokenParts[3];

							long time = Long.parseLong(tokenParts[2]);
							Date now = new Date();
							// With expireMins 10 the window is 600000 ms, so a timestamp more than
							// ten minutes old is rejected; a timestamp exactly at the limit
							// passes.
							if (time < (now.getTime() - (60000 * expireMins))) {
								// time > expireMins
								if (logger.isDebugEnabled())
									logger.debug("expired");
								denied = true;
								processError(resp, hsr);

							} else if (time > now.getTime()) {
								if (logger.isDebugEnabled())
									logger.debug("from the future?? ");
								denied = true;
								processError(resp, hsr);
							} else {
								String useragent = hsr.getHeader("user-agent");
								if (logger.isDebugEnabled())
									logger.debug("User-agent = " + useragent);
								// handle failover... and app server
								// differences..?
								if ((useragent == null) || useragent.equals("")) {
									useragent = hsr.getHeader("User-agent");
									if ((useragent == null) || useragent.equals("")) {
										useragent = hsr.getHeader("User-Agent");
										if ((useragent == null) || useragent.equals("")) {
											// When all three lookups are empty the request is
											// denied here, and the block below is skipped because
											// useragent is still empty.
											denied = true;
											processError(resp, hsr);
										}
									}
								}

								if ((useragent != null) && !useragent.equals("")) {
									// they can mix and match , so we take them
									// out
									useragent = useragent.replace(",", "");

									if (useragent.equals(uagent)) // might have
																	// more
																	// issues
																	// here
									{
										// Takes the last segment of the servlet path, for example
										// "/~secure/media/clip.mp4" gives "clip.mp4"; a backslash
										// is used only when the path has no slash.
										String reqfilename = path;
										if (reqfilename.indexOf("/") > -1) {
											reqfilename = path.substring(path.lastIndexOf("/") + 1, path.length());
										} else if (reqfilename.indexOf("\\") > -1) {
											reqfilename = path.substring(path.lastIndexOf("\\") + 1, path.length());
										}

										if (logger.isDebugEnabled()) {
											logger.debug("filename = " + filename);
											logger.debug("reqfilename " + reqfilename);
										}

										if (filename.equals(reqfilename)) {
											String remoteIP = hsr.getRemoteAddr();
											if (logger.isDebugEnabled()) {
												logger.debug("Remote IP = " + remoteIP);
												logger.debug("current ip = " + ip);
											}
											// This is the last check: when the addresses are
											// equal, denied stays false and the chain runs.
											if (!ip.equals(remoteIP)) {
												if (logger.isDebugEnabled())
													logger.debug("IP addresses do not match");
												denied = true;
												processError(resp, hsr);
											}
										}

										else {
											if (logger.isDebugEnabled())
												logger.debug("Filenames do not match. Error");
											denied = true;
											processError(resp, hsr);
										}
									} else {
										if (logger.isDebugEnabled())
											logger.debug("User agents do not match ");
										// Logs every request header at debug level to help explain
										// the mismatch.
										Enumeration hn = hsr.getHeaderNames();
										while (hn.hasMoreElements()) {
											String hvals = (String) hn.nextElement();
											if (logger.isDebugEnabled())
												logger.debug(" header name:" + hvals + "  val:"
														+ hsr.getHeader(hvals));
										}
										denied = true;
										processError(resp, hsr);
									}
								}
							}
						}
					}
					if (logger.isDebugEnabled())
						logger.debug("end of filter");
				}
			} catch (Exception e) {
				// On any exception the redirect carries no "?URL=" suffix, unlike processError.
				denied = true;
				logger.error(e, e);
				if ((redirect != null) && !redirect.equals("")) {
					resp.sendRedirect(redirect);
				} else {
					resp.sendError(HttpServletResponse.SC_FORBIDDEN);
				}
			}
			// Requests that skipped the token check because of their path or host also reach the
			// chain here.
			if (!denied) {
				filterChain.doFilter(servletRequest, servletResponse);
			}

		} else {
			if (logger.isDebugEnabled())
				logger.debug("URL " + hsr.getRequestURL() + " is not allowed");
			try {
				// A disallowed URL never reaches the chain; only the error response is sent.
				processError(resp, hsr);
			} catch (Exception e) {
				logger.error(e, e);
				if ((redirect != null) && !redirect.equals("")) {
					resp.sendRedirect(redirect);
				} else {
					resp.sendError(HttpServletResponse.SC_FORBIDDEN);
				}
			}
		}

	}

	/**
	 * Sends a redirect to the configured URL with the servlet path as its URL parameter, or a 403
	 * when no redirect is set. Callers set denied before calling it, so the chain is skipped
	 * afterwards.
	 */
	public void processError(HttpServletResponse resp, HttpServletRequest req) throws Exception {

		if ((redirect != null) && !redirect.equals("")) {
			resp.sendRedirect(redirect + "?URL=" + req.getServletPath());
		} else {
			resp.sendError(HttpServletResponse.SC_FORBIDDEN);
		}
	}

	public void init(FilterConfig filterConfig) throws ServletException {

		if (logger.isDebugEnabled())
			logger.debug(" REDIRECT TO " + filterConfig.getInitParameter("redirectURL"));
		// May be null when the parameter is absent; every error path then sends a 403 instead of a
		// redirect.
		redirect = filterConfig.getInitParameter("redirectURL");

		String expire = filterConfig.getInitParameter("cookieExpireMinutes");
		if ((expire != null) && (!expire.trim().equals(""))) {
			try {
				// A value that does not parse leaves the default of 10.
				expireMins = Integer.parseInt(expire);
			} catch (NumberFormatException e) {
				expireMins = 10;
			} // end of trycatch
		} // end of if ()

		String allow = filterConfig.getInitParameter("allowIPs");
		if ((allow != null) && (!allow.trim().equals(""))) {
			// For example "hostA, hostB" adds "hostA" and "hostB".
			String[] allows = allow.split(",");
			for (int i = 0; i < allows.length; i++) {
				allowSet.add(allows[i].trim());
			} // end of for ()
		} // end of if ()

		// Only a missing parameter restores the default; an empty value is kept as it is.
		allowedPatterns = filterConfig.getInitParameter("allowedURLPatterns");
		if (allowedPatterns == null) {
			allowedPatterns = ".*/WebObjects.*.woa/wo/.*\\.[0-9]+";
		}

		if (logger.isDebugEnabled())
			logger.debug(">>>>> FILTER INIT: allowed pattern:" + allowedPatterns);

	} // end of init ()

	/**
	 * ESAPI integration
	 * 
	 * @param req
	 * @return
	 */
	@SuppressWarnings("unused")
	private boolean isURLPatternAllowed(HttpServletRequest req) {
		// Stays false when a "WebObjects" URL fails ESAPI validation or the pattern.
		boolean result = false;
		String url = req.getRequestURL().toString();
		if (logger.isDebugEnabled())
			logger.debug("Incoming request URL to match: " + url);

		// ESAPI checks
		if (url != null) {

			// URLs without "WebObjects" are allowed at once; this test is case-sensitive, while
			// the ".woa/wo" test below ignores case.
			if (url.contains("WebObjects")) {

				// Arguments are a context name, the input, the rule name, a maximum length,
				// allowNull false and canonicalize false.
				if (validator.isValidInput("requestURL", url, IMServletFilter.VALIDATE_URL_TYPE, Integer.MAX_VALUE,
						false, false)) {
					if (!url.toLowerCase().contains(".woa/wo")) {
						return true;
					}

					if (logger.isDebugEnabled())
						logger.debug(">>>>>> was a WO URL");
					// matches() must cover the whole URL, not just a part of it.
					if (url.matches(allowedPatterns)) {
						result = true;
					} else {
						result = false;
					}
					if (logger.isDebugEnabled())
						logger.debug("WO URL isURLPatternAllowed=" + result);
				}
			} else {
				result = true;
			}

		}
		if (logger.isDebugEnabled())
			logger.debug("isURLPatternAllowed=" + result);
		return result;
	}

}
