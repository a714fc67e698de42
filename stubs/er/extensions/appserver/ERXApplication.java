// Stand-in for the Project Wonder class of this name, written from this project's callers. It plays
// the host: no HTTP server runs; its settings come from the system properties WOApplicationName,
// WOHost, WOPort, WOPath and WOContextClassName (main() turns "-Key value" arguments into them,
// and ends the JVM with status 1 when the new application terminated during start-up).
package er.extensions.appserver;

import com.webobjects.appserver.WOContext;
import com.webobjects.appserver.WORequest;
import com.webobjects.appserver.WOResourceManager;
import com.webobjects.appserver.WOResponse;
import java.io.File;

public abstract class ERXApplication {
    private static ERXApplication application;
    private static boolean mainInvoked;
    private boolean terminating;
    private boolean pageRefreshOnBacktrackEnabled = true;

    /** The new instance is the current one from here on, so a subclass's constructor can use it. */
    public ERXApplication() {
        application = this;
    }

    /** Starts the application as a direct-connect process. */
    public static void main(String[] argv, Class<? extends ERXApplication> applicationClass) throws Exception {
        for (int i = 0; i + 1 < argv.length; i += 2) {
            if (argv[i].startsWith("-")) {
                System.setProperty(argv[i].substring(1), argv[i + 1]);
            }
        }
        mainInvoked = true;
        if (applicationClass.getDeclaredConstructor().newInstance().isTerminating()) {
            // An application that terminated during start-up ends the process with a failure status.
            System.exit(1);
        }
    }

    public static ERXApplication erxApplication() {
        return application;
    }

    public boolean wasMainInvoked() {
        return mainInvoked;
    }

    public String name() {
        return System.getProperty("WOApplicationName", getClass().getSimpleName());
    }

    /** The application bundle, e.g. /srv/App.woa. */
    public String path() {
        return System.getProperty("WOPath", new File(System.getProperty("user.dir"), name() + ".woa").getAbsolutePath());
    }

    public String contextClassName() {
        return System.getProperty("WOContextClassName", "WOContext");
    }

    public String getHost() {
        return System.getProperty("WOHost", "localhost");
    }

    public WOResourceManager resourceManager() {
        return new WOResourceManager(new File(path(), "Contents" + File.separator + "Resources"));
    }

    public String directConnectURL() {
        return "http://" + getHost() + ":" + System.getProperty("WOPort", "80") + "/cgi-bin/WebObjects/" + name() + ".woa";
    }

    public String servletConnectURL() {
        return "http://" + getHost() + ":" + System.getProperty("WOPort", "80") + "/" + name() + "/WebObjects/" + name() + ".woa";
    }

    public void setPageRefreshOnBacktrackEnabled(boolean enabled) {
        pageRefreshOnBacktrackEnabled = enabled;
    }

    public boolean isPageRefreshOnBacktrackEnabled() {
        return pageRefreshOnBacktrackEnabled;
    }

    public void terminate() {
        terminating = true;
    }

    public boolean isTerminating() {
        return terminating;
    }

    /** The host's own handling of a request: answered with an empty 200 response. */
    public WOResponse dispatchRequest(WORequest request) {
        return new WOResponse();
    }

    public void appendToResponse(WOResponse response, WOContext context) {
    }
}
