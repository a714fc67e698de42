package com.renrevia.foundation.utilities;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSComparator;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;

/**
 * Utility methods for sorting.
 */
public final class SortUtils {
    /**
     * Converts the dictionary into an array and does an ascending case insensitive sort.
     * @param keyDictionary - dictionary to sort by all objects keys.
     * @return (NSArray) the array of objects in the dictionary sorted by key.
     */
    public static NSArray sortAscendingDictionaryKeyObjects(final NSDictionary keyDictionary) throws NSComparator.ComparisonException {
        return(sortDictionaryKeyObjects(keyDictionary, NSComparator.AscendingCaseInsensitiveStringComparator));
    }
    
    /**
     * Converts the dictionary into an array and does a descending case insensitive sort.
     * @param keyDictionary - dictionary to sort by all objects keys.
     * @return (NSArray) the array of objects in the dictionary sorted by key.
     */
    public static NSArray sortDescendingDictionaryKeyObjects(final NSDictionary keyDictionary) throws NSComparator.ComparisonException {
        return(sortDictionaryKeyObjects(keyDictionary, NSComparator.DescendingCaseInsensitiveStringComparator));
    }
    
    /**
     * Converts the dictionary into an array and sorts it based on the specified sort options.
     * @param keyDictionary - dictionary to sort by all objects keys.
     * @param comparator - comparing object to get sort options.
     * @return (NSArray) the array of objects in the dictionary sorted by key.
     */
    public static NSArray sortDictionaryKeyObjects(final NSDictionary keyDictionary, final NSComparator comparator) throws NSComparator.ComparisonException {
        final NSArray sortedKeyArray = keyDictionary.allKeys().sortedArrayUsingComparator(comparator);
        
        final NSMutableArray sortedArray = new NSMutableArray();
        final int count = sortedKeyArray.count();
        for (int i = 0; i < count; i++) {
            sortedArray.addObject(keyDictionary.objectForKey(sortedKeyArray.objectAtIndex(i)));
        }
        return(sortedArray);
    }
}
