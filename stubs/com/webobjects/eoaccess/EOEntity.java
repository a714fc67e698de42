// Stand-in for the WebObjects class EOEntity, written from this project's callers.
package com.webobjects.eoaccess;

import com.webobjects.foundation.NSArray;

/**
 * The stand-in carries no model data beyond its name and model: no table or attribute is known.
 */
public class EOEntity {

    private String name;
    EOModel model;

    public String name() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EOModel model() {
        return model;
    }

    public String externalName() {
        return null;
    }

    public NSArray<EOAttribute> attributes() {
        return NSArray.emptyArray();
    }
}
