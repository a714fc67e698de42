/*
 * Leaf expression reporting type "simple"; children() stays null because nothing here assigns
 * childList.
 */
package com.renrevia.foundation.expressions;

public class LogicalSimpleExpression extends LogicalPrimitiveExpression {
	private final static String SIMPLE_TYPE="simple";
	public String expressionType() {
		return SIMPLE_TYPE;
	}

}
