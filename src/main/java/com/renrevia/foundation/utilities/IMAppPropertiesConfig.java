/*
 * Builds the list of known application.properties keys with their default values, comments and
 * layout spacing, then either checks an existing per-repository properties file or writes a new
 * template file. populateArrays fills four parallel arrays and a set of required keys through
 * setKeyValueAndComment; both public entry points call it before reading those arrays.
 * getAppConfigFile resolves the config directory and file and can create them.
 * validateAndInitializeApplicationPropertiesFile loads the file, logs every entry and fails if a
 * required key is blank. initializeApplicationPropertiesFile picks between that check and writing
 * a commented-out template of all defaults.
 */
package com.renrevia.foundation.utilities;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.PropertiesConfigurationLayout;
import org.apache.log4j.Logger;

/**
 * Class to read default application properties and also validate / initialize an application.properties configuration file.
 */
public class IMAppPropertiesConfig {

	/**
	 * Name of the file looked up inside the repository's config directory by getAppConfigFile.
	 */
	public static final String APP_PROPERTIES_FILE_NAME = "application.properties";

	/**
	 * The three TYPE_ constants select which extra keys the switch in populateArrays appends after
	 * the common ones; any other value adds only the common keys.
	 */
	public static final int TYPE_MANAGEMENT_CONSOLE = 1;

	public static final int TYPE_TAG_LIBRARY = 2;

	public static final int TYPE_WEB_SERVICES = 3;

	/**
	 * Keys, default values, comments and blank-line counts live in four parallel arrays, so an
	 * entry at index i in one belongs with index i in the others; setKeyValueAndComment is the
	 * only writer and appends to all four together.
	 */
	private NSMutableArray<String> applicationPropertiesKeys = new NSMutableArray();

	private NSMutableArray<String> applicationPropertiesDefaultValues = new NSMutableArray();

	private NSMutableArray<String> applicationPropertiesComments = new NSMutableArray();

	private NSMutableArray<Integer> applicationPropertiesBlankLinesBefore = new NSMutableArray();

	/**
	 * Keys that must hold a non-blank value for validation to pass; being a set, repeated adds
	 * from repeated populateArrays calls leave it unchanged.
	 */
	private Set<String> requiredApplicationProperties = new HashSet<String>();

	public static Logger logger = org.apache.log4j.Logger.getLogger(IMAppPropertiesConfig.class);

	/**
	 * Returns the internal mutable array typed as NSArray, so it reflects later populateArrays
	 * calls.
	 */
	public NSArray<String> applicationPropertiesKeys() {
		return applicationPropertiesKeys;
	}

	public NSArray<String> applicationPropertiesDefaultValues() {
		return applicationPropertiesDefaultValues;
	}

