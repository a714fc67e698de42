/*
 * Gives each composite expression an empty mutable child list on construction, which
 * addChildExpression then appends to in insertion order.
 */
package com.renrevia.foundation.expressions;

import com.webobjects.foundation.NSMutableArray;

public abstract class LogicalCompositeExpression extends LogicalExpression {
	public LogicalCompositeExpression() {
		childList = new NSMutableArray();
	}

	public void addChildExpression(AbstractExpression childToAdd) {
		childList.addObject(childToAdd);
	}
	
}
