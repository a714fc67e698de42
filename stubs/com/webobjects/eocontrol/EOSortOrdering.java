// Stand-in for the WebObjects class EOSortOrdering, written from this project's callers.
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSSelector;

public class EOSortOrdering {

    public static final NSSelector CompareAscending = new NSSelector("compareAscending");
    public static final NSSelector CompareDescending = new NSSelector("compareDescending");
    public static final NSSelector CompareCaseInsensitiveAscending = new NSSelector("compareCaseInsensitiveAscending");
    public static final NSSelector CompareCaseInsensitiveDescending = new NSSelector("compareCaseInsensitiveDescending");

    /**
     * Without orderings the array is answered as it is; sorting by key is not in the stand-in.
     */
    public static NSArray sortedArrayUsingKeyOrderArray(NSArray array, NSArray orderings) {
        if (orderings == null || orderings.isEmpty()) {
            return array;
        }
        throw new UnsupportedOperationException("sortedArrayUsingKeyOrderArray: sorting by key is not in the stand-in");
    }
}
