package com.renrevia.foundation.utilities;

import com.renrevia.infra.ArchExecution;
import com.renrevia.search.RequestInfo;
import com.renrevia.search.UserInfo;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Attaches the IQSessionID to each request and clears it afterwards.
 */
public class IQSessionFilter implements Filter {

  private static final Logger logger = Logger.getLogger(IQSessionFilter.class.getName());
  
  /**
   * When true, no ID is attached and no header is sent, but the ID is still cleared after each
   * request.
   */
  private boolean onlyDetatchIQSessionID;
  
  @Override
  public void init(FilterConfig filterConfig) throws ServletException {
    final String onlyDetatchIQSessionIDStr = filterConfig.getInitParameter("onlyDetatchIQSessionID");
    logger.info("IQSessionID: onlyDetatchIQSessionID = " + onlyDetatchIQSessionIDStr);
    // A missing parameter leaves the field false.
    if (onlyDetatchIQSessionIDStr != null) {
      onlyDetatchIQSessionID = Boolean.parseBoolean(onlyDetatchIQSessionIDStr);
    }
  }

  @Override
  public void destroy() {
    // Doing nothing as of now
  }

  /**
   * Source order is request parameter, then header, then the HTTP session attribute, else a newly
   * generated ID. An ID from the request overwrites the one stored in the session.
   */
  private String attachIQSessionID(
      HttpServletRequest httpRequest
      ) {
    String iqSessionID = null;
    
    // getSession() creates an HTTP session if none exists, so every request reaching here gets
    // one.
    HttpSession session = httpRequest.getSession();
    
    iqSessionID = httpRequest.getParameter(IQSession.IQ_SESSION_ID_KEY);
    if (null == iqSessionID) {
      iqSessionID = httpRequest.getHeader(IQSession.IQ_SESSION_ID_KEY);
    }
    
    if (null == iqSessionID) {
      //the IQSessionID was not in the request, for internal calls we will check the http session and reuse the last key from session attribute
      iqSessionID = (String) session.getAttribute(IQSession.IQ_SESSION_ID_KEY);
      if (null == iqSessionID) {
        //There is no sessionID, generate a new one and add it to both the session and the execution context
        iqSessionID = IQSession.getIQSessionID();
        
        session.setAttribute(IQSession.IQ_SESSION_ID_KEY, iqSessionID);
      } else {
        //There is a sessionID in the http session, set it in the execution context
        IQSession.setIQSessionID(iqSessionID);
      }
    } else {
      //The sesssion ID was in the request, lets check if it differes from the one in session and log a warning
      String existingIQSessionID = (String) session.getAttribute(IQSession.IQ_SESSION_ID_KEY);
      if (null != existingIQSessionID && !existingIQSessionID.equals(iqSessionID)) {
        //Writing a warning, the IQSessionID was different than the one actually in session
        logger.warn("Http SessionID " + session.getId() + " had IQSessionID:" + existingIQSessionID +
              ", which is being overwritten with:" + iqSessionID + " from request!");
      }
      
      //Overwriting the session attribute with the new sessionID
      session.setAttribute(IQSession.IQ_SESSION_ID_KEY, iqSessionID);
      //Also setting a sessionID in the execution context
      IQSession.setIQSessionID(iqSessionID);
    }
    
    //Add any logged in user information to executionContext.
    UserInfo userInfo = (UserInfo) session.getAttribute("ANALYTICS_USER_INFO");
    // Every branch above stored a RequestInfo, so it is present here. A missing user attribute
    // sets null user info.
    final RequestInfo requestInfo = ArchExecution.assureContext().getRequestInfo();
    requestInfo.setUserInfo(userInfo);
    return iqSessionID;
  }
  
  @Override
  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
      throws IOException, ServletException {
    
    String iqSessionID = null;
    
    try {
      
      // Marks the thread before attaching, so code running in the chain sees a user thread.
      IQSession.userThreadStarted();

      if (request instanceof HttpServletRequest) {
        
        HttpServletRequest httpRequest = (HttpServletRequest)request;
        
        if (!onlyDetatchIQSessionID) {
          iqSessionID = attachIQSessionID(httpRequest);
          // Added before the chain runs, while the response is not yet committed. No header is
          // added in detach-only mode or for non-HTTP requests.
          if (null != iqSessionID && response instanceof HttpServletResponse) {
            ((HttpServletResponse)response).addHeader(IQSession.IQ_SESSION_ID_KEY, iqSessionID);
          }
        }
        
      }
      
      chain.doFilter(request, response);
      
    } finally {
      
      // Runs even in detach-only mode, so a reused thread never carries an ID into the next
      // request.
      final String lastIQSessionID = IQSession.clearIQSessionID();
      IQSession.userThreadEnded();
      
      if (response instanceof HttpServletResponse) {
        
        final HttpServletRequest httpRequest = ((HttpServletRequest)request);
        
        // getSession(false) does not create a session while the response is being finished.
        final HttpSession session = httpRequest.getSession(false);
        if (session != null) {
          session.setAttribute(IQSession.IQ_ATLEAST_ONE_REQUEST_COMPLETED, Boolean.TRUE);
        }
        
        // Logs only when the ID read back at the end differs from the one attached.
        if (logger.isTraceEnabled() && !onlyDetatchIQSessionID && 
            (lastIQSessionID == null || !lastIQSessionID.equals(iqSessionID))) {
          String queryString = httpRequest.getQueryString();
          if (queryString == null) {
            queryString = (String)httpRequest.getAttribute("javax.servlet.forward.query_string");
          }
          final String fullRequestURL = httpRequest.getRequestURI() + (queryString != null ? "?" + queryString : "");
          logger.debug("IQSessionID set:" + iqSessionID + ", lastIQSessionID:" + lastIQSessionID + ", fullRequestURL:" + fullRequestURL);
        }
        
      }
    }
  }
  
  public static void invalidateExplicitly(HttpSession httpSession) {
    // A null session is ignored.
    if (httpSession != null) {
      httpSession.invalidate();
    }
  }

}
