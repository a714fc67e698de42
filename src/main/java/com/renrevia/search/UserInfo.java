package com.renrevia.search;

import java.io.Serializable;

/**
 * The logged in user, kept in the HTTP session under "ANALYTICS_USER_INFO" and handed to the
 * RequestInfo of each request.
 */
public interface UserInfo extends Serializable
{
}
