// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.foundation;

import java.util.Collection;
import java.util.LinkedHashSet;

public class NSSet<E> extends LinkedHashSet<E> {
    private static final long serialVersionUID = 1L;

    public NSSet() {
    }

    public NSSet(Collection<? extends E> objects) {
        super(objects);
    }

    public int count() {
        return size();
    }

    public boolean containsObject(Object object) {
        return contains(object);
    }

    public NSArray<E> allObjects() {
        return new NSArray<E>(this);
    }
}
