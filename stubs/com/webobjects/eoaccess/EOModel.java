// Stand-in for the WebObjects class EOModel, written from this project's callers.
package com.webobjects.eoaccess;

import com.webobjects.foundation.NSArray;

public class EOModel {

    public NSArray<EOEntity> entities() {
        return NSArray.emptyArray();
    }
}
