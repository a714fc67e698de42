// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.appserver;

public class WOResponse extends WOMessage {
    private int status = 200;

    public int status() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void disableClientCaching() {
        setHeader("no-cache, no-store, must-revalidate", "cache-control");
        setHeader("no-cache", "pragma");
        setHeader("0", "expires");
    }
}
