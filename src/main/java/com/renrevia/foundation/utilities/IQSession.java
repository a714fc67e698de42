/*
 * Keeps a per-request session id in the RequestInfo of the ArchExecution context, and a separate
 * per-thread user state. The setter and getIQSessionID work through assureContext and add a
 * RequestInfoImpl when none is present. The IfExists getters only read and return null when
 * anything is missing, and clearIQSessionID returns the id, then resets the whole context. The
 * user-state methods form a lifecycle: userThreadStarted marks a user thread, the logout flag may
 * then be set, and userThreadEnded drops the state.
 */
package com.renrevia.foundation.utilities;

import com.renrevia.infra.ArchExecution;
import com.renrevia.search.RequestInfo;
import com.renrevia.search.UserInfo;
import com.renrevia.search.impl.RequestInfoImpl;

import org.apache.log4j.Logger;

/**
 * Tracks the IQSessionID and the user thread state.
 */
public final class IQSession {

  private static final Logger logger = Logger.getLogger(IQSession.class.getName());
  
  /**
   * Used as the request parameter name, header name and HTTP session attribute name for the id.
   */
  public static final String IQ_SESSION_ID_KEY = "IQ_SESSION_ID";
  public static final String IQ_SESSION_TERMINATED_EXPLICITLY = "IQ_SESSION_TERMINATED_EXPLICITLY";
  public static final String IQ_ATLEAST_ONE_REQUEST_COMPLETED = "IQ_ATLEAST_ONE_REQUEST_COMPLETED";

  /**
   * Holds a value only between userThreadStarted and userThreadEnded on the same thread.
   */
  private static final ThreadLocal<UserState> threadLocalUserState = new ThreadLocal<UserState>();
  
  private static class UserState {
    private boolean logoutEventLogged;
  }
  
  public enum Propgation {
    USE_FG_IQ_SESSION_ID, DO_NOT_USE_FG_IQ_SESSION_ID
  }
  
  /**
   * Sets the IQSessionID in the current executionContext
   * @param iqSessionID
   */
  public static void setIQSessionID(
      String iqSessionID
      ) {
    // An existing RequestInfo keeps its other fields and only has its id replaced.
    ArchExecution executionContext = ArchExecution.assureContext();
    
    RequestInfo requestInfo = executionContext.getRequestInfo();
    
    if (null != requestInfo) {
      requestInfo.setSessionId(iqSessionID);
    } else {
      requestInfo = new RequestInfoImpl();
      
      requestInfo.setSessionId(iqSessionID);
      
      executionContext.setRequestInfo(requestInfo);
    }
    
  }
  
  /**
   * Returns IQSessionID if there is a thread context, else creates a new IQSessionID
   * @return IQSessionID
   */
  public static String getIQSessionID() {
    String iqSessionID = null;
    
    ArchExecution executionContext = ArchExecution.assureContext();
    
    RequestInfo requestInfo = executionContext.getRequestInfo();
    if (null != requestInfo) {
      iqSessionID = requestInfo.getSessionId();
      // When there is no id yet, the context's UUID becomes the id and is stored, so repeated
      // calls within one context return the same value.
      if (null == iqSessionID) {
        iqSessionID = executionContext.getUUID().toString();
        
        requestInfo.setSessionId(iqSessionID);
      }
    } else {
      requestInfo = new RequestInfoImpl();
      iqSessionID = executionContext.getUUID().toString();
      
      requestInfo.setSessionId(iqSessionID);
      
      executionContext.setRequestInfo(requestInfo);
    }
    
    return iqSessionID;
  }
  
  /**
   * Clears the the IQSessionID in the current executionContext
   * @return last IQSessionID before clearing the value
   */
  public static String clearIQSessionID() {
    String iqSessionID = null;
    
    // The context is reset in finally, so it is cleared even if reading the id throws.
    try {
      iqSessionID = getIQSessionIDIfExists();
    } finally {
      ArchExecution.resetContext();
    }
    
    return iqSessionID;
  }
  
  /**
   * Returns the current IQSessionID if found, null if it does not exist
   * @return IQSessionID if found, null otherwise
   */
  public static String getIQSessionIDIfExists() {
    String iqSessionID = null;
    
    // Uses archContext with a null check rather than assureContext, so a missing context yields
    // null instead of being set up.
    ArchExecution executionContext = ArchExecution.archContext();
    if (null != executionContext) {
      RequestInfo requestInfo = executionContext.getRequestInfo();
      if (null != requestInfo) {
        iqSessionID = requestInfo.getSessionId();
      }
    }
    
    return iqSessionID;
  }

  public static UserInfo getUserInfoIfExists() {
    UserInfo userInfo = null;
    
    ArchExecution executionContext = ArchExecution.archContext();
    if (null != executionContext) {
      RequestInfo requestInfo = executionContext.getRequestInfo();
      if (null != requestInfo) {
        userInfo = requestInfo.getUserInfo();
      }
    }
    
    return userInfo;
  }

  public static boolean isUserThread() {
    final UserState userState = threadLocalUserState.get();
    return (userState != null);
  }

  public static boolean hasLoggedTheLogoutEvent() {
    final UserState userState = threadLocalUserState.get();
    return (userState != null && userState.logoutEventLogged);
  }
  
  /**
   * Does nothing outside a user thread, so hasLoggedTheLogoutEvent stays false there.
   */
  public static void loggedTheLogoutEvent() {
    final UserState userState = threadLocalUserState.get();
    if (userState != null) {
      userState.logoutEventLogged = true;
    }
  }

  public static void userThreadStarted() {
    // A fresh state each time, so a reused thread starts with the logout flag cleared.
    final UserState userState = new UserState();
    threadLocalUserState.set(userState);
  }

  public static void userThreadEnded() {
    threadLocalUserState.set(null);
  }

}
