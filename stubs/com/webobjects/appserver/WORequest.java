// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.appserver;

import com.webobjects.foundation.NSDictionary;
import java.util.Map;

/**
 * A request for a URI of the form adaptorPrefix/AppName.woa[/instance]/handlerKey/handlerPath,
 * e.g. /cgi-bin/WebObjects/App.woa/wo/page.js. Under a servlet container, userInfo holds the
 * HttpServletRequest under the key "HttpServletRequest".
 */
public class WORequest extends WOMessage {
    private final String method;
    private final String uri;
    private final NSDictionary<String, Object> userInfo;
    private String adaptorPrefix = "";
    private String applicationName = "";
    private String applicationNumber = "-1";
    private String requestHandlerKey = "";
    private String requestHandlerPath = "";

    /**
     * The httpVersion and content arguments are dropped, so unlike WebObjects this request keeps
     * no body or protocol version.
     */
    public WORequest(String method, String uri, String httpVersion, Map<String, String> headers, byte[] content,
            NSDictionary<String, Object> userInfo) {
        this.method = method;
        this.uri = uri;
        this.userInfo = userInfo;
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                setHeader(header.getValue(), header.getKey());
            }
        }
        int woa = uri.indexOf(".woa");
        if (woa > -1) {
            int nameStart = uri.lastIndexOf('/', woa) + 1;
            adaptorPrefix = uri.substring(0, Math.max(nameStart - 1, 0));
            applicationName = uri.substring(nameStart, woa);
            String[] rest = uri.substring(woa + 4).replaceFirst("^/", "").split("/", 3);
            int i = 0;
            if (rest.length > i && rest[i].matches("-?\\d+")) {
                applicationNumber = rest[i++];
            }
            requestHandlerKey = rest.length > i ? rest[i++] : "";
            requestHandlerPath = rest.length > i ? String.join("/", java.util.Arrays.copyOfRange(rest, i, rest.length)) : "";
        }
    }

    public String method() {
        return method;
    }

    public String uri() {
        return uri;
    }

    public NSDictionary<String, Object> userInfo() {
        return userInfo;
    }

    public String adaptorPrefix() {
        return adaptorPrefix;
    }

    public String applicationName() {
        return applicationName;
    }

    public String applicationNumber() {
        return applicationNumber;
    }

    public String applicationURLPrefix() {
        return adaptorPrefix + "/" + applicationName + ".woa";
    }

    public String requestHandlerKey() {
        return requestHandlerKey;
    }

    public String requestHandlerPath() {
        return requestHandlerPath;
    }
}
