// Stand-in for the WebObjects class EOAdaptorChannel, written from this project's callers.
package com.webobjects.eoaccess;

public abstract class EOAdaptorChannel {

    public abstract boolean isOpen();

    public abstract void openChannel();

    public abstract EOAdaptorContext adaptorContext();

    public abstract void evaluateExpression(EOSQLExpression expression);
}
