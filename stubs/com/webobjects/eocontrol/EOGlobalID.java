// Stand-in for the WebObjects class EOGlobalID, written from this project's callers.
package com.webobjects.eocontrol;

public abstract class EOGlobalID {
}
