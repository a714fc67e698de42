// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.appserver;

public class WOContext {
    private final WORequest request;

    public WOContext(WORequest request) {
        this.request = request;
    }

    public WORequest request() {
        return request;
    }
}
