/*
 * Abstract level for leaf expressions; unlike the composites it leaves childList null.
 */
package com.renrevia.foundation.expressions;

public abstract class LogicalPrimitiveExpression extends LogicalExpression {

}
