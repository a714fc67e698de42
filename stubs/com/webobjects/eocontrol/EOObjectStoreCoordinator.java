// Stand-in for the WebObjects class EOObjectStoreCoordinator, written from this project's callers.
package com.webobjects.eocontrol;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds only a reentrant lock and a lazily made default, unlike the WebObjects coordinator, which
 * also keeps cooperating object stores.
 */
public class EOObjectStoreCoordinator extends EOObjectStore {

    private static EOObjectStoreCoordinator defaultCoordinator;

    private final ReentrantLock lock = new ReentrantLock();

    public static synchronized EOObjectStoreCoordinator defaultCoordinator() {
        if (defaultCoordinator == null) {
            defaultCoordinator = new EOObjectStoreCoordinator();
        }
        return defaultCoordinator;
    }

    public static synchronized void setDefaultCoordinator(EOObjectStoreCoordinator coordinator) {
        defaultCoordinator = coordinator;
    }

    public ReentrantLock _lock() {
        return lock;
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }
}
