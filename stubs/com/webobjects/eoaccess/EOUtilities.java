// Stand-in for the WebObjects class EOUtilities, written from this project's callers.
package com.webobjects.eoaccess;

import com.webobjects.eocontrol.EOEditingContext;

public class EOUtilities {

    public static EOModelGroup modelGroup(EOEditingContext ec) {
        // Ignores ec, where WebObjects uses the model group of ec's root object store.
        return EOModelGroup.defaultGroup();
    }

    public static EOEntity entityNamed(EOEditingContext ec, String entityName) {
        EOEntity entity = modelGroup(ec).entityNamed(entityName);
        if (entity == null) {
            throw new IllegalStateException("entityNamed: no entity named " + entityName);
        }
        return entity;
    }
}
