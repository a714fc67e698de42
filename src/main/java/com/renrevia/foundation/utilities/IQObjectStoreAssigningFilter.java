package com.renrevia.foundation.utilities;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Servlet filter that, only while object store pooling is on, may attach a thread-local object
 * store holder to a request and detaches it in the finally block, whatever the filter chain does.
 */
public class IQObjectStoreAssigningFilter implements Filter {
    
  private static final Logger logger = Logger.getLogger(IQObjectStoreAssigningFilter.class);
  
  /**
   * Image URIs ending in one of these extensions, in any case, never get an object store.
   */
  private static final String RX_SKIP_STR = "\\.(?:gif|jpeg|jpg|png|tiff)$";
  private static final Pattern RX_SKIP = Pattern.compile(RX_SKIP_STR, Pattern.CASE_INSENSITIVE);
  
  private ServletContext servletContext = null;
  /**
   * Caches the per-URI decision for .css and .js requests, so each distinct URI costs at most one
   * resource lookup per racing thread.
   */
  private ConcurrentMap<String, Boolean> osAssignableURLMap = new ConcurrentHashMap<String, Boolean>();
  private final AtomicInteger requestCounter = new AtomicInteger();
  
  /**
   * Null means pooling was never set, and usesObjectStorePooling() treats that as false.
   */
  private static Boolean usesObjectStorePooling = null;
  private static boolean attachObjectStoreToHttpSession = false;
  
  /**
   * Attaching needs both pooling and the init parameter; either one alone is not enough.
   */
  private static boolean shouldAttachObjectStoreToHttpSession() {
    return usesObjectStorePooling() && attachObjectStoreToHttpSession;
  }
  
  public static boolean attachObjectStoreToHttpSession() {
    return attachObjectStoreToHttpSession;
  }
  
  public static void setUseObjectStorePooling(boolean useObjectStorePooling) {
    usesObjectStorePooling = useObjectStorePooling ? Boolean.TRUE : Boolean.FALSE;
    logger.info("MultiOSC: useObjectStorePooling is set to:"+useObjectStorePooling);
  }
  
  public static boolean usesObjectStorePooling() {
    return usesObjectStorePooling != null && usesObjectStorePooling;
  }
  
  public void init(FilterConfig filterConfig) throws ServletException {
    final String attachObjectStoreToHttpSessionStr = filterConfig.getInitParameter("attachObjectStoreToHttpSession");
    logger.info("MultiOSC: attachObjectStoreToHttpSession = "+attachObjectStoreToHttpSessionStr);
    // The parameter is read into a static field, so the last filter instance initialized decides
    // for all. A missing value parses to false.
    attachObjectStoreToHttpSession = Boolean.parseBoolean(attachObjectStoreToHttpSessionStr);
    servletContext = filterConfig.getServletContext(); 
  }
  
  /**
   * Returns false for a null URI. Other URIs return true unless they are images. For .css and .js,
   * returns true only when the resource is not inside the webapp or its path is malformed.
   */
  private boolean canAssignObjectStore(String requestURI) {
    
    if (requestURI == null) {
      return false;
    }
    
    // we should decide if we need to attach an object store ...
    if (!requestURI.endsWith(".css") && !requestURI.endsWith(".js")) {
      return !RX_SKIP.matcher(requestURI).find();
    }
    
    // ok, there's a CSS or JS file ... we can only assign an OS if that resource does not live inside the webapp
    Boolean assign = osAssignableURLMap.get(requestURI);
    if (assign == null) {
      try {
        URL url = servletContext.getResource(requestURI);
        if (logger.isTraceEnabled()) {
          logger.info("MultiOSC: RequestURI:"+requestURI+", url:"+url);
        }
        assign = url != null ? Boolean.FALSE : Boolean.TRUE;
      }
      catch (MalformedURLException ex) {
        assign = Boolean.TRUE;
      }
      // putIfAbsent keeps the first stored value if two threads computed the decision at once.
      osAssignableURLMap.putIfAbsent(requestURI, assign);
    }
    
    if (logger.isTraceEnabled()) {
      logger.info("MultiOSC: RequestURI:"+requestURI+", assign:"+assign);
    }

    return assign;
    
  }

  @Override
  public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse,
      FilterChain filterChain) throws IOException, ServletException {

    boolean assignOSC = false;
    String requestID = null;
    String requestURI = null;
    String requestURIAndQuery = null;
    boolean shouldDetach = false;
    
    try {
      
      // split up the request into parts we need to decide whether we want to assign a thread local object store to the request
      if (usesObjectStorePooling() && servletRequest instanceof HttpServletRequest) {
        
        final HttpServletRequest request = (HttpServletRequest) servletRequest;
        requestURI = request.getRequestURI();
        String queryString = request.getQueryString();
        if (queryString == null) {
          queryString = (String) request.getAttribute("javax.servlet.forward.query_string");
        }
        // Gives "uri?null" when no query string was found. It is used only for logging and detach.
        requestURIAndQuery = requestURI + "?" + queryString;
        
        if (shouldAttachObjectStoreToHttpSession()) {
          assignOSC = canAssignObjectStore(requestURI);
        }
        
        // detach an object store coordinator if
        // (a) we attached one to this request, or
        // (b) object stores are not attached to the http session (iMWS)
        final boolean isIMWS = !shouldAttachObjectStoreToHttpSession();
        // Either an object store was attached here, or attaching to the HTTP session is off. In
        // both cases this request must detach in the finally block.
        shouldDetach = assignOSC || isIMWS;
        
        if (logger.isTraceEnabled() && shouldDetach) {
          // Pads to a width of 6, so counter value 42 becomes "    42". Without trace logging,
          // requestID stays null.
          requestID = String.format("%6s", requestCounter.incrementAndGet());
          IQECManager.instance().setRequestID(requestID);
          logger.info("MultiOSC: START: ReqID: "+requestID+", "+StringUtils.toId(Thread.currentThread())+" =========================== "+requestURIAndQuery);
        }
        
        if (assignOSC) {
          IQECManager.instance().assignThreadLocalHolder(request, requestID,  logger.isTraceEnabled());
        }

      }
      
      // Runs even when pooling is off or the request is not HTTP. In that case nothing is attached
      // or detached.
      filterChain.doFilter(servletRequest, servletResponse);
      
    } finally {
      
      if (shouldDetach) {
        IQECManager.instance().detachThreadLocalHolder(logger.isTraceEnabled(), requestID, requestURIAndQuery);
      }
      
    }

  }

  @Override
  public void destroy() {
    // do nothing.
  }

}
