// Stand-in for the WebObjects class EOObjectStore, written from this project's callers.
package com.webobjects.eocontrol;

public abstract class EOObjectStore {

    public abstract void lock();

    public abstract void unlock();
}