	/**
	 * Method to initialize / populate the arrays with the parameters and their default values.
	 * 
	 * @param applicationType
	 *            Value can be TYPE_MANAGEMENT_CONSOLE, TYPE_TAG_LIBRARY or TYPE_WEB_SERVICES
	 */
	public void populateArrays(int applicationType) {
		// The last argument is the blank-line count written before the entry in a generated file;
		// 2 starts a new visual group, such as the database block here.
		setKeyValueAndComment("DATABASE_TYPE", "ORACLE", "Database Type (ORACLE, MSSQLSERVER)", 2);
		setKeyValueAndComment("JDBCURL", "", "JDBC URL (jdbc:oracle:thin:@<host>:1521:<SID> or jdbc:jtds:sqlserver://<host>:1433/<DB>)", 0);
		setKeyValueAndComment("JDBCDriver", "oracle.jdbc.OracleDriver", "JDBC Driver (oracle.jdbc.OracleDriver or net.sourceforge.jtds.jdbc.Driver)", 0);
		setKeyValueAndComment("JDBCUserid", "", "JDBC User Name", 0);
		setKeyValueAndComment("JDBCPassword", "", "JDBC Password", 0);
		setKeyValueAndComment("MINDBConnections", "2",
				"Minimum number of JDBC connections to open when connection pool available. Defaults to 2.", 2);
		setKeyValueAndComment(
				"MAXDBConnections",
				"8",
				"Maximum number of active JDBC connections to open when connection pool available. Leave blank to use pool's default value.", 0);
		setKeyValueAndComment("maxIdle", "8", "The maximum number of connections that can remain idle in the pool, without extra ones being released, or negative for no limit.", 0);
		setKeyValueAndComment("minIdle", "0", "The minimum number of connections that can remain idle in the pool, without extra ones being created, or zero to create none.", 0);
		setKeyValueAndComment("maxActive", "8", "The maximum number of active connections that can be allocated from this pool at the same time, or negative for no limit.", 0);
		setKeyValueAndComment(
				"maxWait",
				"-1",
				"The maximum number of milliseconds that the pool will wait (when there are no available connections) for a connection to be returned before throwing an exception, or -1 to wait indefinitely.",
				0);
		setKeyValueAndComment("validationQuery", "", "The SQL query that will be used to validate connections from this pool before returning them to the caller", 0);
		setKeyValueAndComment(
				"testOnBorrow",
				"false",
				"The indication of whether objects will be validated before being borrowed from the pool. If the object fails to validate, it will be dropped from the pool, and we will attempt to borrow another.",
				0);
		setKeyValueAndComment("testOnReturn", "false", "The indication of whether objects will be validated before being returned to the pool. ", 0);
		setKeyValueAndComment("testWhileIdle", "false",
				"The indication of whether objects will be validated by the idle object evictor (if any). If an object fails to validate, it will be dropped from the pool.", 0);
		setKeyValueAndComment("timeBetweenEvictionRunsMillis", "-1",
				"The number of milliseconds to sleep between runs of the idle object evictor thread. When non-positive, no idle object evictor thread will be run.", 0);
		setKeyValueAndComment("numTestsPerEvictionRun", "3", "The number of objects to examine during each run of the idle object evictor thread (if any).", 0);
		setKeyValueAndComment("minEvictableIdleTimeMillis", "1800000",
				"The minimum amount of time an object may sit idle in the pool before it is eligable for eviction by the idle object evictor (if any).", 0);
		setKeyValueAndComment("removeAbandoned", "false",
				"Flag to remove abandoned JDBC connections if they exceed the removeAbandonedTimeout and return them to the connection pool. Set to true or false, defaults to false.", 0);
		setKeyValueAndComment("removeAbandonedTimeout", "300",
				"Timeout in seconds before an abandoned JDBC connection can be removed and returned to the connection pool. Defaults to 300 seconds. Applied when 'removeAbandoned' is enabled.", 0);
		setKeyValueAndComment("logAbandoned", "false",
				"Flag to log stack traces for application code which abandoned a Statement or Connection. Defaults to false. Applied when 'removeAbandoned' is enabled.", 0);
		// Per its comment, only a value above 1 turns this on, so the default -1 leaves it off.
		setKeyValueAndComment(
				"multieof.objectstorepool.max_coordinators",
				"-1",
				"Number of EOF connections (ObjectStoreCoordinators) to use with MultiEOF. Only if this is set to > 1, MultiEOF is switched on. Defaults to -1 i.e. MultiEOF is off. Leave blank to use default value.",
				2);
		setKeyValueAndComment("im.threadpool.max.size", "1000", "Sets the maximum number of threads to use. Defaults to 1000", 2);
		setKeyValueAndComment("im.threadpool.min.size", "25", "Sets the minimum number of threads to use. Defaults to 25", 0);
		setKeyValueAndComment("im.threadpool.millis.alive", "100", "Sets the number of milliseconds to keep threads alive waiting for new commands. Defaults to 100", 0);
		// This default is read from the running application instance when populateArrays runs, not
		// fixed at compile time.
		setKeyValueAndComment("temp.dir", Application.appInstance().defaultTempDirectoryPath(),
				"Temp Dir Folder. Ex, use C:\\folder\\tmp for Windows or /Users/someuser/tmp on other OS's", 2);
		setKeyValueAndComment(
				"default.fetch.Timestamp.lag",
				"",
				"set default.fetch.Timestamp.lag property in milliseconds for refreshing objects in EOEditingContexts. Set to 0 or empty to use EOF's default value", 0);
		setKeyValueAndComment("webservices.app.url", "http://localhost:8226/imws/", "URL to the WebServices application (i.e. http://localhost:8226/imws/)", 0);
		setKeyValueAndComment("jgroups.eofsynchronizer.enabled", "true", "Synchronizes database changes between multiple environments on the same network", 2);
		setKeyValueAndComment("jgroups.eofsynchronizer.group.identifier", "RenreviaEOFGroup", "Name of a group in which to register a listener for EOF changes", 0);
		setKeyValueAndComment(
				"default.content.formatter.case.link",
				"true",
				"Set to true to default case link info to be added in content xml formatters. Setting to false will increase performance if case links are not necessary in a content tag. "
						+ "Case link info can be added as featureset in the get.channel.data and get.channel.record ", 2);
		setKeyValueAndComment("default.content.tag.priority.sort", "true", "Set to true to use priority sort as default on the content.data.tag", 0);
		setKeyValueAndComment("metrics.board.recompute.interval.seconds", "300", "Recompute Discussion Board Metrics interval in seconds. Defaults to 300 seconds (5 minutes).", 2);
		setKeyValueAndComment("metrics.forum.recompute.interval.seconds", "300", "Recompute Forum Metrics interval in seconds. Defaults to 300 seconds (5 minutes).", 0);
		setKeyValueAndComment("metrics.topic.recompute.interval.seconds", "300", "Recompute Topic Metrics interval in seconds. Defaults to 300 seconds (5 minutes).", 0);
		setKeyValueAndComment("WOComponentRequestHander.extension.blacklist.enabled", "true",
				"Determines whether WOComponentRequestHander.extension.blacklist functionality is enabled", 0);
		setKeyValueAndComment("WOComponentRequestHander.extension.blacklist", "js+css+gif+jpg+png",
				"Sets the list of file extensions that are rejected (404) when the request handler on incoming request is wo", 0);
		// All required keys are appended to the arrays above before the switch, so the indexOf
		// lookup during validation finds each of them regardless of application type.
		requiredApplicationProperties.add("DATABASE_TYPE");
		requiredApplicationProperties.add("JDBCURL");
		requiredApplicationProperties.add("JDBCDriver");
		requiredApplicationProperties.add("JDBCUserid");
		requiredApplicationProperties.add("JDBCPassword");
		// Each type appends its own keys after the common block, so the order of entries in a
		// generated file is common keys first, then type-specific ones.
		switch (applicationType) {
			case TYPE_MANAGEMENT_CONSOLE:
				setKeyValueAndComment("im.invalidator.thread.period", "30000", "Time in milliseconds in which the management console will invalidate updated objects", 2);
				setKeyValueAndComment(
						"application.default.locale",
						"en_US",
						"admin tool property to set a default locale code for the management console login. The process is as follows for new sessions: first check if there is a locale parameter in the request, if there is none, check in the application.properties for application.default.locale, if there is none or the code is invalid, use the default locale for all repositories (which is en_US).",
						0);
				setKeyValueAndComment(
						"gfr.validate.findtext.for.find_whole_words_only.allow.entities",
						"true",
						"For Global Find and Replace, Boolean flag to be used in server and client side to determine whether HTML entities are allowed in 'Find Text' when 'Find Whole Words Only' is checked.",
						2);
				setKeyValueAndComment(
						"gfr.validate.findtext.for.find_whole_words_only.java.rx",
						"[^`~\\!@#\\$%\\^&\\*\\(\\)\\-_\\=\\+\\[\\{\\]\\}\\\\\\|;\\:'\"\\,<\\.>\\/\\? \\s]",
						"For Global Find and Replace, Java Regular Expression to be used in the server side to determine valid characters in 'Find Text' when 'Find Whole Words Only' is checked.",
						0);
				setKeyValueAndComment(
						"gfr.validate.findtext.for.find_whole_words_only.javascript.rx",
						"[^`~\\!@#\\$%\\^&\\*\\(\\)\\-_\\=\\+\\[\\{\\]\\}\\\\\\|;\\:'\"\\,<\\.>\\/\\? \\s]",
						"For Global Find and Replace, Javascript Regular Expression to be used in the client side to determine valid characters in 'Find Text' when 'Find Whole Words Only' is checked.",
						0);
				setKeyValueAndComment(
						"max.discussion_board_file.upload.size",
						"-1",
						"The maximum allowed size of discussion board files, in bytes.  The default value of -1 indicates that there is no limit.",
						2);
				break;
			case TYPE_TAG_LIBRARY:
				setKeyValueAndComment("update.metrics.interval", "5", "Metrics Save interval in minutes. Defaults to 5 minutes.", 2);
				setKeyValueAndComment("metrics.topic.optimistic_locking.maxtries_per_iteration", "2",
						"Number of times per iteration to try saving topic metrics in case of optimistic locking failures. Defaults to 2.", 0);
				setKeyValueAndComment("metrics.topic.optimistic_locking.retry_in_next_round", "true",
						"Whether to retry optimistic failures in saving topic metrics in the next iteration instead of saving to queue. Defaults to true.", 0);
				setKeyValueAndComment("metrics.content.optimistic_locking.maxtries_per_iteration", "2",
						"Number of times per iteration to try saving content metrics in case of optimistic locking failures. Defaults to 2.", 0);
				setKeyValueAndComment("metrics.content.optimistic_locking.retry_in_next_round", "true",
						"Whether to retry optimistic failures in saving content metrics in the next iteration instead of saving to queue. Defaults to true.", 0);
				setKeyValueAndComment("dbuservisit.update.interval.seconds", "300",
						"Updating Discussion Board Topic User Visits. Defaults to 300 seconds (5 minutes).", 2);
				setKeyValueAndComment("reputation.model.interval", "5", "Reputation Model Save interval in minutes. Defaults to 5 minutes.", 2);
				setKeyValueAndComment("reputation.model.optimistic_locking.maxtries_per_iteration", "2",
						"Number of times per iteration to try saving Reputation Points in case of optimistic locking failures. Defaults to 2.", 0);
				setKeyValueAndComment("max.file.upload.size", "-1", "The maximum allowed size, in bytes. The default value of -1 indicates, that there is no limit. ", 0);
				// The same key also appears under TYPE_MANAGEMENT_CONSOLE, but only one case runs
				// per call; here it takes 0 blank lines because it continues the upload-size
				// group.
				setKeyValueAndComment(
						"max.discussion_board_file.upload.size",
						"-1",
						"The maximum allowed size of discussion board files, in bytes.  The default value of -1 indicates that there is no limit.",
						0);
				setKeyValueAndComment(
						"is_loggedin.tag.auto.login",
						"false",
						"Specify if Renrevia's is.loggedin tag should attempt to auto login the user if not already logged in.  If not set, defaults to false.",
						1);
				setKeyValueAndComment("client.default.cache.timetolive.minutes", "525600",
						"The time to live (in minutes) for entries is stored in client default cache before they are expired. The default value of 525600 indicates, 1 year (=365 * 24 * 60=525600) in minutes. ",
						2);
				setKeyValueAndComment("client.default.cache.size", "5000",
						"The size of the client default cache. The default value of 5000 indicates that when more than 5000 entries are added older entries will be removed.", 0);
				break;
			case TYPE_WEB_SERVICES:
				setKeyValueAndComment("full.text.max.index.terms", "20000000",
						"The maximum number of terms that IM app should allow lucene to index for a single field in a document.(leave blank to use application's default value which is 20,000,000 terms) ",
						2);
				// The comment text embeds a newline followed by '#', so it spans two lines and its
				// second line is already marked as a properties comment.
				setKeyValueAndComment("webservices.host_url", "", "Test Client configurable url/endpoints.\n#defaults to protocol://host:port of request to test client", 1);
				setKeyValueAndComment("webservices.category_service.endpoint", "/WebObjects/imws.woa/ws/CategoryService", "default endpoint for category service", 0);
				setKeyValueAndComment("webservices.channel_service.endpoint", "/WebObjects/imws.woa/ws/ChannelService", "default endpoint for channel service", 0);
				setKeyValueAndComment("webservices.content_service.endpoint", "/WebObjects/imws.woa/ws/ContentService", "default endpoint for content service", 0);
				setKeyValueAndComment("webservices.security_service.endpoint", "/WebObjects/imws.woa/ws/SecurityService", "default endpoint for security service", 0);
				setKeyValueAndComment("webservices.user_service.endpoint", "/WebObjects/imws.woa/ws/UserService", "default endpoint for user service", 0);
				break;
			default:
				break;
		}
	}

