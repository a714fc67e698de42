package com.renrevia.foundation.utilities;

import com.renrevia.foundation.utilities.log.AbstractLogPatternLayout;
import com.renrevia.foundation.utilities.log.AppenderConfiguration;
import com.renrevia.foundation.utilities.log.InfoCenterSecurityLogPatternLayout;
import com.renrevia.foundation.utilities.log.LoggerConfiguration;
import com.renrevia.foundation.utilities.log.SecurityLogPatternLayout;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.extras.DOMConfigurator;

/**
 * Application initialization helper class.  Handles initializing log4j as well as any other initialization functions required to
 * get a web applications logs sorted out before anything else happens. 
 *
 */
public class CVAppInitializeHelper
{
	/**
	 * The name of the XML Log4J file
	 */
	private static final String LOG4J_FILE = "log4j.xml";
	
	/**
	 * Each layout gets its own appender and logger in the generated file, and its log file is
	 * rolled on every start.
	 */
	private static final ArrayList<AbstractLogPatternLayout> LAYOUTS;
	
	static
	{
		LAYOUTS = new ArrayList<AbstractLogPatternLayout>();
		LAYOUTS.add(new InfoCenterSecurityLogPatternLayout());
		LAYOUTS.add(new SecurityLogPatternLayout());
	}
	
	/**
	 * A default set of log4j info center loggers
	 */
	private static final String[][] IM_LOGGERS = {{"org.jgroups.protocols","ERROR"},
		{"er.extensions.eof.ERXEC", "ERROR"},
		{"er.extensions.eof.ERXEntityClassDescription","ERROR"},
		{"com.renrevia.client.page.debug","OFF"},
		{"com.renrevia.client.tags.debug","OFF"},
		{"com.renrevia.sql.execution.time","ERROR"},
		{"com.renrevia","ERROR"}};

