// Stand-in for the Project Wonder class of this name, written from this project's callers.
package er.extensions.appserver;

import com.webobjects.appserver.WORequest;

public class ERXRequest {
    /** A request that the web server adaptor marks with the header https: on. */
    public static boolean isRequestSecure(WORequest request) {
        return "on".equalsIgnoreCase(request.headerForKey("https"));
    }
}
