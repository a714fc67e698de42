// Stand-in for the WebObjects class EOFetchSpecification, written from this project's callers.
package com.webobjects.eocontrol;

public class EOFetchSpecification {
}