	/**
	 * A log file initialer.
	 * <UL>
	 * <LI>Checks to see if the logging properties files exists and if not it writes out a default file.</LI>
	 * <LI>Rolls all security appenders.</LI>
	 * <LI>Initialize log4j.</LI>
	 * </UL>
	 * <p>Information on log4j xml configuration can be found in the following URLs:
	 * <ul>
	 * <li><a href="http://logging.apache.org/log4j/docs/documentation.html">log4j documentation</a></li>
	 * <li><a href="http://logging.apache.org/log4j/docs/api/org/apache/log4j/or/ObjectRenderer.html">log4j render information</li>
	 * <li><a href="http://jakarta.apache.org/log4j/docs/apidocs/org/apache/log4j/extras/DOMConfigurator.html">DOM configurator javadoc</a></li>
	 * </ul>
	 * 
	 * @param imHomeDir       {@link File} reference to the Information Manager home directory 
	 * @param appConfigDir    {@link File} reference to the Application config directory
	 * @param imLogsDir       {@link File} reference to the Information Manager logs directory
	 * @param domain          String domain name of the application
	 * @param instanceNumber  String instance number of the application i.e. 0 for the primary instance.
	 * @param hostname        String hostname of the application 
	 */
	public static void logInitializer(File   imHomeDir, 
									  File   appConfigDir, 
									  File   imLogsDir,
									  String domain,
									  String instanceNumber,
									  String hostname)
	{
		File logConfig = new File(appConfigDir, LOG4J_FILE);
		boolean logFilesRolled = false;
		// A default file is written only when none exists; an existing log4j.xml is never
		// overwritten, so local edits survive restarts.
		if (!logConfig.exists())
		{
			StringBuilder log4JConfig = new StringBuilder();
			log4JConfig.append(     "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			log4JConfig.append("\n<!DOCTYPE log4j:configuration SYSTEM \"log4j.dtd\">");
			log4JConfig.append("\n<log4j:configuration xmlns:log4j=\"http://jakarta.apache.org/log4j/\">");
			log4JConfig.append("\n\n    <!-- specific renderers -->");
			log4JConfig.append("\n    <renderer renderedClass=\"org.w3c.dom.Document\"                          renderingClass=\"com.renrevia.foundation.utilities.Log4JDOMRenderer\"/>");
			log4JConfig.append("\n    <renderer renderedClass=\"org.w3c.dom.Element\"                           renderingClass=\"com.renrevia.foundation.utilities.Log4JDOMRenderer\"/>");
			log4JConfig.append("\n    <renderer renderedClass=\"com.renrevia.foundation.exceptions.CVException\" renderingClass=\"com.renrevia.foundation.utilities.CVExceptionRenderer\"/>");
			log4JConfig.append("\n\n    <!-- appenders -->");
			
			// Loggers are collected separately and appended after all appenders, because log4j.dtd
			// requires renderer, appender and logger elements in that order.
			StringBuilder loggers = new StringBuilder("\n\n    <!-- loggers -->");
			
			createIMEventLoggerConfiguration           (log4JConfig, loggers);
			createLookupDataGeneratorConfiguration     (log4JConfig, loggers);
			
			for(AbstractLogPatternLayout layout: LAYOUTS)
			{
				AppenderConfiguration appender = new AppenderConfiguration (layout);
				log4JConfig.append(appender.configure());
				LoggerConfiguration logger = new LoggerConfiguration(layout.getLogType(), appender);
				loggers.append(logger.configure());
				
				//Roll the log file
				appender.rollLogFile(imHomeDir.getAbsolutePath(), domain, instanceNumber, hostname);
			}
			// Marks the rolls above as done so the block below does not roll the same files twice.
			logFilesRolled = true;

			log4JConfig.append(loggers);
			
			log4JConfig.append("\n</log4j:configuration>");
			
			BufferedWriter bw=null;
			try
			{
				bw = new BufferedWriter(new FileWriter(logConfig));
				bw.write(log4JConfig.toString());
				bw.flush();
			}
			catch (IOException ioe)
			{
				// If the default file cannot be written, log4j is left unconfigured and the method
				// returns.
				System.out.println("Unable to write out default log4j.xml.  Logging is not enabled!");				
				return;
			}
			finally
			{
				if (bw!=null) try { bw.close();} catch (IOException ioe) {System.out.println("IOException occurred closing BufferedWriter: "+ioe);}
			}
		}

		// Also covers an existing file without read permission; logging then stays unconfigured.
		if (!logConfig.canRead())
		{
			System.out.println("Unable to read config file: "+logConfig.getAbsolutePath()+".  Logging is not enabled!");
			return;
		}

		File appLogsDir = new File(imLogsDir, domain);
		// Creates imLogsDir/domain, with any missing parents, before log4j is configured.
		if (!appLogsDir.exists()) appLogsDir.mkdirs();

		// Roll the log files when they were not rolled while writing the default configuration
		if(!logFilesRolled)
		{
			// Rolling happens on every start, before DOMConfigurator opens the files; with an
			// existing configuration, this is the only place it runs.
			for(AbstractLogPatternLayout layout: LAYOUTS)
			{
				AppenderConfiguration appender = new AppenderConfiguration (layout);				
				//Roll the log file
				appender.rollLogFile(imHomeDir.getAbsolutePath(), domain, instanceNumber, hostname);
			}
		}

		System.out.println("Initializing Logger");
		// These properties exist only while DOMConfigurator parses the file, so the ${im.*}
		// placeholders resolve then. They are cleared afterwards, so a later reconfiguration will
		// not see them. ${IM_HOME} is not set here and resolves only if it is already a system
		// property.
		System.setProperty("im.domain.name", domain);
		System.setProperty("im.domain.name.lower", domain.toLowerCase());
		System.setProperty("im.instance.number", instanceNumber);
		System.setProperty("im.hostname", hostname);
		DOMConfigurator.configure(logConfig.getAbsolutePath());
		System.clearProperty("im.domain.name");
		System.clearProperty("im.domain.name.lower");
		System.clearProperty("im.instance.number");
		System.clearProperty("im.hostname");
	}
	
