package com.renrevia.infra.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

/**
 * Checks passwords against stored salted hashes. A stored hash is the standard Base64 text of the
 * salt followed by the 32-byte SHA-256 digest of the salt and the UTF-8 bytes of the password.
 */
public class OKPasswordEncryption
{
	private static final int DIGEST_LENGTH = 32;

	private OKPasswordEncryption()
	{
	}

	/**
	 * True when password hashes, with the salt of storedSaltedHash, to the digest stored there. A
	 * null password or hash gives false; a hash that is not Base64 or holds no salt throws
	 * OKEncryptionException.
	 */
	public static boolean validatePassword(String storedSaltedHash, String password) throws OKEncryptionException
	{
		if (storedSaltedHash == null || password == null)
		{
			return false;
		}
		try
		{
			byte[] stored = Base64.getMimeDecoder().decode(storedSaltedHash);
			if (stored.length <= DIGEST_LENGTH)
			{
				throw new OKEncryptionException("Not a salted hash: too short");
			}
			int saltLength = stored.length - DIGEST_LENGTH;
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(stored, 0, saltLength);
			byte[] digest = md.digest(password.getBytes(StandardCharsets.UTF_8));
			return MessageDigest.isEqual(digest, Arrays.copyOfRange(stored, saltLength, stored.length));
		}
		catch (GeneralSecurityException | IllegalArgumentException e)
		{
			throw new OKEncryptionException("Unable to validate password", e);
		}
	}
}
