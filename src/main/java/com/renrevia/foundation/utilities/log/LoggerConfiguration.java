/*
 * Generates a log4j logger element that sends the named logger's events at info level and above to
 * one appender. Additivity is set to false, so those events go only to that appender and are not
 * passed on to appenders of parent loggers. The reference works only if the appender element from
 * the given AppenderConfiguration is written into the same configuration.
 */
package com.renrevia.foundation.utilities.log;

/**
 * This class generates the text to create a log4j Logger configuration that refers to a configured Appender.
 * 
 * 
 */
public class LoggerConfiguration {

   private String loggerName;

   private AppenderConfiguration appenderConfig;

   public LoggerConfiguration(String loggerName, AppenderConfiguration appenderConfig) {
      if (loggerName == null || loggerName.length() == 0) {
         throw new IllegalArgumentException("loggerName must not be null or empty");
      }
      if (appenderConfig == null) {
         throw new IllegalArgumentException("appenderConfig must not be null");
      }

      this.loggerName = loggerName;
      this.appenderConfig = appenderConfig;
   }

   public StringBuilder configure()
   {
      StringBuilder config = new StringBuilder();
      config.append("\n    <logger additivity=\"false\" name=\"" + loggerName + "\">");
      config.append("\n        <level        value=\"info\"/>");
      config.append("\n        <appender-ref ref=\"" + appenderConfig.getAppenderName() + "\"/>");
      config.append("\n    </logger>");

      return config;
   }
}
