package com.renrevia.infra.security;

/**
 * Thrown when a value cannot be encrypted, decrypted or checked.
 */
public class OKEncryptionException extends Exception
{
	public OKEncryptionException(String message)
	{
		super(message);
	}

	public OKEncryptionException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
