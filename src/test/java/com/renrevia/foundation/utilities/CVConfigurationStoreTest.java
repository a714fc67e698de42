/*
 * Exercises CVConfiguration under the started application: reads one default parameter, then
 * stores, changes, removes and saves parameters for the repository key STORE and loads that key
 * again to see what persisted. Only the reloaded object is checked, so each assertion on it
 * reflects what was written, not what was held in memory.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import org.junit.Test;

/** The repository configuration store (config/<key>/config.properties) under the started application. */
public class CVConfigurationStoreTest {

	@Test
	public void readChangeRemoveSaveReload() throws Exception {
		TestApplications.start(null);
		CVConfigParameter smtpPassword = CVConfiguration.getDefaultConfig().getParameterForKey("SMTP_PASSWORD");
		assertTrue(smtpPassword.getIsEditable());
		assertEquals("", smtpPassword.getValue());

		CVConfiguration conf = CVConfiguration.loadConfigurationForRepository("STORE");
		// The second flag is set only for SMTP_PASSWORD, which reloads as encrypted; the third is
		// cleared only for FTP_SERVER_HOSTNAME.
		conf.storeNewConfigParameter("SMTP_HOST", "mail.example.com", false, false, true);
		conf.storeNewConfigParameter("SMTP_PASSWORD", "secret", false, true, true);
		conf.storeNewConfigParameter("FTP_SERVER_HOSTNAME", "ftp.example.com", false, false, false);
		conf.saveProperties();
		// Storing SMTP_HOST again replaces its value, and saveProperty on the returned parameter
		// writes it and returns true.
		assertTrue(conf.storeNewConfigParameter("SMTP_HOST", "smtp.example.com", false, false, true).saveProperty());
		// With true the removal is written as well: the reloaded configuration has no FTP
		// parameter.
		conf.removeAndStoreConfigParameter("FTP_SERVER_HOSTNAME", true);

		CVConfiguration reloaded = CVConfiguration.loadConfigurationForRepository("STORE");
		assertEquals("smtp.example.com", reloaded.getParameterForKey("SMTP_HOST").getValue());
		assertTrue(reloaded.getParameterForKey("SMTP_HOST").getIsEditable());
		assertNull(reloaded.getParameterForKey("FTP_SERVER_HOSTNAME"));
		CVConfigParameter password = reloaded.getParameterForKey("SMTP_PASSWORD");
		assertTrue(password.isEncrypted());
		assertEquals("secret", password.getValue());
		String stored = reloaded.getJavaProperties().getProperty("SMTP_PASSWORD");
		// The raw stored password starts with 11; and does not hold the clear text, while getValue
		// above returns it decrypted.
		assertTrue(stored, stored.startsWith("11;") && !stored.contains("secret"));
	}
}
