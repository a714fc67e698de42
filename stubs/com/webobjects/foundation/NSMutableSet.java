// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.foundation;

import java.util.Collection;

public class NSMutableSet<E> extends NSSet<E> {
    private static final long serialVersionUID = 1L;

    public NSMutableSet() {
    }

    public NSMutableSet(Collection<? extends E> objects) {
        super(objects);
    }

    public void addObject(E object) {
        add(object);
    }

    public void removeObject(Object object) {
        remove(object);
    }

    public void removeAllObjects() {
        clear();
    }
}
