// Stand-in for the WebObjects class of this name, written from this project's callers.
package com.webobjects.appserver;

public class WOComponent {
}
