/*
 * Mutable holder behind RequestInfo: each setter overwrites one field and its getter returns it as
 * stored, null included, with no checks.
 */
package com.renrevia.search.impl;

import com.renrevia.search.RequestInfo;
import com.renrevia.search.UserInfo;

public class RequestInfoImpl implements RequestInfo
{
	private String sessionId;
	private UserInfo userInfo;

	public String getSessionId()
	{
		return sessionId;
	}

	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	public UserInfo getUserInfo()
	{
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo)
	{
		this.userInfo = userInfo;
	}
}
