package com.renrevia.foundation.utilities;

import com.renrevia.foundation.example.ExampleApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

/**
 * Starts Application for tests the way README.md, section "Start", does: a fresh IM_HOME made
 * from the sample under example/, then ExampleApplication constructed as the host does.
 * <p>
 * Application is one per JVM (static appData, CVConfiguration, log4j): start() starts it once and
 * hands the same instance to every later caller, setting their properties into Application.appData.
 * It starts anew, on a new IM_HOME with all properties asked for so far, when another application
 * became the current one (e.g. a test of a failing start-up) or the last one terminated.
 */
public final class TestApplications {

	/** The sample IM_HOME and application bundle, relative to the project directory. */
	private static final File SAMPLE_IM_HOME = new File("example/im_home");
	private static final File SAMPLE_BUNDLE = new File("example/Example.woa");
	private static final String RESOURCES = "Contents/Resources/";

	private static final Properties asked = new Properties();
	private static Application started = null;

	private TestApplications() {
	}

	/**
	 * The started application. extraAppProperties (may be null) are written into
	 * config/example/application.properties before a start, or set into Application.appData
	 * when it is already started.
	 */
	public static synchronized Application start(Properties extraAppProperties) throws IOException {
		if (extraAppProperties != null) {
			asked.putAll(extraAppProperties);
		}
		if (started != null && Application.appInstance() == started && !started.isTerminating()) {
			if (extraAppProperties != null) {
				for (String key : extraAppProperties.stringPropertyNames()) {
					Application.appData.setProperty(key, extraAppProperties.getProperty(key));
				}
			}
			return started;
		}
		started = startOn(newImHome(null, asked));
		if (started.isTerminating()) {
			throw new IllegalStateException("The application terminated during start-up, see the output above");
		}
		return started;
	}

	/**
	 * A fresh IM_HOME in a new temp directory, made as README "Start" makes it: the directories
	 * config/SYSTEM, logs and ssce, and a copy of example/im_home with appProperties (may be null)
	 * set into config/example/application.properties. Beside it the application bundle
	 * Example.woa, whose repository.properties is the sample's with repositoryProperties (may be
	 * null) set. In both files a blank value drops the key.
	 */
	public static File newImHome(Properties repositoryProperties, Properties appProperties) throws IOException {
		File root = Files.createTempDirectory("imhome").toFile();
		File imHome = new File(root, "im_home");
		for (String dir : new String[] { "config/SYSTEM", "logs", "ssce" }) {
			new File(imHome, dir).mkdirs();
		}
		FileUtils.copyDirectory(SAMPLE_IM_HOME, imHome);
		String app = "config/example/" + IMAppPropertiesConfig.APP_PROPERTIES_FILE_NAME;
		write(new File(imHome, app), load(new File(SAMPLE_IM_HOME, app)), appProperties);
		String repository = RESOURCES + "repository.properties";
		write(new File(root, "Example.woa/" + repository), load(new File(SAMPLE_BUNDLE, repository)), repositoryProperties);
		return imHome;
	}

	/** Sets IM_HOME, and WOPath to the bundle beside it, then constructs ExampleApplication. */
	public static Application startOn(File imHome) {
		System.setProperty(Application.IMHOME_PARAMETER, imHome.getAbsolutePath());
		System.setProperty("WOPath", new File(imHome.getParentFile(), "Example.woa").getAbsolutePath());
		return new ExampleApplication();
	}

	private static Properties load(File file) throws IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}

	/** Writes "key = value" lines, unescaped, as a person would; blank values are left out. */
	private static void write(File file, Properties properties, Properties changes) throws IOException {
		if (changes != null) {
			properties.putAll(changes);
		}
		file.getParentFile().mkdirs();
		try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
			for (String key : properties.stringPropertyNames()) {
				if (properties.getProperty(key).trim().length() > 0) {
					out.println(key + " = " + properties.getProperty(key));
				}
			}
		}
	}
}
