package com.renrevia.servletfilter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.log4j.Logger;

/**
 * Filter implementation to strip off any XSS attacks from inputs received
 *
 */

public class XSSFilter implements Filter {

	public static final String XSS_REGEX_PARAM_NAME = "XSSRegEx";
	public static final String XSS_REGEX_DELIMITER = ":::";
	public static final String DEFAULT_PATTERN = "<(script)[^>]*>(.*?)</script>|</?script[^>]*>|<[^>]*[\\s/\"']on\\w+\\s*=[^>]*>";

    private FilterConfig config;
    private String [] XSSFilterPattern = null;
    PageContext pageContext = null;
	private ServletContext context;
	
    public static Logger logger = Logger.getLogger(XSSFilter.class);

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		IQServletRequestWrapper iqRequest = updateParams(request);
		if(iqRequest == null) {
			chain.doFilter(request, response);
		} else {

			chain.doFilter(iqRequest, response);
		}
	}

	/**
	 * 	Joins the strings, each followed by a comma.
	 * 
	 * @param  strings :: values to join
	 */
	private String formatStringArray(String[] strings) {
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<strings.length;i++) {
			sb.append(strings[i]);
			sb.append(",");
		}
		return sb.toString();

	}

//	 XSS filter
	/**
	 * 	Returns a request wrapper holding the stripped parameter values,
	 * 	or null if no parameter was changed
	 * 
	 * @param  request :: Incoming servlet request
	 */
	private IQServletRequestWrapper updateParams(ServletRequest request){
		Enumeration enumeration = request.getParameterNames();
		Map newValueMap = null;
		String key;
		String[] values;
		String[] newValues;
		
		IQServletRequestWrapper iqRequest = null;
		
		while(enumeration.hasMoreElements()) {
			key = (String) enumeration.nextElement();
			values = request.getParameterValues(key);
			newValues = stripXSSCode(values);
			if(newValues != null) {
				if(iqRequest == null) {
					iqRequest = new IQServletRequestWrapper((HttpServletRequest)request);
					
				}
				Map paramMap = iqRequest.getParameterMap();
				paramMap.put(key, newValues);
			}
		}
		return iqRequest;
	}
	
			
	/**
	 * 	Returns a String array with values stripped of XSS attack code attempts
	 * 
	 * @param  suspectStrings :: Array of user entered strings 
	 */
	private String[] stripXSSCode(String[] suspectStrings) {

		if (suspectStrings == null) {
			return null; 
		} 

		boolean altered = false; 
		String[] alteredStr = null; 
 
		int size = suspectStrings.length; 
 
		for (int i=0; i < size; i++) { 
			String suspect = suspectStrings[i];
			String filteredParam = stripXSSCode(suspect);
			if(filteredParam != null) {
				altered = true;
				if(alteredStr == null) {
					alteredStr = new String[size];
					System.arraycopy(suspectStrings, 0, alteredStr, 0, size);
				}
				alteredStr[i] = filteredParam;
			}
		}
 
		if(altered == true) {
			return alteredStr;
		} else {
			return null;
		}
	}
	
	/**
	 * 	Returns a String with values stripped of XSS attack code attempts
	 * 
	 * @param  suspect :: user entered strings 
	 */
	private String stripXSSCode(String suspect) {
		String filteredParam = null; 
		String openRegEx = null;
		
		String tempParam = suspect;
		boolean altered = false;
		
		if(XSSFilterPattern == null) {
			return null;
		}
		
		int size = XSSFilterPattern.length;
		for (int i=0; i < size; i++) { 
			openRegEx = XSSFilterPattern[i];
			filteredParam = stripXSSCode(tempParam, openRegEx);
			if(filteredParam != null) {
				tempParam = filteredParam;
				altered = true;
			}
		}
		
		if(altered) {
			return tempParam;
		} else {
			return null;
		}
	}
	
	/**
	 * 	Returns a String with values stripped of XSS attack code attempts
	 * 
	 * @param  suspect :: user entered strings, openRegEx :: the regex pattern
	 */
	private String stripXSSCode(String suspect, String openRegEx){
		
		if(openRegEx == null || openRegEx.equals("")) {
			return null;
		}
		StringBuffer result = new StringBuffer();
		Pattern pat = null;
		Matcher matcher;
		boolean changed = false;


		if(suspect == null || "".equals(suspect)) return null;

		pat = Pattern.compile(openRegEx, Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
		matcher = pat.matcher(suspect);

		while (matcher.find()) {
 		   matcher.appendReplacement(result, "");
 		   changed = true;
		} 
		matcher.appendTail(result);

		if(changed) {
			if(result.length() < suspect.length()) {
				String again = stripXSSCode(result.toString(), openRegEx);
				if(again != null) {
					return again;
				}
			}
			return result.toString();
		} else {
			return null;
		}
	}
	
	
	/**
	 * 	Returns the filter configuration object for this Filter
	 */
    protected FilterConfig getFilterConfig() {

		return config;
    }

    /**
     * 	Called by the web container to indicate to a filter that it is being placed into service.
     * 
     * @param  config :: The filter configuration object from which a filter can get
     * 	servlet context,filter name and init parameters.
     */
    public void init(FilterConfig config) throws ServletException {
    	
    	this.config = config; 
	    context = config.getServletContext();
	    String xssRegEx = config.getInitParameter(XSS_REGEX_PARAM_NAME);
	    if(xssRegEx != null && !"".equals(xssRegEx)) {
	    	try {
	    		XSSFilterPattern = xssRegEx.split(XSS_REGEX_DELIMITER);
	    	}catch(Exception e1) {}
	    }
	    
	    if(XSSFilterPattern == null) {
	    	XSSFilterPattern = new String[] { DEFAULT_PATTERN }; 
	    }
    }  
	
	/**
	 * 	Called by the web container to indicate to a filter that it is being taken out of service.
	 */
	public void destroy() { 	    
		
	} 

}
