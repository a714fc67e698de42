// Stand-in for the WebObjects class EOAdaptorContext, written from this project's callers.
package com.webobjects.eoaccess;

public abstract class EOAdaptorContext {

    public abstract EOAdaptor adaptor();
}
