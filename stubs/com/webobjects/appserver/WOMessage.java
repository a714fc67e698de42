// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.appserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class WOMessage {
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public static String defaultEncoding() {
        return "UTF-8";
    }

    /** Note the order: the value comes first, then the header name. */
    public void setHeader(String value, String key) {
        headers.put(key.toLowerCase(), value);
    }

    public String headerForKey(String key) {
        return headers.get(key.toLowerCase());
    }
}
