// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.foundation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;

/** An ordered list; the plist form of its contents is its text. */
public class NSArray<E> extends ArrayList<E> {
    private static final long serialVersionUID = 1L;

    /**
     * As an ArrayList it can be changed with add or remove, unlike the immutable WebObjects
     * NSArray.
     */
    public NSArray() {
    }

    public NSArray(E object) {
        add(object);
    }

    public NSArray(E[] objects) {
        super(Arrays.asList(objects));
    }

    public NSArray(Collection<? extends E> objects) {
        super(objects);
    }

    public static <T> NSArray<T> emptyArray() {
        // Returns a new, changeable array on each call, where WebObjects answers its shared
        // EmptyArray.
        return new NSArray<T>();
    }

    public int count() {
        return size();
    }

    public E objectAtIndex(int index) {
        return get(index);
    }

    public boolean containsObject(Object object) {
        return contains(object);
    }

    public int indexOfObject(Object object) {
        return indexOf(object);
    }

    public Enumeration<E> objectEnumerator() {
        return Collections.enumeration(this);
    }

    public NSArray<E> sortedArrayUsingComparator(NSComparator comparator) throws NSComparator.ComparisonException {
        NSArray<E> sorted = new NSArray<E>(this);
        try {
            sorted.sort((a, b) -> comparator.compareObjects(a, b));
        } catch (NSComparator.ComparisonRuntimeException e) {
            throw e.cause;
        }
        return sorted;
    }

    @Override
    public String toString() {
        try {
            return NSPropertyListSerialization.stringFromPropertyList(this);
        } catch (RuntimeException notAPropertyList) {
            return super.toString();
        }
    }
}
