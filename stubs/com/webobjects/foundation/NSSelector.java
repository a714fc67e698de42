// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.foundation;

public class NSSelector<T> {
    private final String name;

    public NSSelector(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
