/*
 * Base of the expression tree, holding the child list that composite subclasses fill.
 */
package com.renrevia.foundation.expressions;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

public abstract class AbstractExpression {
	public NSMutableArray childList = null;

	public NSArray children() {
		return childList;
	}
}