	/**
	 * Appends one entry to every parallel array at once; calling populateArrays twice on the same
	 * instance appends every key a second time, and indexOf then returns the first copy.
	 */
	public void setKeyValueAndComment(String key, String val, String comment, int blankLinesBefore) {
		applicationPropertiesKeys.addObject(key);
		applicationPropertiesDefaultValues.addObject(val);
		applicationPropertiesComments.addObject(comment);
		applicationPropertiesBlankLinesBefore.addObject(new Integer(blankLinesBefore));
	}

	/**
	 * With createIfMissing false, a missing directory or file raises ConfigurationException; with
	 * true, they are created instead, so the returned file always exists on success.
	 */
	private File getAppConfigFile(String repositoryName, boolean createIfMissing) throws ConfigurationException {
		// For repositoryName "main" the directory is the IM home followed by config/main, and the
		// file becomes config/main/application.properties.
		File configDirectory = new File(CVConfiguration.getIMHome() + File.separator + "config" + File.separator + repositoryName);
		if (!configDirectory.exists()) {
			if (!createIfMissing) {
				throw new ConfigurationException("\n\tUnable to read config directory: " + configDirectory.getAbsolutePath()
						+ ", please verify that this is the right directory and that it exists.");
			} else {
				// mkdirs also creates any missing parent directories; a false result means nothing
				// usable was created, so it is reported as an error.
				if (!configDirectory.mkdirs()) {
					throw new ConfigurationException("\n\tUnable to create config directory: " + configDirectory.getAbsolutePath());
				}
			}
		}
		File appConfigFile = new File(configDirectory, APP_PROPERTIES_FILE_NAME);
		if (!appConfigFile.exists()) {
			if (!createIfMissing) {
				throw new ConfigurationException("\n\tMissing config file: " + appConfigFile.getAbsolutePath()
						+ ", please verify that this is the right file and that it exists.");
			} else {
				try {
					// Any IOException is rethrown as ConfigurationException so callers handle a
					// single exception type.
					appConfigFile.createNewFile();
				} catch (IOException ioe) {
					throw new ConfigurationException("Unable to create new configuration file: " + appConfigFile.getAbsolutePath());
				}
			}
		}
		return appConfigFile;
	}

