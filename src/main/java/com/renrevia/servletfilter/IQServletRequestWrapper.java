/*
 * Serves parameters from its own mutable copy of the wrapped request's parameter map, so values
 * written through getParameterMap are what later readers see.
 */
package com.renrevia.servletfilter;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * wrapper class for http servlet request
 *
 */
public class IQServletRequestWrapper extends HttpServletRequestWrapper  {

	
	/**
	 * getParameterMap returns this same map, so changes land here rather than in the wrapped
	 * request; values are expected to be String[].
	 */
	private final Map _mapParameters = new HashMap();

    public IQServletRequestWrapper(HttpServletRequest servletRequest) {
        super(servletRequest);

        try{
	        // If copying fails the map stays empty, and getParameter then falls back to the
	        // wrapped request.
	        _mapParameters.putAll(super.getParameterMap());
	    }catch(Exception e)
	    {}
    }

    @Override
	public String getParameter(String paramName) {

        // Returns the first value; the wrapped request is asked only when the key is absent from
        // the copy.
        String[] values = (String[]) _mapParameters.get(paramName);
        
        if(values != null) {
            return values[0];
        }
        else if(paramName != null && !_mapParameters.containsKey(paramName)) {
            return super.getParameter(paramName);
        }
        else {
            return null;
        }
    }

    @Override
	public Map getParameterMap() {

        return _mapParameters;
    }

    @SuppressWarnings("rawtypes")
	@Override
	public Enumeration getParameterNames() {

        return Collections.enumeration(_mapParameters.keySet());
    }

    @Override
	public String[] getParameterValues(String name) {

        return (String[]) _mapParameters.get(name);
    }

}
