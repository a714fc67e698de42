// Stand-in for the WebObjects class EODatabaseContext, written from this project's callers.
package com.webobjects.eoaccess;

import com.webobjects.eocontrol.EOEditingContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class EODatabaseContext {

    private static Object defaultDelegate;
    private static final Map<EOModel, EODatabaseContext> contextsByModel = new HashMap<EOModel, EODatabaseContext>();

    private final ReentrantLock lock = new ReentrantLock();
    private final EODatabase database;
    private EODatabaseChannel channel;

    public EODatabaseContext(EODatabase database) {
        this.database = database;
    }

    public static void setDefaultDelegate(Object delegate) {
        defaultDelegate = delegate;
    }

    public static Object defaultDelegate() {
        return defaultDelegate;
    }

    /** One context per model, made on the first call. */
    public static synchronized EODatabaseContext registeredDatabaseContextForModel(EOModel model, EOEditingContext ec) {
        return contextsByModel.computeIfAbsent(model, m -> new EODatabaseContext(new EODatabase(m)));
    }

    public EODatabase database() {
        return database;
    }

    public void registerChannel(EODatabaseChannel channel) {
        this.channel = channel;
    }

    /** The channel given to registerChannel: the stand-in opens none of its own. */
    public EODatabaseChannel availableChannel() {
        if (channel == null) {
            throw new UnsupportedOperationException("availableChannel: no channel registered");
        }
        return channel;
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }
}
