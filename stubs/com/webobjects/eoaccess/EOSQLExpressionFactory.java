// Stand-in for the WebObjects class EOSQLExpressionFactory, written from this project's callers.
package com.webobjects.eoaccess;

public abstract class EOSQLExpressionFactory {

    public abstract EOSQLExpression expressionForString(String sql);
}
