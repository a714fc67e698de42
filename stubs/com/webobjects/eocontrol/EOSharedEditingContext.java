// Stand-in for the WebObjects class EOSharedEditingContext, written from this project's callers.
package com.webobjects.eocontrol;

public class EOSharedEditingContext extends EOEditingContext {

    private static EOSharedEditingContext defaultSharedEditingContext;

    public EOSharedEditingContext(EOObjectStore parent) {
        super(parent);
    }

    public static synchronized void setDefaultSharedEditingContext(EOSharedEditingContext context) {
        defaultSharedEditingContext = context;
    }
}
