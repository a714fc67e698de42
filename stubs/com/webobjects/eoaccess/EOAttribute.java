// Stand-in for the WebObjects class EOAttribute, written from this project's callers.
package com.webobjects.eoaccess;

/**
 * The stand-in carries no model data: no column or prototype is known.
 */
public class EOAttribute {

    public String columnName() {
        return null;
    }

    public String prototypeName() {
        return null;
    }
}
