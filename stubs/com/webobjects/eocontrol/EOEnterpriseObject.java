// Stand-in for the WebObjects interface EOEnterpriseObject, written from this project's callers.
package com.webobjects.eocontrol;

public interface EOEnterpriseObject {
}
