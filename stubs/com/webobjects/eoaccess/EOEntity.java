// Stand-in for the WebObjects class EOEntity, written from this project's callers.
package com.webobjects.eoaccess;

import com.webobjects.foundation.NSArray;

/**
 * The stand-in carries no model data: no model, table or attribute is known.
 */
public class EOEntity {

    public EOModel model() {
        return null;
    }

    public String externalName() {
        return null;
    }

    public NSArray<EOAttribute> attributes() {
        return NSArray.emptyArray();
    }
}
