package com.renrevia.foundation.utilities;

import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

/**
 * Array utility class
 * 
 * 
 */

public class ArrayUtility {	
	/**
	 * Compares two arrays to determine if they have the same contents,
	 * regardless of order.
	 * 
	 * @param firstCompareArray one of the arrays to compare
	 * @param secondCompareArray the other array 
	 * 
	 * @return true if the arrays contain the same elements.
	 */
	public static boolean hasSameContents(NSArray firstCompareArray, 
											NSArray secondCompareArray) {
		boolean contentsAreSame = false;
		if (firstCompareArray != null && secondCompareArray != null)
		{
			// Each match is removed from the copy, so duplicates must match in count: [a, a, b]
			// and [a, b, b] differ although both hold a and b.
			if (firstCompareArray.count() == secondCompareArray.count())
			{
				// Works on a copy so the caller's first array is left unchanged.
				NSMutableArray firstCompareArrayCopy = 
							new NSMutableArray(firstCompareArray);
				int removeIndex = -1;
				contentsAreSame = true;
				// Walks the second array from the end; one element without a match ends the search
				// with false.
				int i = secondCompareArray.count();
				while (i>0) {
					i--;
					removeIndex = 
						firstCompareArrayCopy.indexOfObject(
															secondCompareArray.objectAtIndex(i));
					if (removeIndex != -1)
					{
						firstCompareArrayCopy.removeObjectAtIndex(removeIndex);
						contentsAreSame = true;
					}
					else
					{
						contentsAreSame = false;
						break;
					}
				}
			}
		}
		else if (firstCompareArray == null && secondCompareArray == null)
		{
			// Two null arrays compare equal; one null and one non-null array compare unequal.
			contentsAreSame = true;
		}
		return contentsAreSame;
	}
	
	/**
	 * Sorts an NSArray using the specified orderings.
	 * 
	 * @param arrayToOrder the NSArray to sort
	 * @param orderings the NSArray of EOSortOrderings used to order the array
	 * 
	 * @return the ordered NSArray
	 */
	public static NSArray sortArray(NSArray arrayToOrder, 
										   NSArray orderings)
	{
		return EOSortOrdering.sortedArrayUsingKeyOrderArray(arrayToOrder, 
																orderings);
	}

	/**
	 * Checks if an NSArray is empty or not.
	 * 
	 * @param array the NSArray to check
	 * 
	 * @return true if the array is empty, otherwise false
	 */
	public static boolean isEmpty(NSArray array) 
	{
		return ((array == null) || array.isEmpty());
	}
}