	/**
	 * Loads the application.properties file and checks that all required properties are set.
	 * 
	 * @param repositoryName
	 * @param applicationType
	 *            Value can be TYPE_MANAGEMENT_CONSOLE, TYPE_TAG_LIBRARY or TYPE_WEB_SERVICES
	 * @return the loaded configuration
	 * @throws ConfigurationException
	 */
	public PropertiesConfiguration validateAndInitializeApplicationPropertiesFile(String repositoryName, int applicationType) throws ConfigurationException {
		PropertiesConfiguration config = null;
		// The arrays must be filled first because the error message below takes default values and
		// comments from them.
		populateArrays(applicationType);
		// Passing false means a missing directory or file throws here instead of being created.
		File appConfigFile = getAppConfigFile(repositoryName, false);
		// An existing but unreadable file goes to the else branch and throws, so a returned config
		// is never null.
		if (appConfigFile.canRead()) {
			config = new PropertiesConfiguration(appConfigFile);

			// Every loaded entry is logged at info level, with values of keys containing
			// "password" in any case masked.
			Iterator it = config.getKeys();
			while (it.hasNext()) {
				String key = (String) it.next();
				// Password values are masked in the log
				String value = key.toLowerCase().contains("password") ? "********" : config.getString(key);
				logger.info(key + " = " + value);
			}

			// The message is built up front but only thrown once at least one required key has
			// been found blank.
			StringBuffer errorMessage = new StringBuffer("\n\tCould not validate " + appConfigFile.getAbsolutePath()
					+ ". \n\tThe default values for the properties that could not be validated are listed below:\n");
			boolean foundError = false;

			// HashSet order is unspecified, so the missing keys can appear in any order in the
			// message.
			for (String key : requiredApplicationProperties) {
				// Absent keys and values that are only whitespace both count as missing; for
				// example "JDBCUserid =   " trims to length 0 and adds "#JDBC User Name" followed
				// by "JDBCUserid = " to the message.
				if (config.getString(key) == null || config.getString(key).trim().length() == 0) {
					// The index is valid because every required key was appended to the parallel
					// arrays earlier in populateArrays.
					int index = applicationPropertiesKeys.indexOf(key);
					String defaultValue = applicationPropertiesDefaultValues.objectAtIndex(index);
					String comments = applicationPropertiesComments.objectAtIndex(index);
					foundError = true;
					errorMessage.append("\n\t#" + comments + "\n" + "\t" + key + " = " + defaultValue + "\n");
				}
			}
			// Reporting all blank required keys in one exception lets the user correct them in a
			// single pass.
			if (foundError) {
				throw new ConfigurationException(errorMessage.toString());
			}
		} else {
			throw new ConfigurationException("\n\tUnable to read " + appConfigFile.getAbsolutePath()
					+ ", please verify that this is the right path and that the file is readable.");
		}
		return config;
	}

