/*
 * Orders strings longest first, treating null as empty; for example, comparing "abc" with "a"
 * returns -2.
 */
package com.renrevia.foundation.utilities;

import java.util.Comparator;

public class StringLengthComparator implements Comparator<String> {

	@Override
	public int compare(String aString, String otherString) {
		if(aString==null) {
			aString = new String();
		}
		
		if(otherString==null) {
			otherString = new String();
		}
		return otherString.length() - aString.length(); /* Longer is first */
	}

}
