// Stand-in for the WebObjects class EODatabase, written from this project's callers.
package com.webobjects.eoaccess;

public class EODatabase {

    public EODatabase(EOModel model) {
    }

    /**
     * Does nothing: the stand-in holds no connection to drop.
     */
    public void handleDroppedConnection() {
    }
}