	/**
	 * Private helper method to generate the <code>EVENTLOGGER</code> configuration according to the log4j.dtd file
	 * for the primary Information Manager loggers.
	 * 
	 * @param appenders {@link StringBuilder}
	 * @param loggers   {@link StringBuilder}
	 */
	private static void createIMEventLoggerConfiguration(StringBuilder appenders, 
			                                             StringBuilder loggers)
	{
		appenders.append("\n    <appender name=\"EVENTLOGGER\" class=\"org.apache.log4j.rolling.RollingFileAppender\">");
		// Placeholders are left for log4j to fill in from the system properties set in
		// logInitializer.
		appenders.append("\n        <param name=\"file\"     value=\"${IM_HOME}/logs/${im.domain.name}/system/${im.hostname}_${im.domain.name.lower}_${im.instance.number}_runtime.log\"/>");
		appenders.append("\n        <param name=\"encoding\" value=\"UTF-8\"/>");
		appenders.append("\n        <rollingPolicy class=\"org.apache.log4j.rolling.TimeBasedRollingPolicy\">");
		// %d{yyyy-ww} rolls the file once per week of the year, adding the year and week number to
		// the old file name.
		appenders.append("\n            <param name=\"FileNamePattern\" value=\"${IM_HOME}/logs/${im.domain.name}/system/${im.hostname}_${im.domain.name.lower}_${im.instance.number}_runtime.log.%d{yyyy-ww}\"/>");
		appenders.append("\n        </rollingPolicy>");
		appenders.append("\n        <layout class=\"org.apache.log4j.PatternLayout\">");
		// Each line gives the thread, ISO8601 time, level padded to five characters, logger name,
		// nested context and message.
		appenders.append("\n            <param name=\"conversionPattern\" value=\"[%t] %d{ISO8601} %-5p %c %x - %m%n\"/>");
		appenders.append("\n        </layout>");
		appenders.append("\n    </appender>");
		
		//Now add the default Information Manager loggers
		for(int i=0; i < IM_LOGGERS.length; i++)
		{
			// Each IM_LOGGERS pair is a logger name and a log4j level name, and every such logger
			// writes to EVENTLOGGER.
			loggers.append("\n    <logger name=\"").append(IM_LOGGERS[i][0]).append("\">");
			loggers.append("\n        <level        value=\"").append(IM_LOGGERS[i][1]).append("\"/>");
			loggers.append("\n        <appender-ref ref=\"EVENTLOGGER\"/>");
			loggers.append("\n    </logger>");
		}		
	}
	
	/**
	 * Private helper method to generate the <code>lookupDataGeneratorAppender</code> configuration according to the log4j.dtd file
	 * for the Information Manager lookUpDataGeneratorAppender related loggers.
	 * 
	 * @param appenders {@link StringBuilder}
	 * @param loggers   {@link StringBuilder}
	 */
	private static void createLookupDataGeneratorConfiguration(StringBuilder appenders, 
															   StringBuilder loggers)
    {
	appenders.append("\n    <appender name=\"lookupDataGeneratorAppender\" class=\"org.apache.log4j.rolling.RollingFileAppender\">");
	appenders.append("\n        <param name=\"file\"     value=\"${IM_HOME}/logs/${im.domain.name}/system/${im.hostname}_${im.domain.name.lower}_${im.instance.number}_lookupDataGenerator.log\"/>");
	appenders.append("\n        <param name=\"encoding\" value=\"UTF-8\"/>");
	appenders.append("\n        <rollingPolicy class=\"org.apache.log4j.rolling.TimeBasedRollingPolicy\">");
	appenders.append("\n            <param name=\"FileNamePattern\" value=\"${IM_HOME}/logs/${im.domain.name}/system/${im.hostname}_${im.domain.name.lower}_${im.instance.number}_lookupDataGenerator.log.%d{yyyy-ww}\"/>");
	appenders.append("\n        </rollingPolicy>");
	appenders.append("\n        <layout class=\"org.apache.log4j.PatternLayout\">");
	// Same layout as EVENTLOGGER but without the thread name.
	appenders.append("\n            <param name=\"conversionPattern\" value=\"%d{ISO8601} %-5p %c %x - %m%n\"/>");
	appenders.append("\n        </layout>");
	appenders.append("\n    </appender>");
		
	// Analytics messages at INFO and above go to the lookupDataGenerator file.
	loggers.append("\n    <logger name=\"com.renrevia.services.analytics\">");
	loggers.append("\n        <level        value=\"INFO\"/>");
	loggers.append("\n        <appender-ref ref=\"lookupDataGeneratorAppender\"/>");
	loggers.append("\n    </logger>");
    }
	
}
