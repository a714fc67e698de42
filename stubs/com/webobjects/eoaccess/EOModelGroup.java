// Stand-in for the WebObjects class EOModelGroup, written from this project's callers.
package com.webobjects.eoaccess;

/**
 * The stand-in has no models: no model or entity is ever found.
 */
public class EOModelGroup {

    private static final EOModelGroup defaultGroup = new EOModelGroup();

    public static EOModelGroup defaultGroup() {
        return defaultGroup;
    }

    public EOModel modelNamed(String name) {
        return null;
    }

    public EOEntity entityNamed(String name) {
        return null;
    }
}
