// Stand-in for the WebObjects class EODatabaseChannel, written from this project's callers.
package com.webobjects.eoaccess;

public abstract class EODatabaseChannel {

    public abstract EOAdaptorChannel adaptorChannel();
}