	/**
	 * An existing file is fully validated, and may throw if required keys are blank; a missing
	 * directory or file is created and filled with a commented template. Both paths always use the
	 * TYPE_TAG_LIBRARY key set.
	 */
	public PropertiesConfiguration initializeApplicationPropertiesFile(String repositoryName) throws ConfigurationException {
		PropertiesConfiguration config = null;
		boolean needToValidate = false;
		File appConfigFile = null;
		try {
			// Success means both directory and file already exist; the catch covers either one
			// missing and retries with creation enabled.
			appConfigFile = getAppConfigFile(repositoryName, false);
			needToValidate = true;
		} catch (ConfigurationException ce) {
			appConfigFile = getAppConfigFile(repositoryName, true);
		}

		if (needToValidate) {
			// This path calls populateArrays inside the validation method, so the else branch
			// below must call it on its own.
			config = validateAndInitializeApplicationPropertiesFile(repositoryName, IMAppPropertiesConfig.TYPE_TAG_LIBRARY);
		} else {
			populateArrays(IMAppPropertiesConfig.TYPE_TAG_LIBRARY);
			config = new PropertiesConfiguration(appConfigFile);
			// The layout object controls comments and spacing around each key when the
			// configuration is saved.
			PropertiesConfigurationLayout layout = config.getLayout();
			// Written once at the top of the generated file.
			layout.setHeaderComment("Application Properties File");
			// Iterates in insertion order, so the file lists the common keys first and the
			// type-specific ones after, matching populateArrays.
			for (int i = 0; i < applicationPropertiesKeys.count(); i++) {
				String key = applicationPropertiesKeys.objectAtIndex(i);
				String defaultValue = applicationPropertiesDefaultValues.objectAtIndex(i);
				String comments = applicationPropertiesComments.objectAtIndex(i);
				Integer blankLinesBefore = applicationPropertiesBlankLinesBefore.objectAtIndex(i);
				// Add the property value in comment perspective
				config.setProperty("# " + key, defaultValue);
				// The comment is attached to the same "# "-prefixed key, so it lands directly
				// above that template line.
				layout.setComment("# " + key, comments);
				// A count of 0 is skipped, leaving the layout's own spacing for that entry.
				if (blankLinesBefore.intValue() > 0) {
					layout.setBlancLinesBefore("# " + key, blankLinesBefore.intValue());
				}
			}
			// Saves to the file the configuration was constructed with, writing the header,
			// comments and template entries; the returned config holds only the "# "-prefixed
			// keys.
			config.save();
		}
		return config;
	}
}
