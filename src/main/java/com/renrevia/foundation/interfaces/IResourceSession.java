/*
 * Declares lookup of a localized string for an application resource key.
 */
package com.renrevia.foundation.interfaces;

public interface IResourceSession {
	public String getLocalizedResource(String appResource);
}
