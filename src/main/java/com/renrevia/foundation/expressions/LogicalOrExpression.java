/*
 * Composite expression whose type string is "or"; children come through addChildExpression.
 */
package com.renrevia.foundation.expressions;

public class LogicalOrExpression extends LogicalBinaryExpression {
	private final static String OR_TYPE="or";
	
	public String expressionType() {
		return OR_TYPE;
	}
}
