/*
 * Abstract level for the and/or composites; adds nothing to the composite base.
 */
package com.renrevia.foundation.expressions;

public abstract class LogicalBinaryExpression extends LogicalCompositeExpression {
	
}
