// Stand-in for the WebObjects class EOModel, written from this project's callers.
package com.webobjects.eoaccess;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

public class EOModel {

    private final NSMutableArray<EOEntity> entities = new NSMutableArray<EOEntity>();

    public NSArray<EOEntity> entities() {
        return entities;
    }

    public void addEntity(EOEntity entity) {
        entities.addObject(entity);
        entity.model = this;
    }
}
