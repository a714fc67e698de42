// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.foundation;

import java.util.Collection;

public class NSMutableArray<E> extends NSArray<E> {
    private static final long serialVersionUID = 1L;

    public NSMutableArray() {
    }

    public NSMutableArray(E object) {
        super(object);
    }

    public NSMutableArray(E[] objects) {
        super(objects);
    }

    public NSMutableArray(Collection<? extends E> objects) {
        super(objects);
    }

    public void addObject(E object) {
        add(object);
    }

    public void addObjectsFromArray(Collection<? extends E> objects) {
        addAll(objects);
    }

    public Object removeObject(Object object) {
        // Only the first equal element is removed, whereas WebObjects removes every occurrence.
        return remove(object) ? object : null;
    }

    public E removeObjectAtIndex(int index) {
        return remove(index);
    }

    public E removeLastObject() {
        return isEmpty() ? null : remove(size() - 1);
    }

    public void removeAllObjects() {
        clear();
    }
}
