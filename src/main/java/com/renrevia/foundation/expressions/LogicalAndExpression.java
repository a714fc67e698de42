/*
 * Composite expression whose type string is "and"; children come through addChildExpression.
 */
package com.renrevia.foundation.expressions;

public class LogicalAndExpression extends LogicalBinaryExpression {
	private final static String AND_TYPE="and";
	
	public String expressionType() {
		return AND_TYPE;
	}
}
