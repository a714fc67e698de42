/*
 * Adds to the expression base an abstract type string that each concrete subclass returns.
 */
package com.renrevia.foundation.expressions;

public abstract class LogicalExpression extends AbstractExpression {
	public abstract String expressionType();
}
