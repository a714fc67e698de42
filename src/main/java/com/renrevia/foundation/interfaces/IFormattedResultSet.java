/*
 * Declares one method that yields a result set rendered as text.
 */
package com.renrevia.foundation.interfaces;

public interface IFormattedResultSet {
	public String getFormattedResults();
}
