// Stand-in for the WebObjects class EOAdaptor, written from this project's callers.
package com.webobjects.eoaccess;

public abstract class EOAdaptor {

    public abstract EOSQLExpressionFactory expressionFactory();
}
