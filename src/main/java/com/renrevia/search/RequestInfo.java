package com.renrevia.search;

/**
 * Information about the request served by the current thread: the IQ session id and the logged
 * in user, if any.
 */
public interface RequestInfo
{
	String getSessionId();

	void setSessionId(String sessionId);

	UserInfo getUserInfo();

	void setUserInfo(UserInfo userInfo);
}
