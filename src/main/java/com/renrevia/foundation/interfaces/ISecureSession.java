/*
 * Declares building a resource path from a rights flag and a completeness switch.
 */
package com.renrevia.foundation.interfaces;

public interface ISecureSession {
	public String fullPathForResource(String aResource, int includeRights, boolean complete);
}
