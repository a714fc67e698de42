package com.renrevia.infra.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of resource strings such as configuration values and URL parameters.
 * A value is encrypted with AES-128 in CBC mode under a random IV; the result is the standard
 * Base64 text of the IV followed by the cipher text. The key is the first 16 bytes of the
 * SHA-256 digest of the installation's passphrase, the system property IM_RESOURCE_KEY; without
 * it, the built-in KEY_PASSPHRASE is used, which every installation without its own shares.
 */
public class OKResourceEncryption
{
	private static final String KEY_PROPERTY = "IM_RESOURCE_KEY";
	private static final String KEY_PASSPHRASE = "OKResourceEncryption.key";
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	private static final SecureRandom random = new SecureRandom();

	private OKResourceEncryption()
	{
	}

	/**
	 * Encrypts the UTF-8 bytes of value. Null gives null.
	 */
	public static String encryptResource(String value) throws OKEncryptionException
	{
		if (value == null)
		{
			return null;
		}
		try
		{
			byte[] iv = new byte[IV_LENGTH];
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
			byte[] out = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
			System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
			return Base64.getEncoder().encodeToString(out);
		}
		catch (GeneralSecurityException e)
		{
			throw new OKEncryptionException("Unable to encrypt resource", e);
		}
	}

	/**
	 * Reverses encryptResource. Null gives null; text that is not such a value throws
	 * OKEncryptionException.
	 */
	public static String decryptResource(String value) throws OKEncryptionException
	{
		if (value == null)
		{
			return null;
		}
		try
		{
			byte[] in = Base64.getMimeDecoder().decode(value);
			if (in.length <= IV_LENGTH)
			{
				throw new OKEncryptionException("Not an encrypted resource: too short");
			}
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, IV_LENGTH));
			byte[] decrypted = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
			return new String(decrypted, StandardCharsets.UTF_8);
		}
		catch (GeneralSecurityException | IllegalArgumentException e)
		{
			throw new OKEncryptionException("Unable to decrypt resource", e);
		}
	}

	private static SecretKeySpec key() throws GeneralSecurityException
	{
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(System.getProperty(KEY_PROPERTY, KEY_PASSPHRASE).getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(digest, 0, 16, "AES");
	}
}
