// Stand-in for the WebObjects class EOModelGroup, written from this project's callers.
package com.webobjects.eoaccess;

import com.webobjects.foundation.NSMutableArray;

/**
 * The stand-in loads no models: it finds the entities of the models added with addModel.
 */
public class EOModelGroup {

    private static final EOModelGroup defaultGroup = new EOModelGroup();

    private final NSMutableArray<EOModel> models = new NSMutableArray<EOModel>();

    public static EOModelGroup defaultGroup() {
        return defaultGroup;
    }

    public void addModel(EOModel model) {
        models.addObject(model);
    }

    public EOModel modelNamed(String name) {
        return null;
    }

    public EOEntity entityNamed(String name) {
        for (EOModel model : models) {
            for (EOEntity entity : model.entities()) {
                if (name.equals(entity.name())) {
                    return entity;
                }
            }
        }
        return null;
    }
}
