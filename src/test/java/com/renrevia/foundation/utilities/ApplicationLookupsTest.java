/*
 * Starts an application from the test sample, with one default-value key given as a space-padded "
 * true ", and checks the lookups it offers: properties, the decrypted database password, default
 * values, config defaults, repository properties and the directories derived from the application
 * home. The expected paths show the layout under home: config with a SYSTEM folder and a domain
 * folder, then logs, backups, ssce, unregisteredapps, and tmp with a folder per instance number.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** Configuration lookups of the started application. */
public class ApplicationLookupsTest {

	@Test
	public void lookups() throws Exception {
		Application app = TestApplications.start(ApplicationStartTest.props(AppDefaultValues.CONTENT_DATA_DEFAULT_PRIORITY_SORT_KEY, " true "));
		assertEquals("sa", Application.getProperty("JDBCUserid"));
		// the sample's JDBCPassword is "sa" encrypted with OKResourceEncryption
		assertEquals("sa", Application.getDatabasePassword());
		// The value was stored with spaces around it, so getValue returns it trimmed.
		assertEquals("true", AppDefaultValues.getValue(AppDefaultValues.CONTENT_DATA_DEFAULT_PRIORITY_SORT_KEY));
		assertFalse(AppDefaultValues.valueIsSet(AppDefaultValues.IS_LOGGED_IN_TAG_AUTO_LOGIN));
		assertEquals("3", app.defaultConfigValueForKey("MAXIMUM_FAILED_LOGIN_ATTEMPTS"));
		// A known key with an empty default yields "", whereas an unknown key yields null.
		assertEquals("", app.defaultConfigValueForKey("SMTP_PASSWORD"));
		assertNull(app.defaultConfigValueForKey("NO_SUCH_KEY"));
		assertEquals("example", Application.getRepositoryProperty("domain.name"));
		assertEquals("1", Application.getRepositoryProperty("instance.number"));

		File home = app.applicationHomeDir();
		assertEquals(new File(home, "config"), app.configDirectory());
		assertEquals(new File(home, "config/SYSTEM"), app.systemConfigDirectory());
		// The repository's domain.name, example, names the application config folder, and
		// instance.number 1 names the instance temp folder checked below.
		assertEquals(new File(home, "config/example"), app.applicationConfigDirectory());
		assertEquals(new File(home, "logs"), app.logsDirectory());
		assertEquals(new File(home, "backups"), app.backupsDirectory());
		assertEquals(new File(home, "ssce"), app.spellCheckerConfigDir());
		assertEquals(new File(home, "unregisteredapps"), app.unregisteredAppsDir());
		assertEquals(new File(home, "tmp"), app.sharedTempDirectory());
		assertEquals(new File(home, "tmp/1"), app.appInstanceTempDirectory());
		// The unique directory is made directly inside the instance temp directory; the shared one
		// is checked only for existing as a directory.
		assertEquals(app.appInstanceTempDirectory(), app.createUniqueDirectoryInAppInstanceTempDirectory().getParentFile());
		assertTrue(app.createUniqueDirectoryInSharedTempDirectory().isDirectory());
	}
}
