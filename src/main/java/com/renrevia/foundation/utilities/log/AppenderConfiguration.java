/*
 * Produces the log4j XML appender element for one layout and can move aside that layout's existing
 * log file before logging restarts. rollLogFile and configure build the same path shape,
 * IM_HOME/logs/domain/folder/host_domainlower_instance_type.log. rollLogFile fills in real values,
 * while configure writes ${...} placeholders to be resolved when the configuration is loaded, so a
 * change to one path must be mirrored in the other. The appender name comes from the layout's log
 * type, and LoggerConfiguration refers to an appender by that name.
 */
package com.renrevia.foundation.utilities.log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;

/**
 * This class generates the text to create a log4j Appender configuration for a Log4j RollingFileAppender.
 * 
 * 
 */
public class AppenderConfiguration {

   /**
    * Produces a suffix of year, month, day, hour, minute and second joined by hyphens, so the
    * names of moved files sort in time order.
    */
   private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

   public static final String IM_HOME_KEY = "IM_HOME";

   /**
    * Each token wraps its key as a ${key} placeholder, for example "${IM_HOME}", which is left
    * unresolved in the generated XML.
    */
   public static final String IM_HOME_TOKEN = "${" + IM_HOME_KEY + "}";

   public static final String IM_DOMAIN_KEY = "im.domain.name";

   public static final String IM_DOMAIN_TOKEN = "${" + IM_DOMAIN_KEY + "}";

   public static final String IM_DOMAIN_LOWER_KEY = "im.domain.name.lower";

   public static final String IM_DOMAIN_LOWER_TOKEN = "${" + IM_DOMAIN_LOWER_KEY + "}";

   public static final String IM_HOSTNAME_KEY = "im.hostname";

   public static final String IM_HOSTNAME_TOKEN = "${" + IM_HOSTNAME_KEY + "}";

   public static final String IM_INSTANCE_NUMBER_KEY = "im.instance.number";

   public static final String IM_INSTANCE_NUMBER_TOKEN = "${" + IM_INSTANCE_NUMBER_KEY + "}";

   private String appenderName;

   private AbstractLogPatternLayout layout;

   public AppenderConfiguration(AbstractLogPatternLayout layout) {
      if (layout == null) {
         throw new IllegalArgumentException("layout must not be null");
      }

      // A layout whose type is "security" gives the appender name "securityAppender"; two layouts
      // with the same type would give the same name.
      this.appenderName = layout.getLogType() + "Appender";
      this.layout = layout;
   }

   /**
    * Renames an existing log file for this layout's log type by appending a timestamp to its name.
    * 
    * @param imHomePath The file path of IM_HOME.
    * @param domain The name of the domain.
    * @param instanceNumber The instance number for this particular domain and host instance.
    * @param hostname The name of the host.
    */
   public void rollLogFile(String imHomePath, String domain, String instanceNumber, String hostname)
   {
      StringBuilder existingLogFilePath = new StringBuilder();

      existingLogFilePath = new StringBuilder(imHomePath);
      existingLogFilePath.append(File.separator);
      existingLogFilePath.append("logs");
      existingLogFilePath.append(File.separator);
      existingLogFilePath.append(domain);
      existingLogFilePath.append(File.separator);
      existingLogFilePath.append(layout.getLogFolder());
      existingLogFilePath.append(File.separator);
      existingLogFilePath.append(hostname);
      existingLogFilePath.append('_');
      // The domain keeps its case in the folder name but is lowercased in the file name, matching
      // the IM_DOMAIN_LOWER_TOKEN used by configure.
      existingLogFilePath.append(domain.toLowerCase());
      existingLogFilePath.append('_');
      existingLogFilePath.append(instanceNumber);
      existingLogFilePath.append('_');
      existingLogFilePath.append(layout.getLogType());
      existingLogFilePath.append(".log");

      File existingLogFile = new File(existingLogFilePath.toString());

      // If no file exists at that path, nothing is moved and the method simply returns.
      if (existingLogFile.exists())
      {
         // The moved file keeps its full name plus "." and the timestamp, leaving the original
         // path free for the new log.
         existingLogFilePath.append('.');
         existingLogFilePath.append(sdf.format(new Date()));

         File newLogFile = new File(existingLogFilePath.toString());

         try {
            FileUtils.moveFile(existingLogFile, newLogFile);
         }
         catch (IOException ioe) {
            // A failed move is only printed to standard output; the method still returns normally
            // and the old file stays where it was.
            System.out.println("Unable to move existing log file: " + existingLogFile.getAbsolutePath());
         }
      }
   }

   public StringBuilder configure()
   {
      // Forward slashes are used here rather than File.separator because this path goes into the
      // XML with unresolved placeholders.
      StringBuilder filePath = new StringBuilder(IM_HOME_TOKEN);
      filePath.append("/");
      filePath.append("logs");
      filePath.append("/");
      filePath.append(IM_DOMAIN_TOKEN);
      filePath.append("/");
      filePath.append(layout.getLogFolder());
      filePath.append("/");
      filePath.append(IM_HOSTNAME_TOKEN);
      filePath.append('_');
      filePath.append(IM_DOMAIN_LOWER_TOKEN);
      filePath.append('_');
      filePath.append(IM_INSTANCE_NUMBER_TOKEN);
      filePath.append('_');
      filePath.append(layout.getLogType());
      filePath.append(".log");

      StringBuilder config = new StringBuilder();
      config.append("\n    <appender name=\"").append(appenderName).append("\" class=\"org.apache.log4j.rolling.RollingFileAppender\">");
      config.append("\n        <param name=\"file\"     value=\"").append(filePath).append("\"/>");
      config.append("\n        <param name=\"encoding\" value=\"UTF-8\"/>");
      config.append("\n        <rollingPolicy class=\"org.apache.log4j.rolling.TimeBasedRollingPolicy\">");
      // The FileNamePattern's finest date field is the hour, so TimeBasedRollingPolicy starts a
      // new file each hour, naming the old one with the path plus the hour stamp.
      config.append("\n            <param name=\"FileNamePattern\" value=\"").append(filePath).append(".%d{yyyy-MM-dd-HH}").append("\"/>");
      config.append("\n        </rollingPolicy>");
      // Embeds the layout element, whose class attribute is the concrete layout class.
      config.append(layout.configure());
      config.append("\n    </appender>");

      return config;
   }


   public String getAppenderName()
   {
      return appenderName;
   }
}
