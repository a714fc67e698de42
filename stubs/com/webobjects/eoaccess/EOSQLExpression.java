// Stand-in for the WebObjects class EOSQLExpression, written from this project's callers.
package com.webobjects.eoaccess;

public abstract class EOSQLExpression {
}
