package com.renrevia.connector;

/**
 * Settings of the IQ service.
 */
public class IQServiceProcessor
{
	/**
	 * 30 minutes. IQSessionOSHolderStorage sweeps at twice this interval, so it stays far below
	 * Integer.MAX_VALUE / 2.
	 */
	private static final int EXPIRATION_MILLISECONDS = 30 * 60 * 1000;

	private IQServiceProcessor()
	{
	}

	/**
	 * Time in milliseconds after which a session's object store holder expires, counted from its
	 * last use.
	 */
	public static int getExpirationMilliSeconds()
	{
		return EXPIRATION_MILLISECONDS;
	}
}
