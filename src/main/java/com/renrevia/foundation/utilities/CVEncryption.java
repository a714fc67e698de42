package com.renrevia.foundation.utilities;

import com.renrevia.foundation.exceptions.CVSecurityException;
import com.renrevia.infra.security.OKEncryptionException;
import com.renrevia.infra.security.OKPasswordEncryption;
import com.renrevia.infra.security.OKResourceEncryption;

import org.apache.log4j.Logger;

/**
 * Encryption Utilities
 *
 * This class consolidates the protection provided by OKPasswordEncryption and
 * OKResourceEncryption.
 */
public class CVEncryption {

    public static Logger logger = Logger.getLogger(CVEncryption.class);

    /**
     * Validates a password by checking it against the garnered salt
     * hash value and the password attempted.
     *
     * @param garneredPassword
     * @param password
     * @return true if valid password, false otherwise
     * @throws CVSecurityException Thrown when a problem occurs during the
     *                             decoding process.
     */
    public static boolean validatePassword(String garneredPassword, String password) throws CVSecurityException {
        boolean result = false;
        try {
            result = OKPasswordEncryption.validatePassword(garneredPassword, password);
        } catch (OKEncryptionException e) {
            CVSecurityException se = new CVSecurityException(e);
            se.appendLogInfo("Unable to validate password");
            throw se;
        }
        return result;
    }

    /**
     * Encrypt resource string. To be used for encrypting resource strings,
     * such as search results,or strings that will be sent into
     * url strings
     *
     * @param str
     * @return encrypted string
     */
    public static String encryptResource(String str) throws CVSecurityException {
        try {
            return OKResourceEncryption.encryptResource(str);
        } catch (OKEncryptionException e) {
            logger.error(e, e);
            CVSecurityException se = new CVSecurityException(e);
            se.appendLogInfo("Unable to encrypt string");
            throw se;
        }
    }

    /**
     * Decrypt resource string
     *
     * @param str
     * @return decrypted string
     */
    public static String decryptResource(String str) throws CVSecurityException {
        try {
            return OKResourceEncryption.decryptResource(str);
        } catch (OKEncryptionException e) {
            logger.error(e, e);
            CVSecurityException se = new CVSecurityException(e);
            se.appendLogInfo("Unable to decrypt string");
            throw se;
        }
    }

    /**
     * Encrypt URL syntax
     * This method should be used for constructing urls that will contain
     * encrypted strings
     *
     * @param str
     */
    public static String encryptUrl(String str) {
        String urlStr = str;
        try {
            urlStr = encryptResource(str);
            urlStr = urlStr.replace("+", "!");
            urlStr = urlStr.replace("/", "-");
            urlStr = urlStr.replace("\r\n", "");
            urlStr = urlStr.replace("\n", "");
        } catch (CVSecurityException e) {
            e.appendLogInfo("Encrypt URL Failed: " + str);
            logger.error("CVEncryption.encryptUrl: " + e);
            throw new IllegalStateException("Unable to encrypt URL string", e);
        }

        return urlStr;
    }

    /**
     * Decrypt URL.
     * This method restores the characters ! and - in the urlString
     * to + and / respectively before decrypting it
     *
     * @param str
     * @return decrypted string
     */
    public static String decryptUrl(String str) {
        String urlStr = str;
        try {
            urlStr = str.replace("!", "+");
            urlStr = urlStr.replace("-", "/");

            urlStr = decryptResource(urlStr);
        } catch (CVSecurityException e) {
            e.appendLogInfo("Decrypt URL Failed: " + str);
            logger.error("CVEncryption.decryptUrl: " + e);
            throw new IllegalArgumentException("Unable to decrypt URL string", e);
        }
        return urlStr;
    }

}
