// Stand-in for the WebObjects class EODatabaseContext, written from this project's callers.
package com.webobjects.eoaccess;

import com.webobjects.eocontrol.EOEditingContext;

import java.util.concurrent.locks.ReentrantLock;

public class EODatabaseContext {

    private static Object defaultDelegate;

    private final ReentrantLock lock = new ReentrantLock();
    private final EODatabase database;

    public EODatabaseContext(EODatabase database) {
        this.database = database;
    }

    public static void setDefaultDelegate(Object delegate) {
        defaultDelegate = delegate;
    }

    public static Object defaultDelegate() {
        return defaultDelegate;
    }

    public static EODatabaseContext registeredDatabaseContextForModel(EOModel model, EOEditingContext ec) {
        throw new UnsupportedOperationException("registeredDatabaseContextForModel: the stand-in has no database");
    }

    public EODatabase database() {
        return database;
    }

    public EODatabaseChannel availableChannel() {
        throw new UnsupportedOperationException("availableChannel: the stand-in has no database");
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }
}
