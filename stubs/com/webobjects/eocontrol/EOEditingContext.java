// Stand-in for the WebObjects class EOEditingContext, written from this project's callers.
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSUndoManager;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds no object graph: it never has changes, so saving does nothing, and inserting, deleting
 * or changing objects is not supported.
 */
public class EOEditingContext extends EOObjectStore {

    private static long defaultFetchTimestampLag;

    private final ReentrantLock lock = new ReentrantLock();
    private final EOObjectStore parent;
    private EOSharedEditingContext sharedEditingContext;
    private NSUndoManager undoManager;

    public EOEditingContext(EOObjectStore parent) {
        this.parent = parent;
    }

    public static void setDefaultFetchTimestampLag(long lag) {
        // Only stored: nothing here reads it, whereas WebObjects uses the lag to decide how stale
        // fetched snapshots may be.
        defaultFetchTimestampLag = lag;
    }

    public EOObjectStore parentObjectStore() {
        return parent;
    }

    public void setSharedEditingContext(EOSharedEditingContext sharedEditingContext) {
        this.sharedEditingContext = sharedEditingContext;
    }

    public void setUndoManager(NSUndoManager undoManager) {
        this.undoManager = undoManager;
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }

    public void lockObjectStore() {
        parent.lock();
    }

    public void unlockObjectStore() {
        parent.unlock();
    }

    public NSArray<EOEnterpriseObject> insertedObjects() {
        return NSArray.emptyArray();
    }

    public NSArray<EOEnterpriseObject> updatedObjects() {
        return NSArray.emptyArray();
    }

    public NSArray<EOEnterpriseObject> deletedObjects() {
        return NSArray.emptyArray();
    }

    public boolean hasChanges() {
        return false;
    }

    /**
     * Checks nothing, where WebObjects validates pending inserts, updates and deletes and can
     * throw a validation exception.
     */
    public void validateChangesForSave() {
    }

    public void objectWillChange(Object object) {
        throw new UnsupportedOperationException("objectWillChange: the stand-in holds no objects");
    }

    protected void _insertObjectWithGlobalID(EOEnterpriseObject object, EOGlobalID gid) {
        throw new UnsupportedOperationException("_insertObjectWithGlobalID: the stand-in holds no objects");
    }

    public void insertObjectWithGlobalID(EOEnterpriseObject object, EOGlobalID gid) {
        throw new UnsupportedOperationException("insertObjectWithGlobalID: the stand-in holds no objects");
    }

    public void insertObject(EOEnterpriseObject object) {
        throw new UnsupportedOperationException("insertObject: the stand-in holds no objects");
    }

    public void deleteObject(EOEnterpriseObject object) {
        throw new UnsupportedOperationException("deleteObject: the stand-in holds no objects");
    }

    public void saveChanges() {
        // nothing to save: the stand-in never has changes
    }
}
