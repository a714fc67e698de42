/*
 * Declares form handling that maps an action string to the next WOComponent.
 */
package com.renrevia.foundation.interfaces;

import com.webobjects.appserver.WOComponent;

public interface INavigationForm {
	public WOComponent processForm(String action);
}
