/*
 * Starts applications on generated IM_HOME directories: once on a fresh one, again on the files
 * the first start wrote, and once on each of three homes broken in one way, where start-up must
 * mark the application terminating and print a given message. assertFailedStart swaps System.err
 * for a buffer during the start and restores it in finally, so later output is not lost even when
 * the start throws.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/** Start-up as README "Start" does it; each test starts its own applications. */
public class ApplicationStartTest {

	@Test
	public void startsOnFreshImHomeAndAgainOnItsFiles() throws Exception {
		// No overrides: the home is built from the sample properties alone.
		File imHome = TestApplications.newImHome(null, null);
		Application first = TestApplications.startOn(imHome);
		assertFalse(first.isTerminating());
		String config = FileUtils.readFileToString(new File(imHome, "config/SYSTEM/config.properties"), "UTF-8");
		// The first start writes this entry as 10;3, and after the second start
		// defaultConfigValueForKey returns 3, the part after the semicolon.
		assertTrue(config.contains("MAXIMUM_FAILED_LOGIN_ATTEMPTS=10;3"));
		for (String made : new String[] { "config/example/log4j.xml", "backups", "unregisteredapps", "tmp/1" }) {
			assertTrue(made, new File(imHome, made).exists());
		}
		Application second = TestApplications.startOn(imHome);
		assertFalse(second.isTerminating());
		assertEquals("3", second.defaultConfigValueForKey("MAXIMUM_FAILED_LOGIN_ATTEMPTS"));

		// Writes application.properties into config/generated, the folder named by the argument,
		// including comment lines such as the one checked below.
		new IMAppPropertiesConfig().initializeApplicationPropertiesFile("generated");
		String generated = FileUtils.readFileToString(new File(imHome, "config/generated/application.properties"), "UTF-8");
		assertTrue(generated, generated.contains("# JDBC Driver (oracle.jdbc.OracleDriver"));
	}

	@Test
	public void missingDomainNameIsReported() throws Exception {
		// An empty domain.name in the repository properties stops start-up.
		assertFailedStart(props("domain.name", ""), null, "domain.name is null, verify that the repository.properties file exists");
	}

	@Test
	public void missingDomainConfigDirectoryIsReported() throws Exception {
		// A domain.name with no matching folder under config is reported with that path in the
		// message.
		assertFailedStart(props("domain.name", "other"), null, "config" + File.separator + "other'.  This is an indication of improper/incomplete installation.");
	}

	@Test
	public void failingConfigurationTerminates() throws Exception {
		// An empty JDBCURL fails validation, which terminates start-up and prints the default
		// values of the failing properties.
		assertFailedStart(null, props("JDBCURL", ""), "The default values for the properties that could not be validated are listed below");
	}

	private static void assertFailedStart(Properties repository, Properties app, String message) throws Exception {
		File imHome = TestApplications.newImHome(repository, app);
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush is on, so everything printed is in the buffer before it is read.
		System.setErr(new PrintStream(out, true, "UTF-8"));
		try {
			assertTrue(TestApplications.startOn(imHome).isTerminating());
		} finally {
			System.setErr(err);
		}
		// The captured text is the assertion message, so a failure shows what was printed.
		assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains(message));
	}

	static Properties props(String key, String value) {
		Properties properties = new Properties();
		properties.setProperty(key, value);
		return properties;
	}
}
