/*
 * Common type of the per-database column type classes.
 */
package com.renrevia.foundation.database;

public interface IPrototype {
}
