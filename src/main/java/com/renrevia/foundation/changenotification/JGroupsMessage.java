/*
 * Wraps an object and a user info dictionary in a notification with the fixed name NOTIFICATION,
 * and also keeps the dictionary in the public userDictionary field.
 */
package com.renrevia.foundation.changenotification;

import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSNotification;

public class JGroupsMessage extends NSNotification
{
	public static final String NOTIFICATION = "IM_REMOTE_MESSAGE";
	public NSDictionary userDictionary = null;

	public JGroupsMessage(Object object, NSDictionary userInfo)
	{
		super(NOTIFICATION, object, userInfo);
		this.userDictionary = userInfo;
	}
}
