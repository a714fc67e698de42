/*
 * Round-trips text through the resource and URL encodings of CVEncryption, shows that setting
 * IM_RESOURCE_KEY switches resource encryption to a different key, and checks validatePassword
 * against a salted SHA-256 hash that the test builds itself.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import com.renrevia.foundation.exceptions.CVSecurityException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import org.junit.Test;

public class CVEncryptionTest {

    @Test
    public void resourceAndUrlRoundTrip() throws Exception {
        // The text mixes a non-ASCII letter, a space, a slash and a plus, so both encodings must
        // carry all of them.
        String secret = "jdbc p\u00e4ss/word+1";
        String enc = CVEncryption.encryptResource(secret);
        assertNotEquals(secret, enc);
        assertEquals(secret, CVEncryption.decryptResource(enc));

        String url = CVEncryption.encryptUrl(secret);
        // The URL form contains no + or /, so it can sit in a URL without escaping.
        assertFalse(url.contains("+") || url.contains("/"));
        assertEquals(secret, CVEncryption.decryptUrl(url));

        // the sample's JDBCPassword, "sa" under the built-in key, is not read under an installation's own key
        String sample = "bu84WU5cAdbyFZLqMcUokc6RfxkD14e8QB2Wr2A7BL8=";
        assertEquals("sa", CVEncryption.decryptResource(sample));
        // While the property is set, the sample no longer decrypts but values encrypted under it
        // still round-trip; finally clears it so later tests use the built-in key again.
        System.setProperty("IM_RESOURCE_KEY", "this installation's key");
        try {
            assertThrows(CVSecurityException.class, () -> CVEncryption.decryptResource(sample));
            assertEquals(secret, CVEncryption.decryptResource(CVEncryption.encryptResource(secret)));
        } finally {
            System.clearProperty("IM_RESOURCE_KEY");
        }
    }

    @Test
    public void passwordCheckedAgainstSaltedHash() throws Exception {
        // The stored form validatePassword reads: Base64 of the 16 salt bytes followed by SHA-256
        // over salt then the UTF-8 password, 48 bytes in all.
        byte[] salt = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(salt);
        byte[] digest = md.digest("s3cret".getBytes(StandardCharsets.UTF_8));
        byte[] stored = new byte[salt.length + digest.length];
        System.arraycopy(salt, 0, stored, 0, salt.length);
        System.arraycopy(digest, 0, stored, salt.length, digest.length);
        String hash = Base64.getEncoder().encodeToString(stored);

        assertTrue(CVEncryption.validatePassword(hash, "s3cret"));
        // Only the case of one letter differs, and validation fails.
        assertFalse(CVEncryption.validatePassword(hash, "S3cret"));
    }
}
